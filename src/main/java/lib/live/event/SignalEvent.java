/*
 * Empty event class whose type alone is the message; it holds no fields.
 */
package lib.live.event;

public class SignalEvent {
}
