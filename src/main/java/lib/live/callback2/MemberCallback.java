/*
 * Single-method callback that hands one MemberEntity to its implementer.
 */
package lib.live.callback2;

import lib.live.model.entity.MemberEntity;

public interface MemberCallback {

    void onMemberLoaded(MemberEntity member);
}
