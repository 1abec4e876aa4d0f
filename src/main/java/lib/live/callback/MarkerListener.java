/*
 * Empty marker interface; implementing it declares no methods and adds no behavior.
 */
package lib.live.callback;

public interface MarkerListener {
}
