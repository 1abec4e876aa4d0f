/*
 * Logs the user in with a phone number and an SMS code. A text watcher enables the code button
 * only while the phone field holds exactly 11 characters and no countdown is running. A tap on the
 * code button validates the number and requests a "login" code, and the CountdownButton starts
 * once the server accepts. The login button validates both fields and calls
 * LoginHelper.loginByPhone. The result arrives as a LoginErrorEvent while the view is registered
 * on the EventBus; code 0 marks the account logged in, caches it and opens the main page.
 */
package lib.live.module.account.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;

import com.banma.live.R;
import com.md.core.utils.validate.PhoneValidator;
import com.md.core.widget.CountdownButton;

import lib.live.base.BaseTitleFragment;
import lib.live.callback.SimpleTextWatcher;
import lib.live.event.LoginErrorEvent;
import lib.live.model.AccountModel;
import lib.live.model.entity.PhoneCode;
import lib.live.module.UIHelper;
import lib.live.api.ApiClient;
import lib.live.api.rx.ApiSubscriber;
import lib.live.api.rx.RxSchedulers;
import lib.live.presenter.LoginHelper;
import lib.live.utils.common.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 短信登录
 */
public class MsgLoginFragment extends BaseTitleFragment {

    @Bind(R.id.btn_msg_login)
    Button mLoginButton;
    @Bind(R.id.et_sms_phone)
    EditText mPhoneNumField;
    @Bind(R.id.et_sms_code)
    EditText mPhoneCodeField;
    @Bind(R.id.btn_featch_code)
    CountdownButton mGetCodeButton;

    public static MsgLoginFragment newInstance() {
        return new MsgLoginFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 注册到消息总线
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 注销消息总线
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_msg_login;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        setTitleResWithColor(R.string.login_msg_title, com.md.core.R.color.white);

        mPhoneNumField.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Checks only length and countdown state: 11 characters with no countdown enables
                // the button, while 10 or 12 characters disables it. isPhoneValid checks the
                // number's format later, on tap.
                if (s.length() == 11 && !mGetCodeButton.isCounting()) {
                    mGetCodeButton.setEnabled(true);
                } else {
                    mGetCodeButton.setEnabled(false);
                }
            }
        });

        // This watcher does nothing; typing a code changes no button state.
        mPhoneCodeField.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The code is trimmed before its length check, but the phone number is taken
                // exactly as typed.
                String phoneCodeText = mPhoneCodeField.getText().toString().trim();
                String phoneNumText = mPhoneNumField.getText().toString();
                // The && stops at the first failure, so a bad phone number shows only the phone
                // toast and the code is not checked.
                if (isPhoneValid(phoneNumText) && isCodeValid(phoneCodeText)) {
                    LoginHelper.loginByPhone(phoneNumText, phoneCodeText);
                }
            }
        });

        mGetCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phoneNumText = mPhoneNumField.getText().toString();
                if (isPhoneValid(phoneNumText)) {
                    sendSmsCode(phoneNumText, "login");
                }
            }
        });
    }

    /**
     * 手机号是否正确
     */
    private boolean isPhoneValid(String phoneNumText) {
        // Empty input is tested before the format check so that it gets its own message.
        if (TextUtils.isEmpty(phoneNumText)) {
            ToastUtils.show("手机号不能为空");
            return false;
        }
        if (!PhoneValidator.isPhoneNumber(phoneNumText)) {
            ToastUtils.show(getActivity().getResources().getString(R.string.phone_formal_error));
            return false;
        }
        return true;
    }

    /**
     * 验证码是否正确
     */
    private boolean isCodeValid(String phoneCodeText) {
        // Requires exactly four characters: "123" and "12345" are both rejected. The characters
        // themselves are not checked.
        if (phoneCodeText.length() != 4) {
            ToastUtils.show("请输入正确的手机验证码");
            return false;
        }
        return true;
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
                        // The countdown starts only after the server accepts the request, so a
                        // failed request leaves the button usable.
                        mGetCodeButton.start();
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
        // No loading state is shown on this screen, so unlike the other login handlers this one
        // has nothing to dismiss.
        if (event.code == 0) {
            ToastUtils.show("登录成功");
            AccountModel.getInstance().setLogin(true);
            AccountModel.getInstance().writeToCache();
            UIHelper.showMainPage(getActivity());
        } else {
            ToastUtils.show(event.message);
        }
    }
}
