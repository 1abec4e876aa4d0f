/*
 * Lets a user whose phone number is already known reset the password with an SMS code, then logs
 * in again with the new password. newInstance stores the number in the arguments, onCreate reads
 * it back (an empty string when there are no arguments), and initViews shows it read-only and
 * builds a 60-second timer for the code button. The code button requests an "rst_pass" code and
 * starts the timer once the server accepts. The confirm tap checks the code and the new password,
 * calls forgetPassword and then LoginHelper.loginByPassword. That login's LoginErrorEvent marks
 * the account logged in, caches it and pops this fragment.
 */
package lib.live.module.account.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.banma.live.R;

import lib.live.base.BaseTitleFragment;
import lib.live.event.LoginErrorEvent;
import lib.live.model.AccountModel;
import lib.live.model.entity.PhoneCode;
import lib.live.model.entity.UserEntity;
import lib.live.api.ApiClient;
import lib.live.api.rx.ApiSubscriber;
import lib.live.api.rx.RxSchedulers;
import lib.live.presenter.LoginHelper;
import lib.live.utils.CodeCountDownTimer;
import lib.live.utils.common.TimeFormatter;
import lib.live.utils.common.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 修改密码
 */
public class ModifyPasswordFragment extends BaseTitleFragment {

    @Bind(R.id.et_modify_phone)
    EditText mEtModifyPhone;
    @Bind(R.id.et_modify_code)
    EditText mEtModifyCode;
    @Bind(R.id.btn_get_code)
    Button mGetCodeButton;
    @Bind(R.id.et_modify_pass)
    EditText mEtModifyPass;
    @Bind(R.id.et_modify_newpass)
    EditText mEtModifyNewpass;
    @Bind(R.id.tv_modify_login)
    TextView mTvModifyLogin;
    /**
     * Assigned in initViews and used by sendSmsCode and onDestroyView, so both rely on initViews
     * having run first.
     */
    private CodeCountDownTimer countDownTimer;
    private String phoneNumber;

    public static ModifyPasswordFragment newInstance(String phoneNumber) {
        final ModifyPasswordFragment fragment = new ModifyPasswordFragment();
        final Bundle args = new Bundle();
        // The key here must match the one that onCreate reads back.
        args.putSerializable("extra_phone_num", phoneNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            phoneNumber = getArguments().getString("extra_phone_num");
        } else {
            phoneNumber = "";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 注册到消息总线
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // 注销消息总线
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        // Cancelling a running timer stops onTick and onFinish from updating the button after the
        // view is destroyed.
        if (countDownTimer.isRunning()) {
            countDownTimer.cancel();
        }
        super.onDestroyView();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_modify_password;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        setTitleResource(R.string.set_modify_password);
        // The field is disabled, so the number cannot be edited; the code request and the reset
        // both use phoneNumber, not the field's text.
        mEtModifyPhone.setText("" + phoneNumber);
        mEtModifyPhone.setEnabled(false);

        // sms count down timer
        countDownTimer = new CodeCountDownTimer(60000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                mGetCodeButton.setText((millisUntilFinished / 1000L) + "秒");
            }

            @Override
            public void onFinish() {
                mGetCodeButton.setEnabled(true);
                mGetCodeButton.setText("获取验证码");
            }
        };
    }

    @OnClick({R.id.btn_get_code, R.id.tv_modify_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_get_code:
                sendSmsCode("" + phoneNumber, "rst_pass");
                break;
            case R.id.tv_modify_login:
                // The code is checked before the new password, and a failed check stops the flow.
                // Each check shows its own feedback only if TimeFormatter does so.
                String codeText = mEtModifyCode.getText().toString();
                if (TimeFormatter.checkCode(codeText)) {
                    String newPasswprdText = mEtModifyNewpass.getText().toString();
                    if (TimeFormatter.checkPassword(newPasswprdText)) {
                        resetPassword(phoneNumber, newPasswprdText, codeText);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 调接口修改密码
     *
     * @param phone       手机号
     * @param newPassword 新的密码
     * @param code        验证码
     */
    private void resetPassword(final String phone, final String newPassword, final String code) {
        // Loading is dismissed only in onFailure or in the LoginErrorEvent handler after the
        // follow-up login.
        showLoadingWithText(getActivity().getResources().getString(R.string.general_loading), false);

        addSubscription(ApiClient.getInstance().getAccountApi()
                .forgetPassword(phone, newPassword, code)
                .compose(RxSchedulers.<UserEntity>ioToMain())
                .subscribe(new ApiSubscriber<UserEntity>() {

                    @Override
                    protected void onSuccess(UserEntity forgetPasswordEntity) {
                        // Loading stays up; signing in with the same phone and new password
                        // produces the LoginErrorEvent that closes this screen.
                        LoginHelper.loginByPassword(phone, newPassword);
                    }

                    @Override
                    protected void onFailure(String message) {
                        dismissLoading();
                        ToastUtils.show(message);
                    }
                })
        );
    }

    /**
     * 发送短信验证码
     *
     * @param phone 电话
     * @param type  验证码类型
     */
    private void sendSmsCode(String phone, String type) {
        addSubscription(ApiClient.getInstance().getAccountApi()
                .getCode(phone, type)
                .compose(RxSchedulers.<PhoneCode>ioToMain())
                .subscribe(new ApiSubscriber<PhoneCode>() {

                    @Override
                    protected void onSuccess(PhoneCode getSmsCodeEntity) {
                        // The button is disabled only after the server accepts the request, so a
                        // failure leaves it enabled for another try.
                        mGetCodeButton.setEnabled(false);
                        countDownTimer.start();
                    }

                    @Override
                    protected void onFailure(String message) {
                        ToastUtils.show(message);
                    }
                })
        );
    }


    /**
     * 订阅登录状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginErrorEvent event) {
        // Code 0 marks the account logged in and cached, then returns to the previous fragment;
        // any other code only shows the message.
        dismissLoading();
        if (event.code == 0) {
            AccountModel.getInstance().setLogin(true);
            AccountModel.getInstance().writeToCache();
            popFragment();
        } else {
            ToastUtils.show(event.message);
        }
    }
}
