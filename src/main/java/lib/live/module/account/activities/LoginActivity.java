/*
 * Shows the login screen by giving the shared container a new LoginFragment as its first page.
 */
package lib.live.module.account.activities;

import lib.live.base.BaseCommonActivity;
import lib.live.base.BaseFragment;
import lib.live.module.account.fragments.LoginFragment;

/**
 * 登陆页面使用的Activity
 */
public class LoginActivity
    extends BaseCommonActivity
{

    @Override
    protected BaseFragment getFirstFragment()
    {
        return LoginFragment.newInstance();
    }
}
