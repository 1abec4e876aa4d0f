/*
 * Shows the VIP price and lets the user buy VIP from their balance. initViews writes the price and
 * its unit from the shared AppModel trade info. A tap on confirm sends the buy request through
 * addSubscription and keeps a loading dialog up until one of the two callbacks runs. On success
 * the user info is refreshed and the page is popped; otherwise the page stays and only a toast is
 * shown.
 */
package lib.live.module.user.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.banma.live.R;

import lib.live.api.ApiClient;
import lib.live.api.rx.ApiSubscriber;
import lib.live.api.rx.RxSchedulers;
import lib.live.base.BaseTitleFragment;
import lib.live.model.AppModel;
import lib.live.model.entity.BaseResult;
import lib.live.presenter.UserInfoRefresher;
import lib.live.utils.common.ToastUtils;

/**
 * 购买VIP：显示VIP价格，确认后从余额扣费开通（user/buy_vip），成功后刷新用户信息并返回
 */
public class PayVipFragment extends BaseTitleFragment {

    @Bind(R.id.tv_pay_vip_money)
    TextView mTvPayVipMoney;
    @Bind(R.id.tv_pay_vip_confirm)
    TextView mTvPayVipConfirm;

    public static PayVipFragment newInstance() {
        return new PayVipFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_pay_vip;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        setTitleResWithColor(R.string.pay_vip_title, com.md.core.R.color.white);
        // Price and unit are joined with no separator, so a price of 30 and a unit text U display
        // as 30U.
        mTvPayVipMoney.setText(AppModel.getInstance().getTradeInfo().getVipPrice() +
                AppModel.getInstance().getTradeInfo().getRechargeUnit());
    }

    @OnClick(R.id.tv_pay_vip_confirm)
    public void onClick() {
        showLoadingWithText(getResources().getString(R.string.general_loading), false);
        addSubscription(ApiClient.getInstance().getUserApi().buyVip()
                .compose(RxSchedulers.<BaseResult>applySchedulers())
                .subscribe(new ApiSubscriber<BaseResult>() {
                    @Override
                    protected void onSuccess(BaseResult result) {
                        // The dialog opened in onClick is closed on both the success and the
                        // failure path.
                        dismissLoading();
                        // The server's message is shown whether or not the purchase succeeded.
                        ToastUtils.show(result.msg);
                        // 只有成功才关闭页面；余额不足等情况留在本页
                        if (result.isSuccess()) {
                            UserInfoRefresher.refreshUserInfo();
                            popFragment();
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        dismissLoading();
                        ToastUtils.show(message);
                    }
                }));
    }
}
