package lib.live.callback2;

import java.util.List;

import lib.live.model.entity.RelationInfo;

/**
 * Follow and unfollow results both report only an int status, 0 on success.
 */
public interface RelationCallback {

    void onRelationsLoaded(List<RelationInfo> relations);

    void onFollowResult(int status);

    void onUnfollowResult(int status);
}
