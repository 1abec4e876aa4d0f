/*
 * Collects a password typed twice, checks that both entries are filled and equal, and sends it
 * with the phone number from the fragment arguments to the user API. On success, a logged-in
 * user's activity is closed, while a logged-out user with an AuthUser is logged in through
 * LoginHelper.loginByThirdParty. The login outcome comes back as a LoginErrorEvent on the
 * EventBus, which this fragment listens for between onCreateView and onDestroyView. Code 0 marks
 * the account logged in, caches it and opens the main page.
 */
package lib.live.module.account.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.banma.live.R;
import com.orhanobut.logger.Logger;

import lib.live.api.rx.ApiSubscriber;
import lib.live.api.ApiClient;
import lib.live.api.rx.RxSchedulers;
import lib.live.base.BaseTitleFragment;
import lib.live.event.LoginErrorEvent;
import lib.live.model.AccountModel;
import lib.live.model.entity.BaseResult;
import lib.live.model.entity.third.AuthUser;
import lib.live.module.UIHelper;
import lib.live.presenter.LoginHelper;
import lib.live.utils.common.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingPasswordFragment extends BaseTitleFragment {

    @Bind(R.id.et_pass_one)
    EditText etPassOne;
    @Bind(R.id.et_pass_two)
    EditText etPassTwo;
    @Bind(R.id.btn_pss_login)
    Button btnPssLogin;

    private String phoneNum;

    private AuthUser authUser;

    /**
     * These argument keys must match the ones parseArguments reads back. authUser may be null, and
     * then submitPassword's success path only hides the loader.
     */
    public static SettingPasswordFragment newInstance(String phoneNum, AuthUser authUser) {
        SettingPasswordFragment fragment = new SettingPasswordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_phone_num", phoneNum);
        bundle.putSerializable("extra_auth_info",authUser);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //注册eventbus
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {

        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    protected void parseArguments(Bundle bundle) {

        super.parseArguments(bundle);
        // With no arguments, the phone number becomes an empty string and authUser stays null.
        if (bundle != null) {
            phoneNum = getArguments().getString("extra_phone_num");
            authUser = (AuthUser) getArguments().getSerializable("extra_auth_info");
        } else {
            phoneNum = "";
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_setting_password;
    }


    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        setTitleResWithColor(R.string.title_set_pwd, com.md.core.R.color.white);
        // The label is chosen once, from the login state when the view is built, and matches the
        // two branches of submitPassword's success handler.
        if (AccountModel.getInstance().isLogin()) {
            btnPssLogin.setText("设置");
        } else {
            btnPssLogin.setText("登录");
        }
    }

    @OnClick({R.id.btn_pss_login})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_pss_login:
                String passOne = etPassOne.getText().toString();
                String passTwo = etPassTwo.getText().toString();
                // Either field empty shows a toast. The comparison is exact with nothing trimmed,
                // so "abc" and "abc " count as different.
                if (TextUtils.isEmpty(passOne) || TextUtils.isEmpty(passTwo)) {
                    ToastUtils.show(getActivity().getResources().getString(R.string.general_et_null));
                } else if (passOne.equals(passTwo)) {
                    submitPassword(phoneNum, passOne);
                } else {
                    ToastUtils.show(getActivity().getResources().getString(R.string.general_password_identical));
                }
                break;
        }
    }


    public void submitPassword(String phone, String password) {
        // The loading text is shown only to logged-out users, but dismissLoading is still called
        // in both callbacks for logged-in users too.
        if (!AccountModel.getInstance().isLogin()) {
            showLoadingWithText("登录中...", false);
        }
        addSubscription(ApiClient.getInstance().getUserApi().setPassword(phone, password)
                .compose(RxSchedulers.<BaseResult>applySchedulers())
                .subscribe(new ApiSubscriber<BaseResult>() {


                    @Override
                    protected void onSuccess(BaseResult baseResult) {
                        dismissLoading();
                        // With authUser null nothing follows. With it set, a logged-in user's
                        // activity closes; otherwise the third-party login starts and its result
                        // arrives in onMessageEvent.
                        if (authUser != null) {
                            if (AccountModel.getInstance().isLogin()) {
                                getActivity().finish();
                            } else {
                                //登录
                                LoginHelper.loginByThirdParty(authUser);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        dismissLoading();
                        ToastUtils.show(message);
                    }

                }));
    }


    /**
     * Login result handler
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginErrorEvent event) {
        // ThreadMode.MAIN delivers this on the main thread, so it can hide the loader shown by
        // submitPassword and show toasts. Code 0 is success; any other code shows the event's
        // message.
        dismissLoading();
        if (event.code == 0) {
            ToastUtils.show("登录成功");
            AccountModel.getInstance().setLogin(true);
            AccountModel.getInstance().writeToCache();
            UIHelper.showMainPage(getActivity());
            Logger.d("MAIN");
        } else {
            ToastUtils.show(event.message);
        }
    }
}
