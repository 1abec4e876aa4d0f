/*
 * Event carrying a third-party auth user; LoginHelper posts it with flag set to 1 when a phone
 * must be bound.
 */
package lib.live.event;

import lib.live.model.entity.third.AuthUser;

public class AuthUserEvent {
    public int flag;
    private AuthUser authUser;

    public AuthUser getAuthUser() {
        return authUser;
    }

    public void setAuthUser(AuthUser authUser) {
        this.authUser = authUser;
    }
}
