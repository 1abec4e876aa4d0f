/*
 * Activity that supplies a new StartFragment, which routes the user onward, as its first fragment.
 */
package lib.live.module.start.activies;

import lib.live.base.BaseCommonActivity;
import lib.live.base.BaseFragment;
import lib.live.module.start.fragments.StartFragment;

public class LauncherActivity extends BaseCommonActivity {
    @Override
    protected BaseFragment getFirstFragment() {
        return StartFragment.newInstance();
    }
}
