/*
 * Runs the app's login flows and reports their outcome over EventBus. Password, phone and
 * third-party login share one chain: fetch init info on an IO thread, store it in AppModel and its
 * cache, then call the matching login endpoint. On success the session is saved in AccountModel,
 * then the ILive login and the RongIM connect are started side by side. A successful RongIM
 * connect runs autoLogin, which refreshes app config and the user profile, caches both models and
 * posts a code-0 LoginErrorEvent as the success message. Failures in these login paths post a code
 * -1 LoginErrorEvent.
 */
package lib.live.presenter;

import com.banma.live.R;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveLoginManager;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import lib.live.api.ApiClient;
import lib.live.api.rx.ApiSubscriber;
import lib.live.api.rx.RxSchedulers;
import lib.live.api.AccountApi;
import lib.live.api.UserApi;
import lib.live.app.AppContext;
import lib.live.event.AuthUserEvent;
import lib.live.event.LoginErrorEvent;
import lib.live.event.LoginStepEvent;
import lib.live.model.AccountModel;
import lib.live.model.AppModel;
import lib.live.model.UserModel;
import lib.live.model.entity.AccountInfo;
import lib.live.model.entity.AppEntity;
import lib.live.model.entity.AppOuterInfo;
import lib.live.model.entity.BaseResult;
import lib.live.model.entity.UserEntity;
import lib.live.model.entity.third.AuthUser;
import lib.live.utils.common.TimeFormatter;

public class LoginHelper {
    /**
     * Code -1 marks a failure; the error text travels in the message field.
     */
    private static void postError(String errorCode) {
        EventBus.getDefault().post(new LoginErrorEvent(-1, errorCode));
    }


    /**
     * Code 0 marks an informational message on the same event type; autoLogin uses it to report
     * success.
     */
    private static void postMessage(String str) {
        EventBus.getDefault().post(new LoginErrorEvent(0, str));
    }


