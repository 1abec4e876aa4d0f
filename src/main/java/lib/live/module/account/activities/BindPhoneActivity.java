/*
 * Hosts the phone-binding screen inside the shared fragment container. createIntent packs the
 * third-party account and the password flag into extras, isArgumentsValid reads them back into
 * fields, and getFirstFragment hands both to BindPhoneFragment. The extra keys written in
 * createIntent must match the ones read back.
 */
package lib.live.module.account.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import lib.live.base.BaseCommonActivity;
import lib.live.base.BaseFragment;
import lib.live.model.entity.third.AuthUser;
import lib.live.module.account.fragments.BindPhoneFragment;

/**
 * 绑定手机的Activity
 */
public class BindPhoneActivity extends BaseCommonActivity {

    /**
     * 需要绑定的第三方账号
     */
    private AuthUser authUser;

    /**
     * 是否需要设置密码
     */
    private boolean needPassword;

    /**
     * 创建Intent
     *
     * @param context  上下文
     * @param authUser 用于显示对应的第三方信息
     * @return Intent  对象
     */
    public static Intent createIntent(Context context, AuthUser authUser, boolean needPassword) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra("extra_auth_info", authUser);
        intent.putExtra("extra_need_pwd", needPassword);
        return intent;
    }

    @Override
    protected boolean isArgumentsValid(Bundle savedInstanceState) {
        // Both extras are read here, before getFirstFragment uses the fields. A missing flag
        // defaults to false, and the check returns true even when no account was sent.
        authUser = (AuthUser) getIntent().getSerializableExtra("extra_auth_info");
        needPassword = getIntent().getBooleanExtra("extra_need_pwd", false);
        return true;
    }

    @Override
    protected BaseFragment getFirstFragment() {
        return BindPhoneFragment.newInstance(authUser, needPassword);
    }

}
