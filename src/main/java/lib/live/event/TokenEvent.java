/*
 * Event carrying a token string, fixed at construction and only read afterwards.
 */
package lib.live.event;

public class TokenEvent {

    private String token;

    public TokenEvent(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
