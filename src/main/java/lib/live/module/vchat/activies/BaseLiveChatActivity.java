/*
 * Base screen for a video call. It reads the call details from the arguments, registers itself
 * with the call manager for call events, and forwards resume, pause and destroy to it. Once the
 * call is established it lays out the small video views, shows the controls and starts a
 * one-second timer. The timer's ticks reach the main thread as messages that update the elapsed
 * time and signal each minute. Camera, beauty, flash and mic toggles keep their state in fields,
 * and subclasses render the time, flash and minute events through three abstract hooks.
 */
package lib.live.module.vchat.activies;

import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.banma.live.R;
import com.orhanobut.logger.Logger;
import com.md.core.utils.display.ScreenUtils;
import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.callsdk.ILVBCallMemberListener;
import com.tencent.callsdk.ILVCallListener;
import com.tencent.callsdk.ILVCallManager;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.view.AVRootView;
import com.tencent.ilivesdk.view.AVVideoView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Timer;
import java.util.TimerTask;

import lib.live.base.BaseAppActivity;
import lib.live.model.AppModel;
import lib.live.module.vchat.dialog.ShareDialog;
import lib.live.module.vchat.model.CallEntity;
import lib.live.suixinbo.utils.LogHelper;
import lib.live.utils.common.ClickFilter;
import lib.live.utils.common.TimeFormatter;
import lib.live.utils.common.ToastUtils;

/**
 * 视频聊天Activity基类
 */
