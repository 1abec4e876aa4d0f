/*
 * Shows the login entry screen, which offers WeChat, QQ and phone login and links to the user
 * agreement. Parsing arguments first clears the account, user and current-live models. While the
 * view exists, the fragment is registered on the default EventBus. A WeChat or QQ tap shows
 * loading and asks UMShareAPI for the platform's user info; authListener turns that info into an
 * AuthUser and hands it to LoginHelper.loginByThirdParty. Results come back as events: a
 * LoginErrorEvent with code 0 opens the main page, and an AuthUserEvent with flag 1 or any
 * LoginStepEvent opens the phone binding page and finishes the activity.
 */
package lib.live.module.account.fragments;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.banma.live.R;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import lib.live.base.BaseLoadingFragment;
import lib.live.event.AuthUserEvent;
import lib.live.event.LoginErrorEvent;
import lib.live.event.LoginStepEvent;
import lib.live.model.AccountModel;
import lib.live.model.AppModel;
import lib.live.model.CurLiveModel;
import lib.live.model.UserModel;
import lib.live.model.entity.third.AuthUser;
import lib.live.module.UIHelper;
import lib.live.presenter.LoginHelper;
import lib.live.utils.common.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录主页面
 */
public class LoginFragment extends BaseLoadingFragment {

    @Bind(R.id.ll_login_wechat)
    LinearLayout mLlLoginWechat;
    @Bind(R.id.ll_login_qq)
    LinearLayout mLlLoginQq;
    @Bind(R.id.ll_login_phone)
    LinearLayout mLlLoginPhone;
    @Bind(R.id.tv_login_service)
    TextView mTvLoginService;

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    protected void parseArguments(Bundle bundle) {
        super.parseArguments(bundle);
        // Clears all three models each time arguments are parsed, so account, user and live state
        // from an earlier session do not carry into this login.
        AccountModel.getInstance().reset();
        UserModel.getInstance().reset();
        CurLiveModel.getInstance().reset();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 注册到消息总线
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        // Registration here pairs with unregister in onDestroyView, so the event handlers below
        // are called only while the view exists.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 注销消息总线
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        // Frees the UMeng share resources held for this activity once the screen's view is
        // destroyed.
        UMShareAPI.get(getActivity()).release();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        mLlLoginPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startFragment(PhoneLoginFragment.newInstance());
            }
        });

        mLlLoginWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Loading stays visible until authListener or one of the event handlers calls
                // dismissLoading.
                showLoading(true);
                // The result arrives asynchronously through authListener; this call does not wait
                // for it.
                UMShareAPI.get(getActivity()).getPlatformInfo(getActivity(), SHARE_MEDIA.WEIXIN, authListener);
            }
        });

        mLlLoginQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoading(true);
                UMShareAPI.get(getActivity()).getPlatformInfo(getActivity(), SHARE_MEDIA.QQ, authListener);
            }
        });

        //增加下划线
        mTvLoginService.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // setFlags replaces every paint flag with the underline flag alone, so anti-aliasing has
        // to be switched back on afterwards.
        mTvLoginService.getPaint().setAntiAlias(true);


        mTvLoginService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the service-terms string resource and the agreement URL from AppModel's
                // platform info to the web page.
                UIHelper.showWebPage(getActivity(), getActivity().getResources().getString(R.string.login_tv_service_ok), AppModel.getInstance().getPlatInfo().getUserAgreement());
            }
        });
    }

    /**
     * 订阅登录状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginErrorEvent event) {
        // Code 0 sets the login flag and caches the account before the main page opens; any other
        // code shows the event's message and leaves this screen open.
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

    /**
     * A third-party account that still needs a phone (flag 1) or a password goes on to the bind
     * page, which binds the phone, sets the password and then logs in. This screen closes, so only
     * that page answers the login result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AuthUserEvent event) {
        // Events with any flag other than 1 only dismiss loading, and the user stays on this
        // screen.
        dismissLoading();
        if (event.flag == 1) {
            UIHelper.goBindPhonePage(getActivity(), event.getAuthUser(), true);
            getActivity().finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginStepEvent event) {
        // Unlike AuthUserEvent, every LoginStepEvent goes to the bind page without checking a
        // flag.
        dismissLoading();
        UIHelper.goBindPhonePage(getActivity(), event.getAuthUser(), true);
        getActivity().finish();
    }

    // 登录监听
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> info) {

            // Builds the AuthUser from the platform and the info map that UMeng returns; the
            // loading state is not dismissed on this path.
            AuthUser authUser = new AuthUser();

            // QQ maps to auth type 3 and WeChat to 4; any other platform leaves the type unset.
            if (platform.toString().equals("QQ")) {
                authUser.setAuthType(3);
            } else if (platform.toString().equals("WEIXIN")) {
                authUser.setAuthType(4);
            }

            // Only the keys uid, name, iconurl and gender are read; other keys are ignored, and a
            // key that is absent leaves its field unset.
            for (String key : info.keySet()) {
                if (key.equals("uid")) {
                    authUser.setUid(info.get(key));
                }
                if (key.equals("name")) {
                    authUser.setNickName(info.get(key));
                }
                if (key.equals("iconurl")) {
                    authUser.setAvatar(info.get(key));
                }
                if (key.equals("gender")) {
                    // A gender of "男" becomes sex "0"; any other value, such as "女", becomes "1".
                    if (info.get(key).equals("男")) {
                        authUser.setSex("0");
                    } else {
                        authUser.setSex("1");
                    }
                }
            }
            // The outcome comes back later as one of the events handled above, and those handlers
            // dismiss loading.
            LoginHelper.loginByThirdParty(authUser);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Both failure paths only clear loading and show a toast, so the user can tap again.
            dismissLoading();
            ToastUtils.show("获取用户信息出错了");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            dismissLoading();
            ToastUtils.show("取消了");
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI gets the activity result so that it can finish the WeChat or QQ authorization
        // and call authListener.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }
}
