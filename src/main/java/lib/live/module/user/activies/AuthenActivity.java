/*
 * Identity authentication activity that opens on an AuthenDescFragment; createIntent builds a
 * plain intent for it with no extras.
 */
package lib.live.module.user.activies;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import lib.live.base.BaseCommonActivity;
import lib.live.base.BaseFragment;
import lib.live.module.user.fragments.AuthenDescFragment;

//身份认证
public class AuthenActivity extends BaseCommonActivity{

    public static Intent createIntent(Context context) {
        return new Intent(context, AuthenActivity.class);
    }

    @Override
    protected boolean isArgumentsValid(Bundle args) {
        return true;
    }

    @Override
    protected BaseFragment getFirstFragment() {
        return AuthenDescFragment.newInstance();
    }
}
