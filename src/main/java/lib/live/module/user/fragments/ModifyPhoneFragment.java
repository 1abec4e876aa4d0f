/*
 * Rebinds the account to a new phone number in two steps. The code button sends an SMS code of
 * type modify_phone to the typed number and starts a 60-second countdown. The submit button then
 * sends the number and code to changePhone. Input is checked with TimeFormatter.checkPhone and
 * checkCode before either request, and a failed check sends nothing. A successful change refreshes
 * user info and pops back. The countdown is created in initViews and cancelled in onDestroyView if
 * it is still running.
 */
package lib.live.module.user.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.banma.live.R;

import lib.live.api.ApiClient;
import lib.live.api.rx.ApiSubscriber;
import lib.live.api.rx.RxSchedulers;
import lib.live.base.BaseTitleFragment;
import lib.live.model.entity.BaseResult;
import lib.live.model.entity.PhoneCode;
import lib.live.presenter.UserInfoRefresher;
import lib.live.utils.CodeCountDownTimer;
import lib.live.utils.common.TimeFormatter;
import lib.live.utils.common.ToastUtils;

/**
 * 更换手机号：向新手机号发送验证码，验证后换绑（user/change_phone）
 */
public class ModifyPhoneFragment extends BaseTitleFragment {

    @Bind(R.id.tv_modify_phone_old)
    TextView mOldPhoneView;
    @Bind(R.id.et_modify_phone_new)
    EditText mPhoneNumField;
    @Bind(R.id.et_modify_phone_code)
    EditText mPhoneCodeField;
    @Bind(R.id.btn_modify_phone_code)
    Button mGetCodeButton;
    @Bind(R.id.btn_modify_phone_submit)
    Button mSubmitButton;

    /**
     * 验证码计时器
     */
    private CodeCountDownTimer countDownTimer;

    /**
     * 当前绑定的手机号
     */
    private String phoneNumber;

    public static ModifyPhoneFragment newInstance(String phoneNumber) {
        ModifyPhoneFragment fragment = new ModifyPhoneFragment();
        Bundle args = new Bundle();
        args.putString("extra_phone_num", phoneNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void parseArguments(Bundle bundle) {
        super.parseArguments(bundle);
        if (bundle != null) {
            phoneNumber = bundle.getString("extra_phone_num");
        }
        // A missing argument becomes "" so phoneNumber is non-null for all later use.
        if (phoneNumber == null) {
            phoneNumber = "";
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops onTick and onFinish from writing to mGetCodeButton after the view is
        // torn down.
        if (countDownTimer.isRunning())
            countDownTimer.cancel();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_modify_phone;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        setTitleResWithColor(R.string.modify_phone_title, com.md.core.R.color.white);
        mOldPhoneView.setText(phoneNumber);
        mGetCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new number is not trimmed while the code is, so spaces in the number reach
                // checkPhone as typed.
                String phone = mPhoneNumField.getText().toString();
                if (TimeFormatter.checkPhone(phone))
                    sendSmsCode(phone, "modify_phone");
            }
        });
        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = mPhoneNumField.getText().toString();
                String code = mPhoneCodeField.getText().toString().trim();
                if (TimeFormatter.checkPhone(phone) && TimeFormatter.checkCode(code))
                    changePhone(phone, code);
            }
        });
        // The countdown runs 60,000 ms in 1,000 ms steps. onTick divides by 1000 with integer
        // division, so 45,500 ms left shows "45秒".
        countDownTimer = new CodeCountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mGetCodeButton.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                // Re-enables the button that a successful send disabled and restores its label.
                mGetCodeButton.setEnabled(true);
                mGetCodeButton.setText("获取验证码");
            }
        };
    }

    /**
     * 向新手机号发送验证码
     */
    private void sendSmsCode(String phone, String type) {
        addSubscription(ApiClient.getInstance().getAccountApi().getCode(phone, type)
                .compose(RxSchedulers.<PhoneCode>ioToMain())
                .subscribe(new ApiSubscriber<PhoneCode>() {
                    @Override
                    protected void onSuccess(PhoneCode phoneCode) {
                        // The button is disabled and the countdown started only after the request
                        // succeeds, so a failed send leaves the button usable for another try. The
                        // PhoneCode body is not read.
                        mGetCodeButton.setEnabled(false);
                        countDownTimer.start();
                    }

                    @Override
                    protected void onFailure(String message) {
                        ToastUtils.show(message);
                    }
                }));
    }

    /**
     * 提交换绑，成功后刷新用户信息并返回
     */
    private void changePhone(String phone, String code) {
        // The loading indicator is shown before the request, and both callbacks dismiss it, so it
        // does not stay up on either outcome.
        showLoadingWithText(getResources().getString(R.string.general_loading), false);
        addSubscription(ApiClient.getInstance().getUserApi().changePhone(phone, code)
                .compose(RxSchedulers.<BaseResult>applySchedulers())
                .subscribe(new ApiSubscriber<BaseResult>() {
                    @Override
                    protected void onSuccess(BaseResult result) {
                        dismissLoading();
                        ToastUtils.show("手机号已更换");
                        UserInfoRefresher.refreshUserInfo();
                        popFragment();
                    }

                    @Override
                    protected void onFailure(String message) {
                        dismissLoading();
                        ToastUtils.show(message);
                    }
                }));
    }
}
