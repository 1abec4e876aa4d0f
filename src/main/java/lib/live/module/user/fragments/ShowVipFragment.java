/*
 * Shows the VIP price taken from the app's trade info and opens PayVipFragment when the VIP row is
 * tapped.
 */
package lib.live.module.user.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.banma.live.R;

import lib.live.base.BaseTitleFragment;
import lib.live.model.AppModel;

public class ShowVipFragment extends BaseTitleFragment {


    public static ShowVipFragment newInstance() {
        return new ShowVipFragment();
    }


    @Bind(R.id.ll_show_vip)
    LinearLayout mLlShowVip;
    @Bind(R.id.tv_vip_money)
    TextView mTvVipMoney;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_show_vip;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        setTitleResWithColor(R.string.me_vip, com.md.core.R.color.white);
        // getTradeInfo must return non-null here. The text is getVipPrice() + getRechargeUnit() as
        // Java evaluates that expression.
        mTvVipMoney.setText(AppModel.getInstance().getTradeInfo().getVipPrice() +
                AppModel.getInstance().getTradeInfo().getRechargeUnit());
    }

    @OnClick(R.id.ll_show_vip)
    public void onClick() {
        startFragment(PayVipFragment.newInstance());
    }
}
