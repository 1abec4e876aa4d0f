/*
 * Lets a user who signed in with a third-party account bind a phone number. newInstance stores the
 * account and a password flag in the arguments, and parseArguments reads them back. initViews
 * shows the avatar and nickname, keeps both buttons disabled until the number has 11 characters
 * and the code has 4, and builds a 60-second countdown. Get-code requests an SMS code and starts
 * the countdown on success. Submit sends the bind request, then either opens the password page or
 * refreshes user info and closes the activity.
 */
package lib.live.module.account.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.banma.live.R;
import com.md.core.utils.validate.PhoneValidator;

import lib.live.api.ApiClient;
import lib.live.api.rx.ApiSubscriber;
import lib.live.api.rx.RxSchedulers;
import lib.live.base.BaseTitleFragment;
import lib.live.callback.SimpleTextWatcher;
import lib.live.model.entity.BaseResult;
import lib.live.model.entity.PhoneCode;
import lib.live.model.entity.third.AuthUser;
import lib.live.presenter.UserInfoRefresher;
import lib.live.utils.CodeCountDownTimer;
import lib.live.utils.common.ImageLoader;
import lib.live.utils.common.TimeFormatter;
import lib.live.utils.common.ToastUtils;

/**
 * 绑定手机界面显示用的Fragment，使用通用的Fragment容器承载
 */
public class BindPhoneFragment extends BaseTitleFragment
{

    /**
     * 获取验证码按钮
     */
    @Bind(R.id.btn_getcode)
    Button mGetCodeButton;

    /**
     * 输入手机号的EditText
     */
    @Bind(R.id.et_phonenum)
    EditText mPhoneNumField;

    /**
     * 输入验证码的EditText
     */
    @Bind(R.id.et_checkcode)
    EditText mPhoneCodeField;

    /**
     * 提交绑定按钮
     */
    @Bind(R.id.btn_banding_next)
    Button mSubmitButton;

    /**
     * 登陆用户的头像
     */
    @Bind(R.id.mi_regist_head)
    ImageView mAtatarView;

    /**
     * 用户昵称
     */
    @Bind(R.id.tv_me_nickname)
    TextView mNickNameField;

    /**
     * 验证码计时器
     */
    private CodeCountDownTimer countDownTimer;

    /**
     * 获取验证码所使用的手机号
     */
    private String phoneNumber;

    /**
     * 用于绑定时使用的手机验证码
     */
    private String phoneCode;

    /**
     * 需要绑定的账号
     */

    private AuthUser authUser;

    /**
     * 第三方登录来源
     */
    private String authType;

    /**
     * 是否需要设置密码
     */

    private boolean needPassword = false;

    /**
     * 获取到一个NewInstance
     *
     * @param authUser 需要绑定的账号
     * @return newInstance
     */
    public static BindPhoneFragment newInstance(AuthUser authUser, boolean needPassword)
    {
        // These keys match the ones parseArguments reads, and the account must be Serializable to
        // go into the Bundle.
        Bundle args = new Bundle();
        args.putSerializable("extra_auth_info", authUser);
        args.putBoolean("extra_need_pwd", needPassword);
        BindPhoneFragment bindPhoneFragment = new BindPhoneFragment();
        bindPhoneFragment.setArguments(args);
        return bindPhoneFragment;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Cancelling stops the timer from calling onTick or onFinish on buttons after the view is
        // gone, and dismissing ensures no loading indicator outlives the view.
        if (countDownTimer.isRunning())
            countDownTimer.cancel();
        dismissLoading();
    }

    @Override
    protected void parseArguments(Bundle argsBundle)
    {
        super.parseArguments(argsBundle);
        if (argsBundle != null)
        {
            authUser = (AuthUser) argsBundle.getSerializable("extra_auth_info");
            // authType is derived once, here, and is later passed unchanged to the bind request.
            authType = TimeFormatter.toThirdType(authUser.getAuthType());
            needPassword = argsBundle.getBoolean("extra_need_pwd");
        }
    }

    @Override
    protected int getContentLayoutId()
    {
        return R.layout.fragment_bind;
    }

