/*
 * Delivers either a LiveStopEntity or an error string to its implementer.
 */
package lib.live.callback2;

import lib.live.model.entity.LiveStopEntity;

public interface LiveStopCallback {

    void onLiveStopped(LiveStopEntity stopEntity);

    void onStopError(String error);
}
