/*
 * Receives the push SDK's callbacks. It stores the client id in AppModel, logs state changes, and
 * turns transparent message payloads into notifications. Each payload is parsed from JSON into a
 * PushEntity. A notification is shown only for flag "2" messages that arrive while the app is in
 * the background, by setting an immediate alarm that broadcasts to ShowNoticationReceiver.
 */
package lib.live.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import com.orhanobut.logger.Logger;
import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.md.core.utils.app.AppHelper;

import lib.live.model.AppModel;
import lib.live.model.entity.PushEntity;
import lib.live.receiver.ShowNoticationReceiver;

/**
 * 推送的接收者
 */
public class MDPushIntentService extends GTIntentService{

    private Gson gson = new Gson();
    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Logger.d("onReceiveMessageData"+pid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        Logger.d("onReceiveMessageData"+gtTransmitMessage);
        byte[] payload = gtTransmitMessage.getPayload();
        if (payload != null){
            // new String(byte[]) decodes with the platform default charset, so the payload's
            // encoding must match it.
            String message = new String(payload);
            Logger.d(message);
            handlePushMessage(message);
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        Logger.d("onReceiveClientId -> " + "clientid = " + clientId);
        AppModel.getInstance().setPushCid(clientId);
        AppModel.getInstance().writeToCache();
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Logger.d("online " + online);
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
        Logger.d("onReceiveCommandResult"+gtCmdMessage);
    }

    /**
     * 处理接收到的推送消息
     */
    private void handlePushMessage(String message){
        PushEntity pushEntity = gson.fromJson(message, PushEntity.class);
        // Comparing from the literal side means a null flag just skips the message. Messages that
        // arrive while the app is in the foreground get no notification.
        if ("2".equals(pushEntity.getFlag())){
            if (AppHelper.isInBackground(this)){
                scheduleNotification(pushEntity);
            }
        }
    }

    /**
     * 显示通知
     */
    private void scheduleNotification(PushEntity pushEntity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_push_info", pushEntity);
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(this, ShowNoticationReceiver.class);
        intent.putExtras(bundle);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent. Setting the alarm
        // again replaces any earlier alarm that has not fired yet, and the newest push's extras
        // overwrite the old ones.
        PendingIntent pi = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The trigger time is the current elapsed time, so the alarm fires at once.
        // ELAPSED_REALTIME does not wake a sleeping device.
        am.set(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime(), pi);
    }

}
