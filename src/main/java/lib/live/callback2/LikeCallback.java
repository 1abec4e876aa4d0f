/*
 * Receives a like result, a like error message, or the current member's like state.
 */
package lib.live.callback2;

import lib.live.model.entity.LikeEntity;
import lib.live.model.entity.MemberEntity;

public interface LikeCallback {

    void onLikeSuccess(LikeEntity likeEntity);

    void onLikeError(String error);

    void onLikeStateLoaded(MemberEntity currentMember);
}
