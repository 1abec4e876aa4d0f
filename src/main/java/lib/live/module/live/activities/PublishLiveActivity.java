/*
 * Publish screen whose first fragment is a new PublishLiveFragment, kept in liveFragment so the
 * activity holds the instance it showed.
 */
package lib.live.module.live.activities;

import lib.live.base.BaseCommonActivity;
import lib.live.base.BaseFragment;
import lib.live.module.live.fragments.PublishLiveFragment;

public class PublishLiveActivity extends BaseCommonActivity {

    private PublishLiveFragment liveFragment;

    @Override
    protected BaseFragment getFirstFragment() {
        liveFragment = PublishLiveFragment.newInstance();
        return liveFragment;
    }
}
