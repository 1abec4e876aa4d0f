package lib.live.module.live.activities;

import android.content.Intent;

import lib.live.base.BaseCommonActivity;
import lib.live.base.BaseFragment;
import lib.live.module.live.fragments.PublishLiveFragment;

public class PublishLiveActivity extends BaseCommonActivity {

    private PublishLiveFragment liveFragment;

    @Override
    protected BaseFragment getFirstFragment2() {
        liveFragment = PublishLiveFragment.newInstance();
        return liveFragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to the fragment created in getFirstFragment2; liveFragment is null until that
        // method has run.
        liveFragment.onActivityResult(requestCode, resultCode, data);
    }
}
