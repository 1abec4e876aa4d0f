/*
 * Declares no methods, so implementing it adds only a type.
 */
package lib.live.callback2;

public interface LiveEndCallback {
}
