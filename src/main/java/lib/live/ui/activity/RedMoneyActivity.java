package lib.live.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.banma.live.R;

import lib.live.base.BaseAppActivity;
import lib.live.model.entity.GiftInfo;
import lib.live.ui.fragment.live.red.RedMoneyAnchorFragment;
import lib.live.ui.fragment.live.red.RedMoneyConcourseFragment;

/**
 * Send a red packet: two tabs, an anchor packet and a normal packet split into several. The tab's
 * fragment sends the packet and finishes this activity with RESULT_OK and the filled-in GiftInfo
 * under "extra_bonus_info".
 */
public class RedMoneyActivity extends BaseAppActivity {

    public static final String EXTRA_BONUS_INFO = "extra_bonus_info";
    public static final String EXTRA_LIVE_ID = "extra_value_lived_id";

    private static final String TAG_ANCHOR = "red_anchor";
    private static final String TAG_CONCOURSE = "red_concourse";

    private TextView anchorTab;
    private TextView concourseTab;

    /**
     * The fragments read both extras from this activity's intent; id is the live (or chat) the
     * packet is sent in.
     */
    public static Intent newIntent(FragmentActivity activity, GiftInfo giftInfo, String id) {
        Intent intent = new Intent(activity, RedMoneyActivity.class);
        intent.putExtra(EXTRA_BONUS_INFO, giftInfo);
        intent.putExtra(EXTRA_LIVE_ID, id);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_red_money;
    }

    @Override
    protected void initViews() {
        super.initViews();
        anchorTab = (TextView) findViewById(R.id.tv_red_tab_anchor);
        concourseTab = (TextView) findViewById(R.id.tv_red_tab_concourse);
        anchorTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(TAG_ANCHOR);
            }
        });
        concourseTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(TAG_CONCOURSE);
            }
        });
        findViewById(R.id.iv_red_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.fl_red_container);
        showTab(shown != null ? shown.getTag() : TAG_ANCHOR);
    }

    private void showTab(String tag) {
        anchorTab.setSelected(TAG_ANCHOR.equals(tag));
        concourseTab.setSelected(TAG_CONCOURSE.equals(tag));
        // Only the tab on screen is in the manager, so a found tag means it is shown already.
        if (getSupportFragmentManager().findFragmentByTag(tag) != null) {
            return;
        }
        Fragment fragment = TAG_ANCHOR.equals(tag) ? new RedMoneyAnchorFragment() : new RedMoneyConcourseFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_red_container, fragment, tag)
                .commit();
    }
}
