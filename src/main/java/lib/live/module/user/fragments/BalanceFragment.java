/*
 * Shows the user's coin balance with a unit label and offers two exits: a recharge page and a
 * recharge record list. The unit is set once in initViews, while the amount is fetched through
 * getNowCoin on every onResume. Both clickable views go through one onClick that switches on the
 * view ID.
 */
package lib.live.module.user.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.banma.live.R;

import lib.live.api.ApiClient;
import lib.live.api.rx.ApiSubscriber;
import lib.live.api.rx.RxSchedulers;
import lib.live.base.BaseTitleFragment;
import lib.live.model.AppModel;
import lib.live.model.entity.BalanceEntity;
import lib.live.module.UIHelper;
import lib.live.module.pay.fragments.RechargeRecordFragment;
import lib.live.utils.common.ToastUtils;

/**
 * 我的余额：显示当前余额（user/get_now_cion），可去充值或查看充值记录
 */
public class BalanceFragment extends BaseTitleFragment {

    /**
     * Filled by BalanceFragment$$ViewBinder, so these fields are null before binding and again
     * after unbind.
     */
    @Bind(R.id.tv_balance_money)
    TextView mTvBalanceMoney;
    @Bind(R.id.tv_balance_unit)
    TextView mTvBalanceUnit;
    @Bind(R.id.tv_balance_recharge)
    TextView mTvBalanceRecharge;
    @Bind(R.id.ll_balance_record)
    LinearLayout mLlBalanceRecord;

    public static BalanceFragment newInstance() {
        return new BalanceFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_balance;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        setTitleResWithColor(R.string.balance_title, com.md.core.R.color.white);
        // The unit comes from AppModel's trade info rather than from the balance response, so it
        // is set once instead of on each resume.
        mTvBalanceUnit.setText(AppModel.getInstance().getTradeInfo().getRechargeUnit());
    }

    /**
     * 每次回到本页都重新读取余额，充值返回后即可看到新余额
     */
    @Override
    public void onResume() {
        super.onResume();
        loadBalance();
    }

    /**
     * A null entity leaves the previous amount on screen. A failure only shows the message, so the
     * amount text is never cleared.
     */
    private void loadBalance() {
        addSubscription(ApiClient.getInstance().getUserApi().getNowCoin()
                .compose(RxSchedulers.<BalanceEntity>ioToMain())
                .subscribe(new ApiSubscriber<BalanceEntity>() {
                    @Override
                    protected void onSuccess(BalanceEntity balance) {
                        if (balance != null) {
                            mTvBalanceMoney.setText(balance.getCoin());
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        ToastUtils.show(message);
                    }
                }));
    }

    @OnClick({R.id.tv_balance_recharge, R.id.ll_balance_record})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_balance_recharge:
                UIHelper.showPayPage(getActivity());
                break;
            case R.id.ll_balance_record:
                // Record opens inside the fragment stack via startFragment, whereas recharge is
                // opened through UIHelper with the activity.
                startFragment(RechargeRecordFragment.newInstance());
                break;
        }
    }
}
