/*
 * Opens the pre-chat screen for one member: newIntent puts the member into the intent, and
 * getFirstFragment reads it back to build the first fragment shown.
 */
package lib.live.module.vchat.activies;

import android.content.Context;
import android.content.Intent;

import lib.live.base.BaseCommonActivity;
import lib.live.base.BaseFragment;
import lib.live.model.entity.MemberEntity;
import lib.live.module.vchat.fragments.PreChatFragment;

public class PreChatActivity extends BaseCommonActivity {

    public static Intent newIntent(Context context, MemberEntity memberInfo) {
        Intent intent = new Intent(context, PreChatActivity.class);
        // The key "extra_profile_info" must match the one read in getFirstFragment.
        intent.putExtra("extra_profile_info", memberInfo);

        return intent;
    }

    @Override
    protected BaseFragment getFirstFragment() {

        // A missing extra yields null, which is passed to the fragment unchecked.
        MemberEntity memberEntity = (MemberEntity) getIntent().getSerializableExtra("extra_profile_info");
        return PreChatFragment.newInstance(memberEntity);
    }
}
