/*
 * Shows a single HostListFragment built from the host type carried in the launching intent.
 * createIntent stores the type as an extra and getFirstFragment reads it back.
 */
package lib.live.module.vchat.activies;

import android.content.Context;
import android.content.Intent;

import lib.live.base.BaseCommonActivity;
import lib.live.base.BaseFragment;
import lib.live.module.vchat.fragments.HostListFragment;

/**
 * 主播列表Activity
 */
public class HostListActivity extends BaseCommonActivity {

    /**
     * 创建Intent
     */
    public static Intent createIntent(Context context, int hostType) {
        // The key must match the one read in getFirstFragment.
        Intent intent = new Intent(context, HostListActivity.class);
        intent.putExtra("extra_host_type", hostType);
        return intent;
    }

    @Override
    protected BaseFragment getFirstFragment() {
        // Falls back to type 0 when the extra is absent.
        return HostListFragment.newInstance(getIntent().getIntExtra("extra_host_type", 0));
    }
}
