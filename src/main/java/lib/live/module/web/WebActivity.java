/*
 * A host activity that opens WebFragment as its first screen. newIntent stores the title and URL
 * as extras, and getFirstFragment reads them back under the same keys.
 */
package lib.live.module.web;

import android.content.Context;
import android.content.Intent;

import lib.live.base.BaseCommonActivity;
import lib.live.base.BaseFragment;

public class WebActivity extends BaseCommonActivity {

    public static Intent newIntent(Context context, String title, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        // These key strings must match the ones read in getFirstFragment.
        intent.putExtra("extra_title", title);
        intent.putExtra("extra_web_url", url);
        return intent;
    }

    @Override
    protected BaseFragment getFirstFragment() {
        // The extras come from newIntent; if they are missing, WebFragment's argument parsing
        // supplies defaults.
        return WebFragment.newInstance(getIntent().getStringExtra("extra_title"),getIntent().getStringExtra("extra_web_url"));
    }

}
