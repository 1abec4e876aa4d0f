/*
 * Single method passing an int tag, a created flag and a LiveEntity.
 */
package lib.live.callback2;

import lib.live.model.entity.LiveEntity;

public interface LiveStateCallback {

    void onLiveStateChanged(int tag, boolean isCreated, LiveEntity liveEntity);
}
