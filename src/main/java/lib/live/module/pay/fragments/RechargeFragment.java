package lib.live.module.pay.fragments;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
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
import lib.live.model.entity.BaseResult;
import lib.live.model.entity.PayEntity;
import lib.live.utils.common.ToastUtils;

/**
 * 充值：显示当前余额（user/get_now_cion），输入金额后按充值比例换算成币数，提交 wallet/recharge；
 * 右上角进入充值记录
 */
public class RechargeFragment extends BaseTitleFragment {

    @Bind(R.id.tv_recharge_balance)
    TextView mTvRechargeBalance;
    @Bind(R.id.et_recharge_money)
    EditText mEtRechargeMoney;
    @Bind(R.id.tv_recharge_coin)
    TextView mTvRechargeCoin;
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
        mEtRechargeMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mTvRechargeCoin.setText(toCoin(s.toString()) + AppModel.getInstance().getTradeInfo().getRechargeUnit());
            }
        });
        loadBalance();
    }

    /**
     * 金额（元，整数）乘以充值比例；不是数字时为 0
     */
    private int toCoin(String money) {
        try {
            return Integer.parseInt(money) * AppModel.getInstance().getTradeInfo().getrRate();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void loadBalance() {
        addSubscription(ApiClient.getInstance().getUserApi().getNowCoin()
                .compose(RxSchedulers.<BalanceEntity>ioToMain())
                .subscribe(new ApiSubscriber<BalanceEntity>() {
                    @Override
                    protected void onSuccess(BalanceEntity balance) {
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
        String money = mEtRechargeMoney.getText().toString().trim();
        int coin = toCoin(money);
        if (TextUtils.isEmpty(money) || coin <= 0) {
            ToastUtils.show("请输入充值金额");
            return;
        }
        showLoadingWithText(getResources().getString(R.string.general_loading), false);
        addSubscription(ApiClient.getInstance().getWalletApi().recharge(money, String.valueOf(coin), "")
                .compose(RxSchedulers.<BaseResult<PayEntity>>applySchedulers())
                .subscribe(new ApiSubscriber<BaseResult<PayEntity>>() {
                    @Override
                    protected void onSuccess(BaseResult<PayEntity> result) {
                        ensureInputMethodManager();
                        // 应用内没有支付 SDK：只显示服务器的答复，余额以服务器为准
                        ToastUtils.show(result.msg);
                        loadBalance();
                    }

                    @Override
                    protected void onFailure(String message) {
                        ensureInputMethodManager();
                        ToastUtils.show(message);
                    }
                }));
    }
}
