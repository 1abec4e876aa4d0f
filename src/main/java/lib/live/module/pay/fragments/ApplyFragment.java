/*
 * Lets a user request a withdrawal. On every resume it fetches the withdrawable amount and the
 * bound bank card, stores the result in cardInfo and shows it. cardInfo then controls both the
 * card row, which opens AddCardFragment only when no card number is present, and submit. Submit
 * checks, in order, that certifyState is "2", that a card is bound, that an amount is entered and
 * that the code is valid; it then posts rebate with the stored phone and reloads the card info on
 * success. The code button asks for an SMS of type "rebate", and a 60-second countdown built in
 * initViews runs until it finishes or onDestroy cancels it.
 */
package lib.live.module.pay.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.banma.live.R;

import lib.live.api.ApiClient;
import lib.live.api.rx.ApiSubscriber;
import lib.live.api.rx.RxSchedulers;
import lib.live.base.BaseTitleFragment;
import lib.live.model.UserModel;
import lib.live.model.entity.CardEntity;
import lib.live.model.entity.PhoneCode;
import lib.live.utils.CodeCountDownTimer;
import lib.live.utils.common.TimeFormatter;
import lib.live.utils.common.ToastUtils;

/**
 * 申请提现：显示可提现数额和绑定的银行卡（user/get_user_tickets_and_card），没有卡时进入添加银行卡；
 * 输入数额和短信验证码后提交 wallet/rebate。参数为认证状态，只有 "2"（认证主播）可以提交
 */
public class ApplyFragment extends BaseTitleFragment {

    @Bind(R.id.tv_apply_tickets)
    TextView mTvApplyTickets;
    @Bind(R.id.ll_apply_card)
    LinearLayout mLlApplyCard;
    @Bind(R.id.tv_apply_card)
    TextView mTvApplyCard;
    @Bind(R.id.et_apply_money)
    EditText mEtApplyMoney;
    @Bind(R.id.et_apply_code)
    EditText mEtApplyCode;
    @Bind(R.id.btn_apply_code)
    Button mBtnApplyCode;
    @Bind(R.id.tv_apply_submit)
    TextView mTvApplySubmit;

    /**
     * Read from the "extra_value_1" argument and stays null when there are no arguments. submit
     * treats null like any value other than "2".
     */
    private String certifyState;
    private CodeCountDownTimer countDownTimer;
    /**
     * 最近一次读到的提现信息；卡号为空表示还没有绑定银行卡
     */
    private CardEntity cardInfo;

