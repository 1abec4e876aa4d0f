/*
 * Delivers a LiveEntity list or an error string, each tagged with an int.
 */
package lib.live.callback2;

import java.util.ArrayList;

import lib.live.model.entity.LiveEntity;

public interface LiveListCallback {

    void onLiveListLoaded(int tag, ArrayList<LiveEntity> liveList);

    void onLiveListError(int tag, String error);
}
