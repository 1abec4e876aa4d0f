/*
 * Runs the receiving side of a one-to-one video call. initViews checks the call passed in,
 * registers for gift messages and builds a ringing dialog whose accept and reject buttons answer
 * through the call SDK and report the choice to the server. Once the call is up, the base class
 * drives the timer text and per-minute earnings. Gifts arriving as call notifications or as custom
 * chat messages both pass through handleGift, and both sources add into one earnings total. An end
 * of any kind closes the screen, and onDestroy drops the listener and event bus registration set
 * up earlier.
 */
package lib.live.module.vchat.activies;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.banma.live.R;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.callsdk.ILVCallManager;
import com.tencent.callsdk.ILVCallNotification;
import com.tencent.callsdk.ILVCallNotificationListener;
import com.tencent.callsdk.ILVCallOption;

import java.io.UnsupportedEncodingException;
import java.util.List;

import lib.live.api.ApiClient;
import lib.live.api.rx.ApiSubscriber;
import lib.live.api.rx.RxSchedulers;
import lib.live.model.UserModel;
import lib.live.model.entity.BaseResult;
import lib.live.model.entity.GiftInfo;
import lib.live.module.UIHelper;
import lib.live.module.live.dialog.IncomingCallDialog;
import lib.live.module.vchat.event.VChatEvent;
import lib.live.module.vchat.model.CallEntity;
import lib.live.module.vchat.model.CurVCModel;
import lib.live.presenter.CallSdkHelper;
import lib.live.utils.common.ImageLoader;
import lib.live.widgets.gift.GiftAnimationListener;
import lib.live.widgets.gift.PorscheAnimatorView;
import lib.live.widgets.giftv1.GiftItemFactory;
import lib.live.widgets.giftv1.LeftGiftControlLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class LiveChatHostActivity extends BaseLiveChatActivity implements ILVCallNotificationListener {

    @Bind(R.id.vc_root_layout)
    RelativeLayout mLayRoot;
    @Bind(R.id.iv_live_share)
    ImageView mImgShare;
    @Bind(R.id.iv_live_more)
    ImageView mImgMore;
    @Bind(R.id.ll_host_dialog_tool)
    LinearLayout mLayoutDialogTool;
    @Bind(R.id.tv_switch_beauty)
    TextView mTxtSwitchBeauty;
    @Bind(R.id.tv_switch_flash)
    TextView mTxtSwitchFlash;

    @Bind(R.id.iv_avatar)
    ImageView mImgAvatar;
    @Bind(R.id.tv_total_time)
    TextView mTxtTotalTime;
    @Bind(R.id.gift_layout)
    LeftGiftControlLayout mLayoutGift;

    @Bind(R.id.tv_earnings)
    TextView mTxtEarnings;

    /**
     * Built only when the call id is non-zero and used on accept; it targets the guest's id and
     * registers this activity as its member listener.
     */
    private ILVCallOption callOption;

    /**
     * Starts true so the first onStart plays the ringtone; either dialog button sets it false, so
     * returning to the screen later does not restart the ring.
     */
    private boolean ringing = true;
    private IncomingCallDialog callDialog;
    /**
     * Whether the tool row under the more button is open; it starts false, so the row begins
     * hidden.
     */
    private boolean toolsExpanded = false;
    /**
     * Running total shown in the earnings view: the per-minute call price and gift values are both
     * added into this one counter.
     */
    private long earnings = 0;

    /**
     * Shared parser for gift payloads carried inside custom chat messages.
     */
    private Gson gson = new Gson();

    public static Intent newIntent(Context context, CallEntity callEntity) {

        Intent intent = new Intent(context, LiveChatHostActivity.class);
        intent.putExtra("extra_call_info", callEntity);
        return intent;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with unregister in onDestroy; onMessageEvent is the subscriber this enables, and
        // it does nothing with the event.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
        // The gift listener set in initViews goes with the screen.
        CallSdkHelper.getInstance().setCallMessageListener(null);
    }

    @Override
    protected int getLayoutId() {

        return R.layout.vc_act_host;
    }

    @Override
    protected void initViews() {
        super.initViews();

        // A call id of 0 means there is no call to take, so the screen closes. refreshViews below
        // still runs in both branches, because finish only schedules the close.
        if (callInfo.getCallId() != 0) {
            // This call is handled here now, so a main screen created later does not open it again.
            CurVCModel.getInstance().setCallInfo(null);

            callOption = new ILVCallOption(callInfo.getGuestTencentUid()).
                    callTips("CallSDK Demo").setCallType(2).setMemberListener(this);

            setupRingtone();

            CallSdkHelper.getInstance().setCallMessageListener(new TIMMessageListener() {
                @Override
                public boolean onNewMessages(List<TIMMessage> list) {
                    handleMessages(list);
                    return false;
                }
            });

            ImageLoader.loadImage(this, UserModel.getInstance().getAvatarUrl(), mImgAvatar, R.drawable.default_head);
        } else {
            finish();
        }

        refreshViews();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // mediaPlayer can be null when setupRingtone failed or never ran, so it is checked before
        // starting.
        if (ringing && mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    private void setupRingtone() {

        try {
            // Any failure here is only logged, and mediaPlayer may stay null, which the null
            // checks in onStart and both dialog buttons allow for. The dialog below is built
            // either way.
            mediaPlayer = MediaPlayer.create(this, R.raw.ijuliao);
            mediaPlayer.setLooping(true);
            mediaPlayer.prepare();

        } catch (Exception ex) {
            Logger.d(ex.getMessage(), new Object[0]);
        }

        callDialog = new IncomingCallDialog(this, callInfo);
        callDialog.setRejectListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ringing = false;
                ILVCallManager.getInstance().rejectCall(callInfo.getCallId());
                // Reject reports action "2" and accept reports action "1". The server call runs in
                // the background and its result is ignored.
                sendCallAction("2");
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                }
                callDialog.dismiss();
            }
        });
        callDialog.setAcceptListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ringing = false;
                sendCallAction("1");
                // The video view is handed to the call manager before the call is accepted, so it
                // is in place when the call comes up.
                ILVCallManager.getInstance().initAvView(mAvView);
                ILVCallManager.getInstance().acceptCall(callInfo.getCallId(), callOption);
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                }
                callDialog.dismiss();
            }
        });
    }

    /**
     * Brings the tool row, flash label and beauty label in line with the current state; it is
     * called once when the views are set up.
     */
    private void refreshViews() {
        updateToolsVisibility();
        onFlashChanged();
        updateBeautyButton();
    }

    private void updateToolsVisibility() {

        mImgMore.setSelected(toolsExpanded);
        if (toolsExpanded)
            mLayoutDialogTool.setVisibility(View.VISIBLE);
        else
            mLayoutDialogTool.setVisibility(View.GONE);
    }

    @Override
    protected void onFlashChanged() {
        // The selected state and the label both follow flashOn, and the label switches between two
        // fixed strings.
        mTxtSwitchFlash.setSelected(flashOn);
        if (flashOn)
            mTxtSwitchFlash.setText("关闪光");
        else
            mTxtSwitchFlash.setText("开闪光");
    }

    private void updateBeautyButton() {
        mTxtSwitchBeauty.setSelected(beautyOn);
        if (beautyOn)
            mTxtSwitchBeauty.setText("关美颜");
        else
            mTxtSwitchBeauty.setText("开美颜");
    }

    @OnClick({R.id.iv_live_close, R.id.tv_switch_camera, R.id.iv_live_share, R.id.iv_live_more,
            R.id.tv_switch_flash, R.id.tv_switch_beauty})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_live_close:
                hangUp();
                break;
            case R.id.iv_live_share:
                shareDialog.show();
                break;
            case R.id.iv_live_more:
                // Each tap flips the row between shown and hidden.
                toolsExpanded = !toolsExpanded;
                updateToolsVisibility();
                break;
            case R.id.tv_switch_camera:
                switchCamera2();
                break;
            case R.id.tv_switch_flash:
                // Unlike beauty, no refresh is called here; the flash label is only updated in
                // onFlashChanged, an override the base class can call.
                toggleFlash();
                break;
            case R.id.tv_switch_beauty:
                toggleBeauty();
                updateBeautyButton();
                break;
            default:
                break;
        }
    }

    private void showPorscheAnimation(GiftInfo gift) {
        // The animation covers the whole root layout and removes itself when it ends, so each such
        // gift adds one temporary view.
        final PorscheAnimatorView animatorView = new PorscheAnimatorView(this, screenWidth, screenHeight, gift.getSendUserName());
        animatorView.setAnimationListener(new GiftAnimationListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mLayRoot.removeView(animatorView);
            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mLayRoot.addView(animatorView, params);
        animatorView.play();
    }

    /**
     * Adds the gift's value to earnings and picks how the gift is shown. The value is the price
     * string times the count: price "10" with count 3 adds 30. An unreadable price stays 0 and a
     * null price skips the multiplication, so either adds 0.
     */
    private void handleGift(GiftInfo gift) {
        int price = 0;
        if (gift.getGiftPrice() != null) {
            try {
                price = Integer.parseInt(gift.getGiftPrice());
            } catch (Exception e) {
                Logger.d(e.getMessage(), new Object[0]);
            }
            price *= gift.getGiftCount();
        }

        // Ids are matched by substring and "31" is tested first, so an id containing both "31" and
        // "32" takes the animation path.
        if (gift.getGiftId().contains("31")) {
            showPorscheAnimation(gift);

        } else if (gift.getGiftId().contains("32")) {
            // A bonus gift with no bonus type returns here, before the earnings update, so its
            // price is not counted.
            if (gift.getBonusType() == null) {
                return;
            }

            // bonus type "1" is only shown to users whose id status is 1
            if (gift.getBonusType().equals("1")) {
                if (UserModel.getInstance().getIdStatus() == 1) {
                    UIHelper.showReceiveBonusPage(this, gift);
                }
            } else {
                UIHelper.showReceiveBonusPage(this, gift);
            }
        } else {
            // Every other gift is added to the side gift list.
            mLayoutGift.addGiftItem(GiftItemFactory.create(gift));
        }

        earnings += price;
        mTxtEarnings.setText("" + earnings);
    }

    /**
     * Reports the host's answer for this chat to the server. The subscription goes through
     * addSubscription, and both callbacks are empty, so a failed report is neither retried nor
     * shown.
     */
    private void sendCallAction(String action) {
        addSubscription(ApiClient.getInstance().getVChatApi().responseChat(callInfo.getChatId(), action).compose(RxSchedulers.<BaseResult>applySchedulers()).subscribe(new ApiSubscriber<BaseResult>() {
            @Override
            protected void onSuccess(BaseResult baseResult) {
            }

            @Override
            protected void onFailure(String err) {
            }
        }));
    }

    @Override
    protected void onMinuteElapsed() {
        // Each elapsed minute adds the per-minute price: with callPrice 5, three minutes add 15 on
        // top of any gift value.
        earnings += callPrice;
        mTxtEarnings.setText("" + earnings);
    }

    @Override
    protected void updateTimeText(String timeText) {
        mTxtTotalTime.setText(timeText);
    }

    @Override
    public void onCallEstablish(int callId) {

        // The ringing dialog is closed before the base class handles the new call, and the control
        // layout is shown after it.
        if (callDialog != null) {
            callDialog.dismiss();
        }

        super.onCallEstablish(callId);

        mLayControl.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCallEnd(int callId, int endResult, String endInfo) {
        Logger.d("endResult: " + endResult + ", endInfo: " + endInfo);

        // Any end result, whether normal or an error, closes the screen, and with it the ringing
        // dialog when the call ends before it was answered.
        if (callDialog != null) {
            callDialog.dismiss();
        }
        finish();
    }

    @Override
    public void onException(int iExceptionId, int errCode, String errMsg) {
        Logger.d("onException: " + ", iExceptionId: " + iExceptionId + ", errCode: " + errCode + ", errMsg: " + errMsg);
    }

    @Override
    public void onMicEvent(String id, boolean bEnable) {
        Logger.d("onMicEvent id: " + id + ", bEnable: " + bEnable);
    }

    @Override
    public void onCameraEvent(String id, boolean bEnable) {
        Logger.d("onCameraEvent id: " + id + ", bEnable: " + bEnable);
    }

    @Override
    public void onMemberEvent(String id, boolean bEnter) {
        Logger.d("onMemberEvent id: " + id + ", bEnter: " + bEnter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VChatEvent event) {

    }

    @Override
    public void onRecvNotification(int callId, ILVCallNotification ilvCallNotification) {
        // Only notification id 1538 is handled, the same code handleCustomElem treats as a gift,
        // so gifts arriving by either route reach handleGift. A local Gson is used here rather
        // than the field.
        if (ilvCallNotification.getNotifId() == 1538) {

            Gson gson = new Gson();
            GiftInfo gift = gson.fromJson(ilvCallNotification.getUserInfo(), GiftInfo.class);
            handleGift(gift);
        }
    }

    private void handleMessages(List<TIMMessage> msgs) {

        // Messages are walked from the last in the list to the first, and each message's elements
        // in order; only custom elements are passed on.
        for (int i = msgs.size() - 1; i >= 0; --i) {
            TIMMessage msg = msgs.get(i);
            for(int j = 0; j < msg.getElementCount(); ++j) {
                TIMElem elem = msg.getElement(j);
                if (elem != null) {
                    TIMElemType elemType = elem.getType();
                    switch(elemType) {
                        case Custom:
                            handleCustomElem(elem);
                            break;
                    }
                }
            }
        }
    }

    private void handleCustomElem(TIMElem elem) {
        final int NOTIFY_GIFT_SUCCESS = 1538;

        try {
            // The cast holds because handleMessages only passes elements whose type is Custom.
            TIMCustomElem customElem = (TIMCustomElem) elem;
            // The payload is read as UTF-8 text holding a JSON object with an action code and a
            // param string.
            String elemStr = new String(customElem.getData(), "UTF-8");
            // A JSON syntax error here is caught below and ignored, so handleMessages goes on with
            // the next element.
            Object obj = new JSONTokener(elemStr).nextValue();
            JSONObject json = (JSONObject) obj;

            // Other action codes, and a missing one (read as 0), fall through the switch and are
            // ignored.
            int userAction = json.optInt("UserAction");
            String actionParam = json.optString("param");

            switch(userAction) {
                case NOTIFY_GIFT_SUCCESS:
                    // The param string is parsed again as a GiftInfo, so a gift payload is JSON
                    // nested inside the message's JSON.
                    GiftInfo gift = gson.fromJson(actionParam, GiftInfo.class);
                    handleGift(gift);
                    break;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
        }
    }
}
