package lib.live.app;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Process;
import android.support.multidex.MultiDexApplication;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.List;

import lib.live.api.ApiClient;
import lib.live.api.rx.ApiSubscriber;
import lib.live.api.rx.RxSchedulers;
import lib.live.model.AccountModel;
import lib.live.model.entity.MemberEntity;
import lib.live.module.account.activities.LoginActivity;
import lib.live.module.chat.widget.ChatExtensionModule;
import lib.live.presenter.CallSdkHelper;
import lib.live.suixinbo.init.SuixinboInitializer;
import lib.live.utils.common.TimeFormatter;

/**
 * app全局类
 */
public class AppContext extends MultiDexApplication implements RongIM.UserInfoProvider {

    private static AppContext instance;
    public static String packageName;
    public static String versionText;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so getInstance() is non-null for everything that runs later, including
        // logoutToLogin, which starts activities through it.
        instance = this;

        //获取包名
        packageName = getPackageInfo().packageName;
        // Gives "V " plus the version name, or "V 1.0.0" if the lookup throws.
        versionText = getVersionName();

        initStub();

        initThirdParty();


        // Application.onCreate runs once in every process of the app. Only the process whose name
        // equals the package name runs these initializers. The third-party setup above runs in
        // every process.
        if (isMainProcess()) {
            SuixinboInitializer.init(getApplicationContext());
            CallSdkHelper.init(getApplicationContext());
        }
    }

    private void initStub() {

    }

    private void initThirdParty() {

        UMShareAPI.get(this);
        //分享面板开关
        Config.dialogSwitch = false;
        //是否开启友盟分享的debug log
        Config.DEBUG = true;
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setDebugMode(true);

        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");

        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET");

        RongIM.init(this);
        RongIM.setUserInfoProvider(this, true);
        registerExtensionModules();
        //设置listener
        RongIM.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
                // Only a kick by a login on another client forces a logout. Every other status
                // change is ignored.
                if (connectionStatus.equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT)) {
                    logoutToLogin();
                }
            }
        });
    }

    private void registerExtensionModules() {
        // Removes only the first DefaultExtensionModule found. ChatExtensionModule is registered
        // even when the list is null or has no default module.
        IExtensionModule moduleToBeDeleted = null;
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();

        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                if (module instanceof DefaultExtensionModule) {
                    moduleToBeDeleted = module;
                    break;
                }
            }

            if (moduleToBeDeleted != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(moduleToBeDeleted);
            }
        }
        RongExtensionManager.getInstance().registerExtensionModule(new ChatExtensionModule());
    }

    //判断是否主进程
    private boolean isMainProcess() {
        // True only when a running process entry has this pid and a name equal to the package
        // name.
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    public static AppContext getInstance() {
        return instance;
    }

    /**
     * 获得当前用户的sessionId
     */
    public String getSessionId() {
        return AccountModel.getInstance().getSessionId();
    }

    /**
     * 获取包信息
     */
    public PackageInfo getPackageInfo() {
        // Never returns null. On lookup failure an empty PackageInfo comes back, so its fields,
        // such as packageName, are null.
        PackageInfo pi = null;

        try {
            PackageManager pm = getPackageManager();
            pi = pm.getPackageInfo(getPackageName(), 0);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);
        }

        return pi != null ? pi : new PackageInfo();
    }

    /**
     * 版本号
     */
    public String getVersionName() {
        // Fallback kept when the lookup throws. Otherwise the result is e.g. "V 2.3.1" for version
        // name "2.3.1".
        String version = "V 1.0.0";
        try {
            PackageManager pm = getPackageManager();
            PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
            version = "V " + info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return version;
    }

    /**
     * Always returns null. The member is fetched in the background, and refreshUserInfo pushes it
     * into RongIM's user info cache when it arrives.
     */
    @Override
    public UserInfo getUserInfo(String userId) {


        refreshUserInfo(userId);

        return null;
    }

    private void refreshUserInfo(String userId) {
        ApiClient.getInstance().getUserApi().getProfile(userId).compose(RxSchedulers.<MemberEntity>ioToMain()).subscribe(new ApiSubscriber<MemberEntity>() {

            @Override
            protected void onSuccess(MemberEntity memberEntitie) {

                // The avatar goes through TimeFormatter.getImageUrl before being parsed into the
                // Uri.
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(memberEntitie.getMemberId(), memberEntitie.getNickName(), Uri.parse(TimeFormatter.getImageUrl(memberEntitie.getAvatar()))));

            }

            // Failures are dropped, so the cache keeps whatever it held before.
            @Override
            protected void onFailure(String msg) {

            }
        });
    }

    private void logoutToLogin() {
// 退出到登录界面
        RongIM.getInstance().logout();
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        // NEW_TASK is required to start an activity from the Application context. Together with
        // CLEAR_TASK it wipes the existing task, so back cannot return to signed-in screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        instance.startActivity(intent);
    }
}
