/*
 * Hosts a ChatFragment built from the MemberEntity in the "extra_profile_info" intent extra and
 * forwards activity results to it, since that fragment starts its camera, gallery and preview
 * screens through this activity.
 */
package lib.live.module.chat;

import android.content.Intent;

import lib.live.base.BaseCommonActivity;
import lib.live.base.BaseFragment;
import lib.live.model.entity.MemberEntity;

public class ChatActivity extends BaseCommonActivity{

    private ChatFragment chatFragment;

    @Override
    protected BaseFragment getFirstFragment() {
        chatFragment = ChatFragment.newInstance((MemberEntity)getIntent().getSerializableExtra("extra_profile_info"));
        return chatFragment;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
       chatFragment.onActivityResult(requestCode,resultCode,data);
    }


}
