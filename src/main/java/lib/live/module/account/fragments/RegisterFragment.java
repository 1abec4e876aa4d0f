/*
 * Registers a new account by phone number and then logs in with it. The get-code button checks the
 * number and asks for an SMS code of type "register". The submit button checks phone, code and
 * password, compares the two password fields and calls the register API. On success the page does
 * not close; it logs in through LoginHelper, and the outcome comes back as a LoginErrorEvent,
 * whose handler closes the loading dialog and opens the main page when the code is 0. The
 * countdown timer is built in initViews, started by a successful code request and cancelled in
 * onDestroyView.
 */
package lib.live.module.account.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;

import com.banma.live.R;
import com.md.core.utils.validate.PhoneValidator;

import lib.live.api.ApiClient;
import lib.live.api.rx.ApiSubscriber;
import lib.live.api.rx.RxSchedulers;
import lib.live.app.ActivityStack;
import lib.live.base.BaseTitleFragment;
import lib.live.event.LoginErrorEvent;
import lib.live.model.AccountModel;
import lib.live.model.entity.PhoneCode;
import lib.live.model.entity.RegisterEntity;
import lib.live.module.UIHelper;
import lib.live.module.account.activities.LoginActivity;
import lib.live.presenter.LoginHelper;
import lib.live.utils.CodeCountDownTimer;
import lib.live.utils.common.TimeFormatter;
import lib.live.utils.common.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 手机号注册：验证码加密码注册，注册成功后用该手机号和密码登录
 */
public class RegisterFragment extends BaseTitleFragment {

    @Bind(R.id.et_register_phone)
    EditText mPhoneNumField;
    @Bind(R.id.et_register_code)
    EditText mPhoneCodeField;
    @Bind(R.id.btn_register_code)
    Button mGetCodeButton;
    @Bind(R.id.et_register_password)
    EditText mPasswordField;
    @Bind(R.id.et_register_confirm)
    EditText mConfimPwdField;
    @Bind(R.id.btn_register)
    Button mSubmitButton;

    /**
     * 验证码计时器
     */
    private CodeCountDownTimer countDownTimer;

    public static RegisterFragment newInstance() {
        return new RegisterFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops further onTick and onFinish calls, which would otherwise keep writing
        // into the button after its view is gone.
        countDownTimer.cancel();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while visible, like the forget-password page.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the register call in onStart. EventBus throws if the same subscriber
        // registers twice, so every start has to be matched by this stop.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_register;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        setTitleResWithColor(R.string.register_title, com.md.core.R.color.white);
        mGetCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = mPhoneNumField.getText().toString();
                // An invalid number only shows a toast, so no request is sent and the timer stays
                // idle.
                if (PhoneValidator.isPhoneNumber(phone))
                    sendSmsCode(phone, "register");
                else
                    ToastUtils.show(getActivity().getResources().getString(R.string.phone_formal_error));
            }
        });
        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNum = mPhoneNumField.getText().toString();
                String phoneCode = mPhoneCodeField.getText().toString();
                String pwd = mPasswordField.getText().toString();
                String confimPwd = mConfimPwdField.getText().toString();
                // All three TimeFormatter checks must pass before the passwords are compared. The
                // else below belongs to the inner if, so a failed check leads to neither the
                // mismatch toast nor register.
                if (TimeFormatter.checkPhone(phoneNum) && TimeFormatter.checkCode(phoneCode) && TimeFormatter.checkPassword(pwd))
                    if (!pwd.equals(confimPwd))
                        ToastUtils.show("两次输入密码不一致");
                    else
                        register(phoneNum, pwd, phoneCode);
            }
        });
        // Runs 60 000 ms and ticks every 1 000 ms. onTick shows the whole seconds left; for
        // example, 42 500 ms left gives 42 and the label "42秒".
        countDownTimer = new CodeCountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mGetCodeButton.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                // Turns back on the button that onSuccess of the code request turned off, and puts
                // back its label.
                mGetCodeButton.setEnabled(true);
                mGetCodeButton.setText("获取验证码");
            }
        };
    }

    /**
     * 获取短信验证码
     */
    private void sendSmsCode(String phoneNumber, String type) {
        addSubscription(ApiClient.getInstance().getAccountApi().getCode(phoneNumber, type)
                .compose(RxSchedulers.<PhoneCode>ioToMain())
                .subscribe(new ApiSubscriber<PhoneCode>() {
                    @Override
                    protected void onSuccess(PhoneCode phoneCode) {
                        // The button is disabled only after the server accepts the request, so a
                        // failed request leaves it clickable for a retry.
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
     * 注册，成功后直接登录
     */
    private void register(final String phoneNumber, final String password, String phoneCode) {
        // This dialog is closed in two places: in onFailure below, or in onMessageEvent once the
        // follow-up login reports back.
        showLoadingWithText(getResources().getString(R.string.general_loading), false);
        // The arguments go in this order: phone, password, the fixed "3", then the SMS code.
        addSubscription(ApiClient.getInstance().getAccountApi().register(phoneNumber, password, "3", phoneCode)
                .compose(RxSchedulers.<RegisterEntity>ioToMain())
                .subscribe(new ApiSubscriber<RegisterEntity>() {
                    @Override
                    protected void onSuccess(RegisterEntity registerEntity) {
                        // The result of the login comes back as a LoginErrorEvent.
                        LoginHelper.loginByPassword(phoneNumber, password);
                    }

                    @Override
                    protected void onFailure(String message) {
                        dismissLoading();
                        ToastUtils.show(message);
                    }
                }));
    }

    /**
     * Delivered on the main thread whichever thread posted the event. A code of 0 is treated as
     * success; any other code only shows event.message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginErrorEvent event) {
        dismissLoading();
        if (event.code == 0) {
            ToastUtils.show("登录成功");
            // The login flag is set and written to cache before the main page opens, so that page
            // starts with the account already logged in.
            AccountModel.getInstance().setLogin(true);
            AccountModel.getInstance().writeToCache();
            // The login page that opened this one is closed too, so back from the main page
            // leaves the app.
            ActivityStack.getInstance().finishActivityByClass(LoginActivity.class);
            UIHelper.showMainPage(getActivity());
        } else {
            ToastUtils.show(event.message);
        }
    }
}