    public static ApplyFragment newInstance(String certifyState) {
        ApplyFragment fragment = new ApplyFragment();
        Bundle args = new Bundle();
        // parseArguments reads this same key back, so the two must stay equal.
        args.putString("extra_value_1", certifyState);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void parseArguments(Bundle arguments) {
        super.parseArguments(arguments);
        if (arguments != null) {
            certifyState = arguments.getString("extra_value_1");
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_apply;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        setTitleResWithColor(R.string.profit_apply_title, com.md.core.R.color.white);
        setRightTitle(getResources().getString(R.string.profit_record_title), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startFragment(WithdrawRecordFragment.newInstance());
            }
        });
        // Same timing as the other code pages: 60 000 ms with 1 000 ms ticks. For example, 59 000
        // ms left shows "59秒".
        countDownTimer = new CodeCountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mBtnApplyCode.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                mBtnApplyCode.setEnabled(true);
                mBtnApplyCode.setText("获取验证码");
            }
        };
    }

    /**
     * 从添加银行卡页返回时也会重新读取
     */
    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts a new request. Whichever response arrives overwrites cardInfo and the
        // shown text.
        loadCardInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer exists only after initViews has run, so it is checked for null before use.
        if (countDownTimer != null && countDownTimer.isRunning())
            countDownTimer.cancel();
    }

    private void loadCardInfo() {
        addSubscription(ApiClient.getInstance().getWalletApi().getUserTicketsAndCard()
                .compose(RxSchedulers.<CardEntity>ioToMain())
                .subscribe(new ApiSubscriber<CardEntity>() {
                    @Override
                    protected void onSuccess(CardEntity card) {
                        showCardInfo(card);
                    }

                    @Override
                    protected void onFailure(String message) {
                        ToastUtils.show(message);
                    }
                }));
    }

    private void showCardInfo(CardEntity card) {
        // cardInfo is assigned before the null check. A null response therefore clears the stored
        // card, making hasCard false, while the text views keep their old content.
        cardInfo = card;
        if (card == null) {
            return;
        }
        mTvApplyTickets.setText(card.getMoney());
        // An empty card code shows the add-card prompt. The row's click handler uses the same test
        // through hasCard.
        if (TextUtils.isEmpty(card.getCardCode())) {
            mTvApplyCard.setText(R.string.profit_apply_cards_add);
        } else {
            // Shows the bank name and the card number separated by two spaces.
            mTvApplyCard.setText(card.getBank() + "  " + card.getCardCode());
        }
    }

    private boolean hasCard() {
        // False before the first response arrives, and whenever the card code is null or empty.
        return cardInfo != null && !TextUtils.isEmpty(cardInfo.getCardCode());
    }

    @OnClick({R.id.ll_apply_card, R.id.btn_apply_code, R.id.tv_apply_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_apply_card:
                // When a card is already bound, tapping the row does nothing.
                if (!hasCard()) {
                    startFragment(AddCardFragment.newInstance());
                }
                break;
            case R.id.btn_apply_code:
                String phone = UserModel.getInstance().getPhone();
                // The phone comes from UserModel rather than an input field. If it fails the
                // check, no code is requested.
                if (TimeFormatter.checkPhone(phone))
                    sendSmsCode(phone, "rebate");
                break;
            case R.id.tv_apply_submit:
                submit();
                break;
        }
    }

    private void sendSmsCode(String phone, String type) {
        addSubscription(ApiClient.getInstance().getAccountApi().getCode(phone, type)
                .compose(RxSchedulers.<PhoneCode>ioToMain())
                .subscribe(new ApiSubscriber<PhoneCode>() {
                    @Override
                    protected void onSuccess(PhoneCode phoneCode) {
                        mBtnApplyCode.setEnabled(false);
                        countDownTimer.start();
                    }

                    @Override
                    protected void onFailure(String message) {
                        ToastUtils.show(message);
                    }
                }));
    }

    private void submit() {
        String num = mEtApplyMoney.getText().toString().trim();
        String code = mEtApplyCode.getText().toString().trim();
        // Only the first failing check is reported. For example, an uncertified user with no card
        // sees only the certification message.
        if (!"2".equals(certifyState)) {
            ToastUtils.show("认证主播才能申请提现");
        } else if (!hasCard()) {
            ToastUtils.show("请先添加银行卡");
        } else if (TextUtils.isEmpty(num)) {
            ToastUtils.show("请输入提现数额");
        } else if (TimeFormatter.checkCode(code)) {
            showLoadingWithText(getResources().getString(R.string.general_loading), false);
            // The amount is sent as the trimmed text without being parsed, together with the
            // stored phone and the code.
            addSubscription(ApiClient.getInstance().getWalletApi()
                    .rebate(num, UserModel.getInstance().getPhone(), code)
                    .compose(RxSchedulers.<CardEntity>ioToMain())
                    .subscribe(new ApiSubscriber<CardEntity>() {
                        @Override
                        protected void onSuccess(CardEntity card) {
                            dismissLoading();
                            ToastUtils.show("提现申请已提交");
                            // The inputs are cleared and the card info reloaded, so the shown
                            // withdrawable amount reflects the submitted request.
                            mEtApplyMoney.setText("");
                            mEtApplyCode.setText("");
                            loadCardInfo();
                        }

                        @Override
                        protected void onFailure(String message) {
                            dismissLoading();
                            ToastUtils.show(message);
                        }
                    }));
        }
    }
}
