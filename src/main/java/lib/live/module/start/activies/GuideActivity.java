/*
 * Entry activity for the first-run guide, supplying a new GuideFragment as its first fragment.
 */
package lib.live.module.start.activies;

import lib.live.base.BaseCommonActivity;
import lib.live.base.BaseFragment;
import lib.live.module.start.fragments.GuideFragment;

public class GuideActivity extends BaseCommonActivity {

    @Override
    protected BaseFragment getFirstFragment() {
        return GuideFragment.newInstance();
    }
}
