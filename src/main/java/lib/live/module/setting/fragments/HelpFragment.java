/*
 * Shows the help center as seven tappable rows. initViews sets the title and registers this
 * fragment as the click listener of every row, so one onClick handles all of them. onClick maps
 * the tapped row's id to a page key string and passes it to openHelpPage, which pushes a
 * WebFragment through startFragment. Views are available only after binding, so listeners are
 * attached in initViews, after the base setup runs.
 */
package lib.live.module.setting.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.banma.live.R;

import lib.live.base.BaseTitleFragment;
import lib.live.module.web.WebFragment;

/**
 * 帮助中心
 */

public class HelpFragment extends BaseTitleFragment implements View.OnClickListener{

    @Bind(R.id.rl_help_qualification)
    RelativeLayout rlHelpQualification;
    @Bind(R.id.rl_help_hot)
    RelativeLayout rlHelpHot;
    @Bind(R.id.rl_help_login_failed)
    RelativeLayout rlHelpLoginFailed;
    @Bind(R.id.rl_help_recharge)
    RelativeLayout rlHelpRecharge;
    @Bind(R.id.rl_help_share)
    RelativeLayout rlHelpShare;
    @Bind(R.id.rl_help_friends)
    RelativeLayout rlHelpFriends;
    @Bind(R.id.rl_help_edit)
    RelativeLayout rlHelpEdit;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_help;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        setTitleResWithColor(R.string.set_help,R.color.me_btn_color);
        // One shared listener means each new row must also get a case in onClick, or its taps do
        // nothing.
        rlHelpFriends.setOnClickListener(this);
        rlHelpQualification.setOnClickListener(this);
        rlHelpLoginFailed.setOnClickListener(this);
        rlHelpHot.setOnClickListener(this);
        rlHelpShare.setOnClickListener(this);
        rlHelpRecharge.setOnClickListener(this);
        rlHelpEdit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed fall out of the switch with no action.
        switch (v.getId()) {
            case R.id.rl_help_qualification:
                openHelpPage("qualification");
                break;
            case R.id.rl_help_hot:
                openHelpPage("hot");
                break;
            case R.id.rl_help_login_failed:
                openHelpPage("login");
                break;
            case R.id.rl_help_recharge:
                openHelpPage("recharge");
                break;
            case R.id.rl_help_share:
                openHelpPage("share");
                break;
            case R.id.rl_help_friends:
                openHelpPage("friends");
                break;
            case R.id.rl_help_edit:
                openHelpPage("edit");
                break;
        }
    }

    /**
     * The WebFragment is built from fixed arguments, so the page key does not change which page
     * opens.
     */
    public void openHelpPage(String page) {
        startFragment(WebFragment.newInstance("标题", ""));
    }
}