public abstract class BaseLiveChatActivity extends BaseAppActivity implements ILVBCallMemberListener,
        ILVCallListener {
    /**
     * Holds the large view at index 0 and, after the call is established, small views at indices 1
     * to 3.
     */
    @Bind(R.id.av_root_view)
    AVRootView mAvView;
    /**
     * Control panel, made visible only in onCallEstablish.
     */
    @Bind(R.id.rl_control)
    RelativeLayout mLayControl;

    /**
     * Released in onDestroy when a subclass has created it; a failing release is only logged.
     */
    protected MediaPlayer mediaPlayer;

    protected ShareDialog shareDialog;
    protected int screenWidth;
    protected int screenHeight;
    protected CallEntity callInfo;

    protected boolean videoEnabled = true;
    protected boolean flashOn = false; // 是否开启闪光灯
    protected boolean micOn = true;     // 是否开启麦克
    protected boolean beautyOn = false; // 是否开启美颜
    /**
     * Camera index used by switchCamera2, which flips it between 0 and 1.
     */
    protected int cameraId = 0;


    private CallTimerTask timerTask;
    private Timer timer;
    private long elapsedSeconds = 0; // 通话经过的秒数(用来统计时长)
    private String elapsedTimeText = "00:00"; // 已经过的通话时间
    /**
     * Parsed from callInfo's price in isArgumentsValid; stays 0 when the price is missing or is
     * not a whole number.
     */
    protected long callPrice = 0L; // 通话单价

    /**
     * Created on the thread that constructs the activity, so messages sent from the timer and
     * camera threads are handled on the main thread. 101 runs onFlashChanged, 102 passes the
     * latest time text, 103 signals a new minute.
     */
    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 101:
                    onFlashChanged();
                    break;
                case 102:
                    updateTimeText(elapsedTimeText);
                    break;
                case 103:
                    onMinuteElapsed();
                    break;
            }
            return false;
        }
    });

    /**
     * Runs on the Timer's background thread and never touches views; it only updates the counters
     * and posts messages.
     */
    private class CallTimerTask extends TimerTask {

        /**
         * Checks the minute before incrementing. The first tick sees elapsedSeconds 0 and sends
         * 103 at once, and ticks 61 and 121 see 60 and 120. Each tick then adds one second,
         * reformats the text and sends 102.
         */
        @Override
        public void run() {
            // 每满一分钟通知一次
            if (elapsedSeconds % 60 == 0) {
                messageHandler.sendEmptyMessage(103);
            }
            elapsedSeconds += 1;
            elapsedTimeText = TimeFormatter.format(elapsedSeconds);
            messageHandler.sendEmptyMessage(102);
        }
    }

    /**
     * Called on the main thread after every tick with the formatted elapsed time.
     */
    protected abstract void updateTimeText(String timeText);

    /**
     * Called on the main thread after the flash mode was changed successfully; flashOn already
     * holds the new state.
     */
    protected abstract void onFlashChanged();

    /**
     * Called on the main thread at the first tick and at every sixtieth tick after it.
     */
    protected abstract void onMinuteElapsed();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Keeps the display awake for as long as this window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // Added here and removed in onDestroy, so call callbacks reach this screen only while it
        // exists.
        ILVCallManager.getInstance().addCallListener(this);
    }


    @Override
    protected boolean isArgumentsValid(Bundle arguments) {
        callInfo = (CallEntity) arguments.getSerializable("extra_call_info");
        if (callInfo != null) {
            try {
                callPrice = Long.parseLong(callInfo.getPrice());
            } catch (Exception ex) {
                Logger.d(ex.getMessage());
            }
        }
        return true;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // shareListener is set by a field initializer, so it is already available when initViews
        // runs.
        shareDialog = new ShareDialog(this, AppModel.getInstance().getShareInfo(), shareListener);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.setCancelable(true);
        mAvView.setAutoOrientation(false); // 设置不自动旋转(如果设置为自动旋转,前置摄像头会变形)
    }

    @Override
    protected void onResume() {
        ILVCallManager.getInstance().onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        ILVCallManager.getInstance().onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Exception ex) {
                Logger.d(ex.getMessage());
            }
        }
        // The per-minute timer stops with the screen, so no charge or tick outlives the call.
        if (timer != null) {
            timer.cancel();
        }
        // Drops any queued 101, 102 or 103 message, so no subclass hook runs after destroy.
        messageHandler.removeCallbacksAndMessages(null);
        ILVCallManager.getInstance().removeCallListener(this);
        ILVCallManager.getInstance().onDestory();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        hangUp();
    }

    protected void hangUp() {
        // Ends the call only when ClickFilter.isAllowed(4000) returns true; otherwise the press is
        // ignored. callInfo must have been set from the arguments.
        if (ClickFilter.isAllowed(4000)) {
            ILVCallManager.getInstance().endCall(callInfo.getCallId());
        }
    }

    @Override
    public void onCallEstablish(int callId) {
        mAvView.swapVideoView(0, 1);
        for (int i = 1; i < 4; i++) {
            final int viewIndex = i;
            AVVideoView vv = mAvView.getViewByIndex(i);
            if (ILiveLoginManager.getInstance().getMyUserId().equals(vv.getIdentifier()))//小窗口为自己的视频
            {
                vv.setMirror(true);//镜像
            }
            int width = getResources().getDimensionPixelSize(R.dimen.live_mini_view_width);
            int height = getResources().getDimensionPixelSize(R.dimen.live_mini_view_heigt);
            // Right-aligns the small view. On a 1080 px wide screen with a 300 px view, left is
            // 780 and the right edge is 1080.
            int leftMargin = ScreenUtils.getScreenWidth(BaseLiveChatActivity.this) - width;
            int topMargin = getResources().getDimensionPixelSize(R.dimen.live_mini_view_margin_top);

            vv.setPosWidth(width);
            vv.setPosHeight(height);
            vv.setPosTop(topMargin);
            vv.setPosLeft(leftMargin);
            vv.setBounds(leftMargin, topMargin, leftMargin + width, topMargin + height);
            vv.setDragable(false);
            vv.setGestureListener(new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    // A tap swaps this small view with the large one at index 0.
                    mAvView.swapVideoView(0, viewIndex);
                    return false;
                }
            });
        }
        mLayControl.setVisibility(View.VISIBLE);
        // Daemon timer, so it does not keep the process alive. The first tick comes after one
        // second, then one every second until onDestroy cancels it.
        timer = new Timer(true);
        timerTask = new CallTimerTask();
        timer.schedule(timerTask, 1000, 1000);
    }

    /**
     * 切换前后摄像头
     */
    public void switchCamera2() {
        cameraId = cameraId == 0 ? 1 : 0;
        ILVCallManager.getInstance().switchCamera(cameraId);
    }

    /**
     * 开关美颜功能
     */
    public void toggleBeauty() {
        // Uses level 0.72 when beauty is on and 0 when it is off.
        beautyOn = !beautyOn;
        if (beautyOn) {
            ILiveSDK.getInstance().getAvVideoCtrl().inputBeautyParam(0.72f);
        } else {
            ILiveSDK.getInstance().getAvVideoCtrl().inputBeautyParam(0f);
        }
    }

    /**
     * 前置摄像头无法开启闪光灯！
     */
    public void toggleFlash() {
        // 如果当前使用前置摄像头,则不启用
        if (ILiveRoomManager.getInstance().getCurCameraId() == 0) {
            ToastUtils.show("当前是前置摄像头");
            return;
        }
        // Each lookup below returns quietly on null or the wrong type, leaving flashOn unchanged.
        final AVVideoCtrl mAvVideoCtrl = ILiveSDK.getInstance().getAvVideoCtrl();
        if (mAvVideoCtrl == null) {
            return;
        }
        final Object cameraOb = mAvVideoCtrl.getCamera();
        if (cameraOb == null || !(cameraOb instanceof Camera)) {
            return;
        }
        final Camera camera = (Camera) cameraOb;
        final Camera.Parameters parameters = camera.getParameters();
        if (parameters == null) {
            return;
        }
        Object handlerOb = mAvVideoCtrl.getCameraHandler();
        if (handlerOb == null || !(handlerOb instanceof Handler)) {
            return;
        }
        // Posted to the camera's own handler so the camera is changed on its thread. flashOn flips
        // only after setParameters succeeds, and message 101 then runs onFlashChanged on the main
        // thread. On a RuntimeException the flag and the view stay as they were.
        if (!flashOn) {
            ((Handler) handlerOb).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        camera.setParameters(parameters);
                        flashOn = true;
                        messageHandler.sendEmptyMessage(101);
                    } catch (RuntimeException e) {
                        LogHelper.error("setParameters", "RuntimeException");
                    }
                }
            });
        } else {
            ((Handler) handlerOb).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        camera.setParameters(parameters);
                        flashOn = false;
                        messageHandler.sendEmptyMessage(101);
                    } catch (RuntimeException e) {
                        LogHelper.error("setParameters", "RuntimeException");
                    }

                }
            });
        }
    }

    public void toggleMic() {
        // Sends the opposite of the current state, then flips micOn to match.
        if (micOn) {
            ILVCallManager.getInstance().enableMic(false);
        } else {
            ILVCallManager.getInstance().enableMic(true);
        }
        micOn = !micOn;
    }


    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.show("分享成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.show("分享出错了");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.show("取消了分享");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the share SDK can complete shares that come back through an activity
        // result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
