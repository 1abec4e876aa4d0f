/*
 * Empty event class; it holds no fields, so subscribers react to its type alone.
 */
package lib.live.event;

public class RefreshEvent {
}
