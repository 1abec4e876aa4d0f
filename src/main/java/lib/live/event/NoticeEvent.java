/*
 * Event carrying notice text, fixed at construction and only read afterwards.
 */
package lib.live.event;

public class NoticeEvent {

    private String text;

    public NoticeEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
