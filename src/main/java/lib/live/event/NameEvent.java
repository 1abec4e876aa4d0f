/*
 * Event wrapping a single name value, set once in the constructor and only read afterwards.
 */
package lib.live.event;

public class NameEvent {

    private String value;

    public NameEvent(String name) {
        this.value = name;
    }

    public String getValue() {
        return value;
    }
}
