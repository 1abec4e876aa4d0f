package lib.live.suixinbo.init;

import android.content.Context;

import com.tencent.TIMConnListener;
import com.tencent.TIMManager;

import lib.live.suixinbo.event.ConversationManager;
import lib.live.suixinbo.event.MessageObservable;
import lib.live.suixinbo.utils.Logger;

/**
 * IM set-up of the main process: new messages, conversation refreshes and connection changes of
 * the Tencent IM SDK reach the chat and conversation screens. The SDK itself is started by
 * CallSdkHelper.init (ILiveSDK.initSdk), which AppContext runs right after this.
 */
public class SuixinboInitializer {

    private static final String TAG = "SuixinboInitializer";

    public static void init(Context context) {
        // The observable registers itself as the SDK's message listener.
        MessageObservable.getInstance();
        TIMManager.getInstance().setRefreshListener(ConversationManager.getInstance());
        TIMManager.getInstance().setConnectionListener(new TIMConnListener() {
            @Override
            public void onConnected() {
                Logger.info(TAG, "onConnected");
                ConversationManager.getInstance().onStatusChanged("connected");
            }

            @Override
            public void onDisconnected(int code, String desc) {
                Logger.info(TAG, "onDisconnected " + code + " " + desc);
                ConversationManager.getInstance().onStatusChanged("disconnected");
            }

            @Override
            public void onWifiNeedAuth(String name) {
                Logger.info(TAG, "onWifiNeedAuth " + name);
            }
        });
    }
}
