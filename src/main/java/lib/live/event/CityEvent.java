/*
 * Event carrying a city name, with a toString that prints the name in quotes.
 */
package lib.live.event;

public class CityEvent {
    public String name;
    public CityEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "CityEvent{" +
                "name='" + name + '\'' +
                '}';
    }
}
