/*
 * Delivers a MemberEntity list, or signals emptiness through a separate no-argument method.
 */
package lib.live.callback2;

import java.util.ArrayList;

import lib.live.model.entity.MemberEntity;

public interface MemberListCallback {

    void onMembersLoaded(ArrayList<MemberEntity> memberList);

    void onMembersEmpty();
}