    /**
     * 账户名登陆
     */
    public static void loginByPassword(final String username, final String password) {
        // The login call runs inside flatMap, so it starts only after init info arrives and is
        // saved; if fetching init info fails, no login request is made.
        final AccountApi accountApi = ApiClient.getInstance().getAccountApi();
        accountApi.getInitInfo()
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<BaseResult<AppOuterInfo>, Observable<BaseResult<AccountInfo>>>() {
                    @Override
                    public Observable<BaseResult<AccountInfo>> call(BaseResult<AppOuterInfo> baseResult) {
                        return saveAppConfigAndLogin(baseResult);
                    }

                    private Observable<BaseResult<AccountInfo>> saveAppConfigAndLogin(BaseResult<AppOuterInfo> baseResult) {
                        // Config is stored and cached before the login request is issued, so it
                        // persists even when login then fails.
                        AppModel.getInstance().setAppOutConfig(baseResult.data);
                        AppModel.getInstance().writeToCache();
                        // Coordinates are sent as 0.0 and a literal 3 is passed, as in the other
                        // login calls, along with the app's version name and two empty strings.
                        return accountApi.login(username, password, "0.0", "0.0", "3", AppContext.getInstance().getVersionName(), "", "");
                    }
                })
                .compose(RxSchedulers.<AccountInfo>ioToMain())
                .subscribe(new ApiSubscriber<AccountInfo>() {
                    @Override
                    protected void onSuccess(AccountInfo accountInfo) {
                        // Records login type 1, the credentials and the session id before the two
                        // SDK logins start.
                        AccountModel.getInstance().setLoginType(1);
                        AccountModel.getInstance().setLoginName(username);
                        AccountModel.getInstance().setLoginPwd(password);
                        AccountModel.getInstance().setSessionId(accountInfo.getSessionId());
                        // These two run concurrently; autoLogin is triggered by the RongIM connect
                        // alone, not by the ILive result.
                        loginTencent(accountInfo.getTencentUid(), accountInfo.getTencentSign());
                        connectRongIm(accountInfo.getToken());
                    }

                    @Override
                    protected void onFailure(String message) {
                        postError(message);
                    }
                });
    }

    /**
     * 手机登陆
     */
    public static void loginByPhone(final String phone, final String smsCode) {
        // Same chain as loginByPassword, but ending in the SMS-code login endpoint.
        final AccountApi accountApi = ApiClient.getInstance().getAccountApi();
        accountApi.getInitInfo()
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<BaseResult<AppOuterInfo>, Observable<BaseResult<AccountInfo>>>() {
                    @Override
                    public Observable<BaseResult<AccountInfo>> call(BaseResult<AppOuterInfo> baseResult) {
                        return saveAppConfigAndLogin(baseResult);
                    }

                    private Observable<BaseResult<AccountInfo>> saveAppConfigAndLogin(BaseResult<AppOuterInfo> baseResult) {
                        AppModel.getInstance().setAppOutConfig(baseResult.data);
                        AppModel.getInstance().writeToCache();
                        return accountApi.msgLogin(phone, smsCode, 0.0, 0.0, "3");
                    }
                })
                .compose(RxSchedulers.<AccountInfo>ioToMain())
                .subscribe(new ApiSubscriber<AccountInfo>() {
                    @Override
                    protected void onSuccess(AccountInfo accountInfo) {
                        // Type 2 is recorded; for phone login no credentials are kept, only the
                        // session id.
                        AccountModel.getInstance().setLoginType(2);
                        AccountModel.getInstance().setSessionId(accountInfo.getSessionId());
                        LoginHelper.loginTencent(accountInfo.getTencentUid(), accountInfo.getTencentSign());
                        connectRongIm(accountInfo.getToken());
                    }

                    @Override
                    protected void onFailure(String message) {
                        postError(message);
                    }
                });
    }

    /**
     * 第三方登陆
     */
    public static void loginByThirdParty(final AuthUser authUser) {
        // The auth type is converted to its string form once and reused for both the request and
        // the saved account.
        final String thirdType = TimeFormatter.toThirdType(authUser.getAuthType());
        final AccountApi accountApi = ApiClient.getInstance().getAccountApi();
        accountApi.getInitInfo()
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<BaseResult<AppOuterInfo>, Observable<BaseResult<AccountInfo>>>() {
                    @Override
                    public Observable<BaseResult<AccountInfo>> call(BaseResult<AppOuterInfo> baseResult) {
                        return saveAppConfigAndLogin(baseResult);
                    }

                    private Observable<BaseResult<AccountInfo>> saveAppConfigAndLogin(BaseResult<AppOuterInfo> baseResult) {
                        AppModel.getInstance().setAppOutConfig(baseResult.data);
                        AppModel.getInstance().writeToCache();
                        // Sends the third-party uid, nickname and avatar with fixed coordinates
                        // 0.0 and the literal 3.
                        return accountApi.thirdLogin(thirdType, authUser.getUid(), "3", authUser.getNickName(), authUser.getAvatar(), 0.0, 0.0);
                    }
                })
                .compose(RxSchedulers.<AccountInfo>ioToMain())
                .subscribe(new ApiSubscriber<AccountInfo>() {
                    @Override
                    protected void onSuccess(AccountInfo accountInfo) {
                        // The raw auth type, not a fixed number, is stored as the login type here.
                        AccountModel.getInstance().setLoginType(authUser.getAuthType());
                        AccountModel.getInstance().setThirdType(thirdType);
                        AccountModel.getInstance().setThirdUid(authUser.getUid());
                        AccountModel.getInstance().setSessionId(accountInfo.getSessionId());
                        // Three outcomes: if the platform requires a bound phone and the server
                        // flag is 1, an AuthUserEvent with flag 1 is posted; if the flag is not 1
                        // but the account has no password, a LoginStepEvent with step 1 is posted;
                        // otherwise, or when binding is not required, both SDK logins start. In
                        // the first two cases neither SDK login starts here.
                        if (AppModel.getInstance().getPlatInfo().getNeedBindPhone()) {
                            if (accountInfo.getFlag() == 1) {//需绑定手机
                                AuthUserEvent authUserEvent = new AuthUserEvent();
                                authUserEvent.flag = 1;
                                authUserEvent.setAuthUser(authUser);
                                EventBus.getDefault().post(authUserEvent);
                            } else {
                                if (accountInfo.getHavePwd() == 0) {
                                    LoginStepEvent loginStepEvent = new LoginStepEvent();
                                    loginStepEvent.setLoginStep(1);
                                    // Empty password because havePwd is 0 for this account.
                                    loginStepEvent.setPassword("");
                                    loginStepEvent.setAuthUser(authUser);
                                    EventBus.getDefault().post(loginStepEvent);
                                } else {
                                    LoginHelper.loginTencent(accountInfo.getTencentUid(), accountInfo.getTencentSign());
                                    connectRongIm(accountInfo.getToken());
                                }
                            }
                        } else {
                            LoginHelper.loginTencent(accountInfo.getTencentUid(), accountInfo.getTencentSign());
                            connectRongIm(accountInfo.getToken());
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        postError(message);
                    }
                });
    }

    /**
     * 自动登陆
     */
    public static void autoLogin() {
        final UserApi userApi = ApiClient.getInstance().getUserApi();
        // Uses the stored push client id and a different init endpoint, whose result is saved with
        // setAppCofig rather than setAppOutConfig.
        userApi.getInitInfoTwo(AppModel.getInstance().getPushCid())
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<BaseResult<AppEntity>, Observable<BaseResult<UserEntity>>>() {
                    @Override
                    public Observable<BaseResult<UserEntity>> call(BaseResult<AppEntity> baseResult) {
                        return saveAppConfigAndGetUser(baseResult);
                    }

                    private Observable<BaseResult<UserEntity>> saveAppConfigAndGetUser(BaseResult<AppEntity> baseResult) {
                        AppModel.getInstance().setAppCofig(baseResult.data);
                        AppModel.getInstance().writeToCache();
                        // The profile fetch starts only after the config above has been saved.
                        return userApi.getMyInfo();
                    }
                })
                .compose(RxSchedulers.<UserEntity>ioToMain())
                .subscribe(new ApiSubscriber<UserEntity>() {
                    @Override
                    protected void onSuccess(UserEntity userEntity) {
                        // Persists the account data gathered during login, then the fetched
                        // profile, before posting success.
                        AccountModel.getInstance().writeToCache();
                        UserModel.getInstance().setUserInfo(userEntity);
                        UserModel.getInstance().writeToCache();
                        // Success travels as a LoginErrorEvent with code 0, so subscribers must
                        // check the code to tell it apart from an error.
                        postMessage("登录成功");
                    }

                    @Override
                    protected void onFailure(String message) {
                        postError(message);
                    }
                });
    }


    public static void loginTencent(final String tencentUid, final String tencentSig) {
        // Credentials are saved before the attempt, so they stay stored even if this login fails.
        AccountModel.getInstance().setTencentUid(tencentUid);
        AccountModel.getInstance().setTencentSign(tencentSig);
        ILiveLoginManager.getInstance().iLiveLogin(tencentUid, tencentSig, new ILiveCallBack() {
            // Nothing happens on success; the overall login completes through autoLogin after
            // RongIM connects.
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // Any ILive error becomes one fixed message; the module, code and text are not
                // forwarded.
                postError("登录失败 1021");
            }
        });
    }

    public static void logoutTencent() {
        // Local account and user caches are cleared only when logout succeeds; an error leaves
        // them in place.
        ILiveLoginManager.getInstance().iLiveLogout(new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                AccountModel.getInstance().clearCache();
                UserModel.getInstance().clearCache();

            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        });
    }


    /**
     * 连接融云
     */
    private static void connectRongIm(String token) {
        // On connect, autoLogin runs; a connect error posts the localized failure text with the
        // error code appended, and a rejected token posts the token error text.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                autoLogin();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                postError(AppContext.getInstance().getResources().getString(R.string.login_fial) + errorCode);
            }

            @Override
            public void onTokenIncorrect() {
                postError(AppContext.getInstance().getResources().getString(R.string.token_error));
            }

        });
    }

}
