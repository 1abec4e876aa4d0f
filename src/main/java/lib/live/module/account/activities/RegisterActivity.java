/*
 * Shows the registration screen by giving the shared container a new RegisterFragment as its first
 * page, with no arguments.
 */
package lib.live.module.account.activities;

import lib.live.base.BaseCommonActivity;
import lib.live.base.BaseFragment;
import lib.live.module.account.fragments.RegisterFragment;

/**
 * 注册页面使用的Activity
 */
public class RegisterActivity
    extends BaseCommonActivity
{

    @Override
    protected BaseFragment getFirstFragment()
    {
        return RegisterFragment.newInstance();
    }

}
