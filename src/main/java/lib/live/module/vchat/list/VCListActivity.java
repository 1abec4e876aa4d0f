package lib.live.module.vchat.list;

import android.content.Context;
import android.content.Intent;

import lib.live.base.BaseCommonActivity;
import lib.live.base.BaseFragment;
import lib.live.module.vchat.fragments.HostListFragment;

public class VCListActivity extends BaseCommonActivity {

    /**
     * Explicit intent for this screen with no extras, so callers pass no state.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, VCListActivity.class);
    }

    @Override
    protected BaseFragment getFirstFragment() {
        // The host list behind the home page's items: the platform recommended hosts (type 1).
        return HostListFragment.newInstance(1);
    }
}
