/*
 * Resets a forgotten password by phone, then signs the user straight in. initViews attaches the
 * click listeners. Get-code validates the number and requests an SMS code, starting a 60-second
 * countdown on success. Submit checks the number, code and password, requires the two passwords to
 * match, and calls the reset API. A successful reset triggers LoginHelper.loginByPassword, and its
 * result arrives as a LoginErrorEvent through EventBus while the fragment is registered, between
 * onStart and onStop.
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
import lib.live.base.BaseTitleFragment;
import lib.live.model.AccountModel;
import lib.live.model.entity.PhoneCode;
import lib.live.model.entity.UserEntity;
import lib.live.module.UIHelper;
import lib.live.presenter.LoginHelper;
import lib.live.event.LoginErrorEvent;
import lib.live.utils.CodeCountDownTimer;
import lib.live.utils.common.TimeFormatter;
import lib.live.utils.common.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 忘记密码界面使用的Fragment，需要由通用的Fragment容器来进行承载
 */
public class ForgetPwdFragment
        extends BaseTitleFragment
{

    /**
     * 获取短信验证码
     */
    @Bind(R.id.btn_forget_code)
    Button mGetCodeButton;

    /**
     * 输入手机号的EditText
     */
    @Bind(R.id.et_forget_phone)
    EditText mPhoneNumField;

    /**
     * 输入验证码的字段
     */
    @Bind(R.id.et_forget_code)
    EditText mPhoneCodeField;

    /**
     * 输入新密码的输入框
     */
    @Bind(R.id.et_forget_password)
    EditText mPasswordField;

    /**
     * 输入确认密码的输入框
     */
    @Bind(R.id.et_forget_pass)
    EditText mConfimPwdField;

    /**
     * 提交登陆按钮
     */
    @Bind(R.id.btn_forget_login)
    Button mSubmitButton;

    /**
     * 验证码计时器
     */
    private CodeCountDownTimer countDownTimer;

    public static ForgetPwdFragment newInstance()
    {
        return new ForgetPwdFragment();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // There is no running check here, so initViews must have built countDownTimer before the
        // view is destroyed.
        countDownTimer.cancel();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Because registration is tied to onStart and onStop, a login result posted while the
        // fragment is stopped is not delivered to onMessageEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentLayoutId()
    {
        return R.layout.fragment_forget_pwd;
    }

    @Override
    protected void initViews(View rootView)
    {
        super.initViews(rootView);
        setTitleResWithColor(R.string.login_forget, com.md.core.R.color.white);
        mGetCodeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String phone = mPhoneNumField.getText().toString();
                // Unlike the bind screen, there is no empty check and no length-based enabling;
                // any number that fails PhoneValidator gets the format toast. The purpose sent is
                // rst_pass.
                if (PhoneValidator.isPhoneNumber(phone))
                    sendSmsCode(phone, "rst_pass");
                else
                    ToastUtils.show(getActivity().getResources().getString(R.string.phone_formal_error));
            }
        });
        mSubmitButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String phoneNum = mPhoneNumField.getText().toString();
                String phoneCode = mPhoneCodeField.getText().toString();
                String pwd = mPasswordField.getText().toString();
                String confimPwd = mConfimPwdField.getText().toString();
                // The three checks run in order and stop at the first failure. The passwords are
                // compared only after the password itself passes, and none of the values is
                // trimmed.
                if (TimeFormatter.checkPhone(phoneNum) && TimeFormatter.checkCode(phoneCode) && TimeFormatter.checkPassword(pwd))
                    if (!pwd.equals(confimPwd))
                        ToastUtils.show("两次输入密码不一致");
                    else
                        resetPassword(phoneNum, pwd, phoneCode);
            }
        });
        // This is the same countdown as the bind screen, 60 seconds with one-second ticks. The
        // label shows the remaining whole seconds, and onFinish re-enables the button.
        countDownTimer = new CodeCountDownTimer(1000 * 60, 1000)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {
                mGetCodeButton.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish()
            {
                mGetCodeButton.setEnabled(true);
                mGetCodeButton.setText("获取验证码");
            }
        };
    }

    /**
     * 获取短信验证码
     *
     * @param phoneNumber 手机号
     * @param type        验证码类型
     */
    public void sendSmsCode(String phoneNumber, String type)
    {
        addSubscription(ApiClient.getInstance().getAccountApi().getCode(phoneNumber, type).compose(RxSchedulers.<PhoneCode>ioToMain())
                .subscribe(new ApiSubscriber<PhoneCode>()
                {
                    @Override
                    protected void onSuccess(PhoneCode phoneCode)
                    {
                        // The button is disabled only after the server accepts the request, and it
                        // stays enabled on failure so the user can retry.
                        mGetCodeButton.setEnabled(false);
                        countDownTimer.start();
                    }

                    @Override
                    protected void onFailure(String message)
                    {
                        ToastUtils.show(message);
                    }
                }));
    }

    /**
     * 重置账号的密码
     *
     * @param phoneNumber 手机号
     * @param password    密码
     * @param phoneCode   验证码
     */
    private void resetPassword(final String phoneNumber, final String password, String phoneCode)
    {
        // The loading dialog stays up after a successful reset. It is dismissed only in onFailure
        // or when the login event arrives.
        showLoadingWithText(getResources().getString(R.string.general_loading), false);
        addSubscription(ApiClient.getInstance().getAccountApi().forgetPassword(phoneNumber, password, phoneCode)
                .compose(RxSchedulers.<UserEntity>ioToMain()).subscribe(new ApiSubscriber<UserEntity>()
                {
                    @Override
                    protected void onSuccess(UserEntity userEntity)
                    {
                        // The new password is used to log in right away, and the returned
                        // UserEntity is not read. The login result comes back through
                        // onMessageEvent.
                        LoginHelper.loginByPassword(phoneNumber, password);
                    }

                    @Override
                    protected void onFailure(String message)
                    {
                        dismissLoading();
                        ToastUtils.show(message);
                    }
                }));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginErrorEvent event)
    {
        dismissLoading();
        // Code 0 marks the account as logged in, writes it to the cache and opens the main page.
        // Any other code shows the event's message.
        if (event.code == 0)
        {
            ToastUtils.show("登录成功");
            AccountModel.getInstance().setLogin(true);
            AccountModel.getInstance().writeToCache();
            UIHelper.showMainPage(getActivity());
        }
        else
        {
            ToastUtils.show(event.message);
        }
    }

}
