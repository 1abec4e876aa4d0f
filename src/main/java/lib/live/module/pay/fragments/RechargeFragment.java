/*
 * Lets the user buy coins. initViews starts two separate requests: one fills the radio group with
 * one button per configured option, each tagged with its option object, and the other shows the
 * coin balance followed by the trade info's recharge unit. Submit reads the tag of the checked
 * button and places an order with that option's money and coin. It then passes the order id to
 * Billing.pay, whose callback shows the result and reloads the balance whether or not the order
 * was paid.
 */
package lib.live.module.pay.fragments;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import billing.Billing;

import com.banma.live.R;

import lib.live.api.ApiClient;
import lib.live.api.rx.ApiSubscriber;
import lib.live.api.rx.RxSchedulers;
import lib.live.base.BaseTitleFragment;
import lib.live.model.AppModel;
import lib.live.model.entity.BalanceEntity;
import lib.live.model.entity.PayEntity;
import lib.live.model.entity.RechListEntity;
import lib.live.utils.common.ToastUtils;

/**
 * 充值：显示当前余额（user/get_now_cion），从 wallet/recharge_conf 的选项中选一个，wallet/recharge
 * 下单后交给支付服务（Billing）付款；右上角进入充值记录
 */
public class RechargeFragment extends BaseTitleFragment {

    @Bind(R.id.tv_recharge_balance)
    TextView mTvRechargeBalance;
    @Bind(R.id.rg_recharge_options)
    RadioGroup mRgRechargeOptions;
    @Bind(R.id.tv_recharge_submit)
    TextView mTvRechargeSubmit;

    public static RechargeFragment newInstance() {
        return new RechargeFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_recharge;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        setTitleResWithColor(R.string.recharge_title, com.md.core.R.color.white);
        setRightTitle(getResources().getString(R.string.recharge_record), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startFragment(RechargeRecordFragment.newInstance());
            }
        });
        loadOptions();
        loadBalance();
    }

    private void loadOptions() {
        addSubscription(ApiClient.getInstance().getWalletApi().getRechargeConf()
                .compose(RxSchedulers.<RechListEntity>ioToMain())
                .subscribe(new ApiSubscriber<RechListEntity>() {
                    @Override
                    protected void onSuccess(RechListEntity conf) {
                        // Adds one RadioButton per option, in the order the server sends them. The
                        // tag carries the option itself, so onClick needs no index lookup.
                        for (RechListEntity.Option option : conf.getList()) {
                            RadioButton button = new RadioButton(getActivity());
                            // The label is money, "元", two spaces, coin, then unit. For example,
                            // money 6, coin 60 and unit U give "6元  60U".
                            button.setText(option.getMoney() + "元  " + option.getCoin()
                                    + AppModel.getInstance().getTradeInfo().getRechargeUnit());
                            button.setTag(option);
                            // A RadioGroup keeps RadioButton children mutually exclusive, so at
                            // most one option is checked at a time.
                            mRgRechargeOptions.addView(button);
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        ToastUtils.show(message);
                    }
                }));
    }

    private void loadBalance() {
        addSubscription(ApiClient.getInstance().getUserApi().getNowCoin()
                .compose(RxSchedulers.<BalanceEntity>ioToMain())
                .subscribe(new ApiSubscriber<BalanceEntity>() {
                    @Override
                    protected void onSuccess(BalanceEntity balance) {
                        // A null body leaves the previous balance text in place.
                        if (balance != null) {
                            mTvRechargeBalance.setText(balance.getCoin() + AppModel.getInstance().getTradeInfo().getRechargeUnit());
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        ToastUtils.show(message);
                    }
                }));
    }

    @OnClick(R.id.tv_recharge_submit)
    public void onClick() {
        // getCheckedRadioButtonId returns -1 (View.NO_ID) when nothing is chosen, and findViewById
        // returns null for that id, which leads to the prompt below.
        View checked = mRgRechargeOptions.findViewById(mRgRechargeOptions.getCheckedRadioButtonId());
        if (checked == null) {
            ToastUtils.show("请选择充值金额");
            return;
        }
        RechListEntity.Option option = (RechListEntity.Option) checked.getTag();
        showLoadingWithText(getResources().getString(R.string.general_loading), false);
        // The order is placed with the option's money, its coin and an empty third argument.
        addSubscription(ApiClient.getInstance().getWalletApi().recharge(option.getMoney(), option.getCoin(), "")
                .compose(RxSchedulers.<PayEntity>ioToMain())
                .subscribe(new ApiSubscriber<PayEntity>() {
                    @Override
                    protected void onSuccess(final PayEntity order) {
                        // The dialog is closed before Billing.pay runs, so it is not shown while
                        // the user pays.
                        dismissLoading();
                        Billing.pay(getActivity(), order.getOrderId(), new Billing.Callback() {
                            @Override
                            public void onResult(boolean paid) {
                                ToastUtils.show(paid ? "充值成功" : "订单 " + order.getOrderId() + " 未支付");
                                // The balance is reloaded for both outcomes, paid or not.
                                loadBalance();
                            }
                        });
                    }

                    @Override
                    protected void onFailure(String message) {
                        dismissLoading();
                        ToastUtils.show(message);
                    }
                }));
    }
}
