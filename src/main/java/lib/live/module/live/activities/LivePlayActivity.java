/*
 * Play screen that uses the activity_live layout; its view setup adds nothing to BaseActivity's.
 */
package lib.live.module.live.activities;

import com.banma.live.R;

import lib.live.base.BaseActivity;

public class LivePlayActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live;
    }

    @Override
    protected void initViews() {
        super.initViews();
    }
}
