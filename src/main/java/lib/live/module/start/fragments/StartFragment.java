/*
 * Runs the start step: it registers the app with the push service, waits briefly, fetches the
 * remote app configuration, then routes by the stored login type. That route leads to the guide,
 * the login page or an automatic login. Login outcomes arrive through EventBus, so the fragment
 * stays registered from view creation to view destruction. It handles login error, login step and
 * auth events on the main thread, and each of these ends at the main page or the login page.
 */
package lib.live.module.start.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.banma.live.R;
import com.banma.live.config.AppConstants;
import com.orhanobut.logger.Logger;
import com.igexin.sdk.PushManager;
import com.md.core.utils.app.AppHelper;

import lib.live.api.ApiClient;
import lib.live.api.rx.ApiSubscriber;
import lib.live.api.rx.RxSchedulers;
import lib.live.base.BaseLoadingFragment;
import lib.live.event.AuthUserEvent;
import lib.live.event.LoginErrorEvent;
import lib.live.event.LoginStepEvent;
import lib.live.model.AccountModel;
import lib.live.model.AppModel;
import lib.live.model.entity.AppOuterInfo;
import lib.live.model.entity.third.AuthUser;
import lib.live.module.UIHelper;
import lib.live.presenter.LoginHelper;
import lib.live.service.MDPushService;
import lib.live.utils.common.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StartFragment extends BaseLoadingFragment {

    public static StartFragment newInstance() {
        return new StartFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_start;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so login events are delivered only
        // while the view exists.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        PushManager.getInstance().initialize(getActivity().getApplicationContext(), MDPushService.class);
        String clientID = PushManager.getInstance().getClientid(getActivity().getApplicationContext());
        // 保存 个推cid
        AppModel.getInstance().setPushCid(clientID);
        Logger.d(" clientID" + clientID);

        // The config fetch starts 800 ms after the views are set up, which keeps the start screen
        // on view for at least that long.
        view.findViewById(R.id.start_layout).postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchAppConfig();
            }
        }, 800);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    private void fetchAppConfig() {
        addSubscription(ApiClient.getInstance().getAccountApi().getInitInfo()
                .compose(RxSchedulers.<AppOuterInfo>ioToMain())
                .subscribe(new ApiSubscriber<AppOuterInfo>() {
            @Override
            protected void onSuccess(AppOuterInfo data) {
                AppModel.getInstance().setAppOutConfig(data);
                proceedAfterConfig();
            }

            @Override
            protected void onFailure(String msg) {
                // A failed config fetch only shows a toast; both outcomes continue to routing, so
                // startup does not stop on a config error.
                ToastUtils.show(msg);
                proceedAfterConfig();
            }
        }));
    }

    private void proceedAfterConfig() {
        routeByLoginType();
    }

    private void routeByLoginType() {
        AppHelper.AppVersion appVersion = AppHelper.getAppVersion(getActivity());
        // Falls back to version code 1 when getAppVersion returns null.
        int versionCode = 1;
        if (appVersion != null) {
            versionCode = appVersion.getVersionCode();
        }
        AppModel.getInstance().setVersionCode(versionCode);

        int loginType = AccountModel.getInstance().getLoginType();
        // Type 0 shows the guide only until it has been marked shown (GuideFragment marks it);
        // after that, type 0 goes straight to login.
        if (loginType == 0 && !AppConstants.isGuideShown()) { // 首次启动先显示引导页, 引导页再进入登录页
            UIHelper.showGuide(getActivity());
        } else if (loginType == 0) {           // 跳转登录页
            UIHelper.goLoginPage(getActivity(), 0);
        } else if (loginType == 1) { // 用户账号登录
            // Type 1 retries password login with the stored name and password; if either one is
            // empty, the user goes to login instead.
            String loginName = AccountModel.getInstance().getLoginName();
            String loginPassword = AccountModel.getInstance().getLoginPwd();
            if (TextUtils.isEmpty(loginName) || TextUtils.isEmpty(loginPassword)) {
                UIHelper.goLoginPage(getActivity(), 0);
            } else {
                LoginHelper.loginByPassword(loginName, loginPassword);
            }
        } else if (loginType == 2) {
            // Type 2 is not logged in automatically and, like any unlisted type below, goes to
            // login.
            UIHelper.goLoginPage(getActivity(), 0);
        } else if (loginType == 3                        // 第三方登录
                || loginType == 4) {
            // Types 3 and 4 log in again through the third party using only the saved uid, passing
            // the login type and empty strings for the other AuthUser fields; without a uid the
            // user goes to login.
            String thirdUid = AccountModel.getInstance().getThirdUid();
            if (!TextUtils.isEmpty(thirdUid)) {
                AuthUser authUser = new AuthUser(loginType, thirdUid, "", "", "");
                LoginHelper.loginByThirdParty(authUser);
            } else {
                UIHelper.goLoginPage(getActivity(), 0);
            }
        } else {                                                // 其他,跳转登录页
            UIHelper.goLoginPage(getActivity(), 0);
        }
    }

    /**
     * Code 0 marks the account logged in, writes the cache and opens the main page; any other code
     * toasts the message and opens login with EVENT_LOGIN.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginErrorEvent event) {
        dismissLoading();
        if (event.code == 0) { // 登录成功
            AccountModel.getInstance().setLogin(true);
            AccountModel.getInstance().writeToCache();
            UIHelper.showMainPage(getActivity());
        } else { // 登录错误
            ToastUtils.show(event.message);
            AccountModel.getInstance().setLogin(false);
            UIHelper.goLoginPage(getActivity(), UIHelper.EVENT_LOGIN);
        }
    }

    /**
     * Any login step event ends automatic login and opens login with EVENT_LOGIN.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginStepEvent event) {
        dismissLoading();
        AccountModel.getInstance().setLogin(false);
        UIHelper.goLoginPage(getActivity(), UIHelper.EVENT_LOGIN);
    }

    /**
     * Only flag 1 marks the account logged out and sends the user to login; any other flag is
     * ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AuthUserEvent event) {
        if (event.flag == 1) {
            AccountModel.getInstance().setLogin(false);
            UIHelper.goLoginPage(getActivity(), UIHelper.EVENT_LOGIN);
        }
    }

}
