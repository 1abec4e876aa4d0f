/*
 * Event telling subscribers which login step comes next, carrying the auth user and a password
 * alongside the step number.
 */
package lib.live.event;

import lib.live.model.entity.third.AuthUser;

public class LoginStepEvent {
    /**
     * LoginHelper posts step 1 with an empty password when a third-party account reports that it
     * has no password yet.
     */
    public int loginStep;
    private AuthUser authUser;
    private String password;

    public int getLoginStep() {
        return loginStep;
    }

    public void setLoginStep(int loginStep) {
        this.loginStep = loginStep;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public AuthUser getAuthUser() {
        return authUser;
    }

    public void setAuthUser(AuthUser authUser) {
        this.authUser = authUser;
    }
}
