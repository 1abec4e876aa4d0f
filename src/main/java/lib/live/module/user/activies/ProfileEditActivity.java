/*
 * Profile editing activity that starts with a new ProfileEditFragment; createIntent gives callers
 * an explicit intent for it with no extras.
 */
package lib.live.module.user.activies;

import android.content.Context;
import android.content.Intent;

import lib.live.base.BaseCommonActivity;
import lib.live.base.BaseFragment;
import lib.live.module.user.fragments.ProfileEditFragment;

// 个人信息
public class ProfileEditActivity extends BaseCommonActivity{

    public static Intent createIntent(Context context) {
        return new Intent(context, ProfileEditActivity.class);
    }
    @Override
    protected BaseFragment getFirstFragment() {
        return ProfileEditFragment.newInstance();
    }
}
