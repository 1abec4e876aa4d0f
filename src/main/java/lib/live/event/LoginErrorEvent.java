/*
 * Login outcome event; LoginHelper posts it with code -1 for errors and code 0 for plain messages.
 */
package lib.live.event;

public class LoginErrorEvent extends CodeMessageEvent{
    public LoginErrorEvent(int code, String message) {
        super(code, message);
    }
}
