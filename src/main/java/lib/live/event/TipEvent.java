/*
 * Event carrying tip text, fixed at construction and only read afterwards.
 */
package lib.live.event;

public class TipEvent {
    private String text;

    public TipEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