    @Override
    protected void initViews(View rootView)
    {
        super.initViews(rootView);
        setTitleResWithColor(R.string.title_bind_phone, com.md.core.R.color.white);
        if (authUser != null)
        {
            if (!TextUtils.isEmpty(authUser.getAvatar()))
                loadAvatar(authUser.getAvatar());
            if (!TextUtils.isEmpty(authUser.getNickName()))
                mNickNameField.setText(authUser.getNickName());
        }
        // With needPassword set, submitting leads on to the password page, so the label names a
        // further step; otherwise binding ends the flow.
        if (needPassword)
            mSubmitButton.setText("下一步");
        else
            mSubmitButton.setText("设置");
        // Both buttons start disabled, and only the text watchers below enable them.
        mGetCodeButton.setEnabled(false);
        mSubmitButton.setEnabled(false);
        mPhoneNumField.addTextChangedListener(new SimpleTextWatcher()
        {
            @Override
            public void afterTextChanged(Editable s)
            {
                // At 11 characters get-code is enabled unless a countdown is running, so retyping
                // the number cannot allow a new request during the wait. Submit also needs a
                // 4-character code. For example, an 11-character number with a 3-character code
                // enables only get-code.
                if (s.length() == 11)
                {
                    if (!countDownTimer.isRunning())
                        mGetCodeButton.setEnabled(true);
                    if (mPhoneCodeField.length() == 4)
                        mSubmitButton.setEnabled(true);
                } else
                {
                    // 手机号不完整时禁用两个按钮
                    mGetCodeButton.setEnabled(false);
                    mSubmitButton.setEnabled(false);
                }
            }
        });
        mPhoneCodeField.addTextChangedListener(new SimpleTextWatcher()
        {
            @Override
            public void afterTextChanged(Editable s)
            {
                // Submit needs both fields complete, and any other code length disables it. For
                // example, a 4-character code with a 10-character number leaves it off.
                if (s.length() == 4)
                {
                    if (mPhoneNumField.getText().length() == 11)
                        mSubmitButton.setEnabled(true);
                    else
                        mSubmitButton.setEnabled(false);
                } else
                {
                    mSubmitButton.setEnabled(false);
                }
            }
        });
        // The countdown runs 60 000 ms with 1000 ms ticks. The label shows the remaining whole
        // seconds, so 45 500 ms left displays 45. onFinish re-enables the button and restores its
        // label.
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

    private void loadAvatar(String avatar)
    {
        ImageLoader.loadImage(getActivity(), avatar, mAtatarView,
                R.drawable.default_head);
    }

    @OnClick(
            {
                    R.id.btn_getcode, R.id.btn_banding_next
            })
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_getcode:
                // The number is checked again even though the watcher enabled the button at 11
                // characters, because length alone does not make a valid number. The purpose sent
                // is modify_phone.
                phoneNumber = mPhoneNumField.getText().toString();
                if (checkPhone(phoneNumber))
                {
                    sendSmsCode(phoneNumber, "modify_phone");
                }
                break;
            case R.id.btn_banding_next:
                // The code is trimmed but the number is not. Both are validated again before the
                // request, and second is always passed as 0.
                phoneCode = mPhoneCodeField.getText().toString().trim();
                phoneNumber = mPhoneNumField.getText().toString();
                if (checkPhone(phoneNumber) && checkCode(phoneCode))
                    bindPhone(phoneNumber, phoneCode, 0, authType, authUser.getUid());
                break;
        }
    }

    /**
     * 检查手机号是否合法
     *
     * @param phoneNumber 手机号
     * @return 是否合法
     */
    private boolean checkPhone(String phoneNumber)
    {
        // Empty and malformed numbers get different toasts. Only a number that passes
        // PhoneValidator returns true.
        if (TextUtils.isEmpty(phoneNumber))
            ToastUtils.show("手机号不能为空");
        else if (!PhoneValidator.isPhoneNumber(phoneNumber))
            ToastUtils.show(getActivity().getResources().getString(R.string.phone_formal_error));
        else
            return true;
        return false;
    }

    /**
     * 检查验证码是否合法
     *
     * @param code 验证码
     * @return 是否合法
     */
    private boolean checkCode(String code)
    {
        // Only the length is checked, so any 4 characters pass: "12a4" returns true, while "123"
        // shows a toast.
        if (code.length() == 4)
            return true;
        else
        {
            ToastUtils.show("请输入正确的手机验证码");
            return false;
        }
    }

    /**
     * 发送验证码
     *
     * @param phoneNumber 手机号
     * @param type        验证码用途
     */
    private void sendSmsCode(String phoneNumber, String type)
    {

        // Only a successful response disables the button and starts the countdown. On failure the
        // button stays enabled for a retry, and the server's message is shown.
        addSubscription(ApiClient.getInstance().getAccountApi().getCode(phoneNumber, type).compose(RxSchedulers.<PhoneCode>ioToMain())
                .subscribe(new ApiSubscriber<PhoneCode>()
                {
                    @Override
                    protected void onSuccess(PhoneCode phoneCode)
                    {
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
     * 提交设置绑定信息
     *
     * @param phoneNumber 手机号
     * @param code        验证码
     * @param type        第三方的类型
     * @param uid         第三方的uid
     */
    private void bindPhone(final String phoneNumber, final String code, int second, final String type, String uid)
    {
        // second and the two 0.00 values are sent as given. This request uses the applySchedulers
        // transformer, whereas the code request uses ioToMain.
        addSubscription(ApiClient.getInstance().getUserApi().bindPhone(phoneNumber, code, type, uid, second, 0.00, 0.00).compose(RxSchedulers.<BaseResult>applySchedulers()).subscribe(new ApiSubscriber<BaseResult>()
        {
            @Override
            protected void onSuccess(BaseResult baseResult)
            {
                // The phone number and account are passed to the password page, which continues
                // the flow. Without the flag, user info is refreshed before the hosting activity
                // closes.
                if (needPassword)
                {
                    startFragment(SettingPasswordFragment.newInstance(phoneNumber, authUser));
                }
                else
                {
                    UserInfoRefresher.refreshUserInfo();
                    getActivity().finish();
                }
            }

            @Override
            protected void onFailure(String message)
            {
                ToastUtils.show(message);
            }
        }));
    }

}
