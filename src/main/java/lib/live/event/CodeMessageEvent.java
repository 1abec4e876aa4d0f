/*
 * Base event pairing an integer code with a message string for EventBus subscribers.
 */
package lib.live.event;

public class CodeMessageEvent {
    public int code;
    public String message;

    public CodeMessageEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
