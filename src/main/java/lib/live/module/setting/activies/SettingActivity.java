/*
 * Supplies the settings screen's first fragment: each call to getFirstFragment returns a new
 * SettingFragment for this BaseCommonActivity subclass.
 */
package lib.live.module.setting.activies;

import lib.live.base.BaseCommonActivity;
import lib.live.base.BaseFragment;
import lib.live.module.setting.fragments.SettingFragment;

/**
 * 设置界面的Activity
 */

public class SettingActivity extends BaseCommonActivity {
    @Override
    protected BaseFragment getFirstFragment() {
        return SettingFragment.newInstance();
    }
}
