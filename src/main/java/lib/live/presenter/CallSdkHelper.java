/*
 * Sets up the ILive and IM SDKs for one-to-one calls and routes their callbacks into the app. init
 * takes a context: it initializes the SDK, registers a force-offline handler, builds the shared
 * call config and attaches an incoming-call listener. An incoming call becomes a CallEntity built
 * from the notification's JSON user info and the current user's profile. That entity is stored in
 * the CurVCModel singleton and announced with an empty VCCallEvent on EventBus. The singleton
 * instance only manages which IM message listener is registered.
 */
package lib.live.presenter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.gson.Gson;
import com.tencent.TIMManager;
import com.tencent.TIMMessageListener;
import com.tencent.callsdk.ILVCallConfig;
import com.tencent.callsdk.ILVCallManager;
import com.tencent.callsdk.ILVIncomingListener;
import com.tencent.callsdk.ILVIncomingNotification;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveLoginManager;

import org.greenrobot.eventbus.EventBus;

import lib.live.app.ActivityStack;
import lib.live.model.UserModel;
import lib.live.module.UIHelper;
import lib.live.module.vchat.event.VCCallEvent;
import lib.live.module.vchat.model.CallCustom;
import lib.live.module.vchat.model.CallEntity;
import lib.live.module.vchat.model.CurVCModel;
import lib.live.ui.dialog.ConfirmDialog;

public class CallSdkHelper {

    /**
     * Shared by every caller; built by initCallConfig, which also hands it to the call manager.
     */
    private static ILVCallConfig callConfig;
    private static String tag = "InitBusinessHelper";

    private static String version = "1.0";

    private static CallSdkHelper instance;

    private TIMMessageListener callMessageListener;

    /**
     * Lazily creates the singleton; synchronized so concurrent first calls get the same instance.
     */
    public static synchronized CallSdkHelper getInstance() {
        if (instance == null) {
            instance = new CallSdkHelper();
        }
        return instance;
    }

    /**
     * Receives the IM messages of the current call (gifts); a new listener replaces the previous one.
     */
    public void setCallMessageListener(TIMMessageListener listener) {
        // Unregistering the old listener first keeps at most one listener registered through this
        // method; passing null only unregisters.
        if (callMessageListener != null) {
            TIMManager.getInstance().removeMessageListener(callMessageListener);
        }
        callMessageListener = listener;
        if (listener != null) {
            TIMManager.getInstance().addMessageListener(listener);
        }
    }

    /**
     * Builds the config on first use if init has not run yet; otherwise returns the one init
     * already created.
     */
    public static ILVCallConfig getCallConfig() {
        if (callConfig == null) {
            initCallConfig();
        }
        return callConfig;
    }

    private static void initCallConfig() {
        callConfig = new ILVCallConfig();
        // Auto-busy on and a timeout of 40 reach the call manager through the init call on the
        // next line.
        callConfig.setAutoBusy(true);
        callConfig.setTimeOut(40L);
        ILVCallManager.getInstance().init(callConfig);
    }

    public static void init(Context context) {
        // Beacon reporting is turned off before initSdk runs.
        TIMManager.getInstance().disableBeaconReport();
        ILiveSDK.getInstance().initSdk(context, 1400029883, 12391);
        // 注册被踢下线的回调
        ILiveLoginManager.getInstance().setUserStatusListener(new ILiveLoginManager.TILVBStatusListener() {
            @Override
            public void onForceOffline(int error, String message) {
                // Codes 8050 and 8051 both lead to the same handler; any other force-offline code
                // is ignored.
                switch (error) {
                    case 8050:
                        handleForceOffline();
                        break;
                    case 8051:
                        handleForceOffline();
                        break;
                    default:
                        break;
                }
            }
        });
        initCallConfig();//初始化通话配置
        ILVCallManager.getInstance().addIncomingListener(new ILVIncomingListener() {
            @Override
            public void onNewIncomingCall(int callId, int callType, ILVIncomingNotification notification) {
                CallEntity entity = new CallEntity();
                entity.setCallId(callId);
                // The caller's details come from the notification's user info, parsed as JSON into
                // CallCustom; the notification sender is used as the caller's Tencent ID.
                CallCustom custom = new Gson().fromJson(notification.getUserInfo(), CallCustom.class);
                entity.setCallId(callId);
                entity.setHost(custom.getHost());
                entity.setPrice(custom.getPrice());
                entity.setChatId(custom.getChatId());
                entity.setGuestUid(custom.getMid());
                entity.setGuestName(custom.getNickName());
                entity.setGuestAvatar(custom.getAvatar());
                entity.setGuestTencentUid(notification.getSender());
                //接听方
                entity.setAcceptAvatar(UserModel.getInstance().getAvatarOrigin());
                entity.setAcceptName(UserModel.getInstance().getNickName());
                entity.setAcceptTencentUid(UserModel.getInstance().getTencentUid());
                entity.setAcceptUid(UserModel.getInstance().getMemberId());
                // The posted VCCallEvent carries no data, so subscribers must read the call from
                // CurVCModel, which is why it is set before posting.
                CurVCModel.getInstance().setCallInfo(entity);
                EventBus.getDefault().post(new VCCallEvent());
            }
        });
    }

    /**
     * 处理被踢下线
     */
    private static void handleForceOffline() {
        //跳转到登录页
        Activity activity = ActivityStack.getInstance().currentActivity();
        // The dialog is built on whatever activity is currently on top of the stack and offers
        // only a confirm button.
        ConfirmDialog dialog = new ConfirmDialog(activity, "账号冲突", "您的账号已在其它地方登陆！", ConfirmDialog.TYPE_CONFIRM_ONLY);
        dialog.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming closes the dialog, then opens the login page with the EVENT_LOGIN
                // flag.
                dialog.dismiss();
                UIHelper.goLoginPage(activity, UIHelper.EVENT_LOGIN);
            }
        });
    }

}
