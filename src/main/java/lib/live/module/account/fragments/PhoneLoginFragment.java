/*
 * Runs the phone-and-password sign-in screen. initViews wires the clicks; the login click checks
 * the input and starts LoginHelper.loginByPassword behind a loading dialog. onMessageEvent then
 * receives the LoginErrorEvent that ends the attempt, but only while the fragment is subscribed
 * between onStart and onStop. On success the account is marked logged in, written to cache and the
 * main page opened; on failure the event's message is shown.
 */
package lib.live.module.account.fragments;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.banma.live.R;
import com.md.core.utils.validate.PhoneValidator;

import lib.live.base.BaseTitleFragment;
import lib.live.event.LoginErrorEvent;
import lib.live.model.AccountModel;
import lib.live.module.UIHelper;
import lib.live.module.account.activities.RegisterActivity;
import lib.live.presenter.LoginHelper;
import lib.live.utils.common.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 手机号登录：手机号加密码登录，并进入短信登录、忘记密码和注册页面
 */
public class PhoneLoginFragment extends BaseTitleFragment {

    /**
     * These fields are package-private rather than private because the view binder assigns them
     * directly.
     */
    @Bind(R.id.et_login_phone)
    EditText mPhoneNumField;
    @Bind(R.id.et_login_password)
    EditText mPasswordField;
    @Bind(R.id.btn_phone_login)
    Button mLoginButton;
    @Bind(R.id.tv_login_msg)
    TextView mMsgLoginView;
    @Bind(R.id.tv_login_forget)
    TextView mForgetView;
    @Bind(R.id.tv_login_register)
    TextView mRegisterView;

    public static PhoneLoginFragment newInstance() {
        return new PhoneLoginFragment();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while visible, so a login finished on another page is not handled here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the register call in onStart; EventBus throws if the same subscriber
        // registers twice, so the two calls must stay balanced.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_phone_login;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        setTitleResWithColor(R.string.login_phone_title, com.md.core.R.color.white);

        mLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone is trimmed but the password is not, so spaces typed in a password are
                // sent as part of it.
                String phone = mPhoneNumField.getText().toString().trim();
                String password = mPasswordField.getText().toString();
                // Checks run in order and stop at the first failure: empty phone, then phone
                // format, then empty password. Only input that passes all three shows the loader
                // and sends the request.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show("手机号不能为空");
                } else if (!PhoneValidator.isPhoneNumber(phone)) {
                    ToastUtils.show(getActivity().getResources().getString(R.string.phone_formal_error));
                } else if (TextUtils.isEmpty(password)) {
                    ToastUtils.show("密码不能为空");
                } else {
                    showLoadingWithText("登录中...", false);
                    // The result comes back as a LoginErrorEvent.
                    LoginHelper.loginByPassword(phone, password);
                }
            }
        });
        mMsgLoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startFragment(MsgLoginFragment.newInstance());
            }
        });
        mForgetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startFragment(ForgetPwdFragment.newInstance());
            }
        });
        mRegisterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), RegisterActivity.class));
            }
        });
    }

    /**
     * 订阅登录状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginErrorEvent event) {
        // Dismissed first, so both branches leave no loader showing.
        dismissLoading();
        // Code 0 is the only success; any other code shows the event's message as sent.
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
