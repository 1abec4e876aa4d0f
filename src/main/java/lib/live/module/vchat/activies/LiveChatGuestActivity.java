/*
 * Runs the calling side of a paid one-to-one video chat over the Tencent call SDK. On start it
 * packs the user's profile, chat id and price into JSON as the invitation's custom parameter,
 * places the call, opens a waiting dialog and loads the callee's profile and follow state. When
 * the call connects the dialog closes and the control layer shows; each minute reported by the
 * base class charges the chat, and one failure code opens a recharge prompt. A gift picked in the
 * gift dialog is paid on the server, then sent to the callee as a custom C2C message and shown
 * locally. Whenever the call ends, the chat is closed on the server and the screen finishes.
 */
package lib.live.module.vchat.activies;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.view.View;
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
import com.tencent.TIMMessage;
import com.tencent.callsdk.ILVCallManager;
import com.tencent.callsdk.ILVCallOption;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveLoginManager;

import lib.live.api.ApiClient;
import lib.live.api.rx.ApiSubscriber;
import lib.live.api.rx.RxSchedulers;
import lib.live.callback.GoodsSelectListener;
import lib.live.model.UserModel;
import lib.live.model.entity.BaseResult;
import lib.live.model.entity.GiftInfo;
import lib.live.model.entity.GoodsEntity;
import lib.live.model.entity.MemberEntity;
import lib.live.model.entity.RewardEntity;
import lib.live.model.entity.RewardReq;
import lib.live.module.UIHelper;
import lib.live.module.live.dialog.CallDialog;
import lib.live.module.vchat.model.CallCustom;
import lib.live.module.vchat.model.CallEntity;
import lib.live.module.vchat.model.PayReq;
import lib.live.ui.dialog.ConfirmDialog;
import lib.live.utils.common.ImageLoader;
import lib.live.utils.common.ToastUtils;
import lib.live.widgets.gift.GiftAnimationListener;
import lib.live.widgets.gift.PorscheAnimatorView;
import lib.live.widgets.giftv1.GiftItemFactory;
import lib.live.widgets.giftv1.LeftGiftControlLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveChatGuestActivity extends BaseLiveChatActivity implements GoodsSelectListener {
    @Bind(R.id.vc_root_layout)
    RelativeLayout mLayRoot;
    @Bind(R.id.gift_layout)
    LeftGiftControlLayout mLayoutGift;
    @Bind(R.id.iv_live_more)
    ImageView mImgMore;
    @Bind(R.id.iv_live_gift)
    ImageView mImgShowGift;
    @Bind(R.id.ll_guest_dialog_tool)
    LinearLayout mLayoutDialogTool;
    @Bind(R.id.tv_cart)
    TextView mTxtShowCart;
    @Bind(R.id.tv_switch_mic)
    TextView mTxtSwitchMic;
    @Bind(R.id.tv_switch_camera)
    TextView mTxtSwitchCamera;
    @Bind(R.id.tv_flash_light)
    TextView mTxtSwitchFlashLight;
    @Bind(R.id.iv_avatar)
    ImageView mImgAvatar;
    @Bind(R.id.tv_nickname)
    TextView mTxtNickName;
    @Bind(R.id.tv_total_time)
    TextView mTxtTotalTime;
    @Bind(R.id.tv_unit_price)
    TextView mTxtUnitPrice;
    @Bind(R.id.iv_add_follow)
    ImageView mImgAddFollow;
    @Bind(R.id.dialog_share)
    LinearLayout mDialogShare;

    /**
     * Whether the extra tool row is open. The more button flips it, and refreshToolPanel mirrors
     * it into that button's selected state.
     */
    private boolean toolPanelExpanded = false;

    /**
     * Options of the outgoing call. They are built only when initViews places a new call.
     */
    protected ILVCallOption callOption;
    /**
     * Dialog created while the call is being placed; it stays null if no call was made.
     */
    private CallDialog callPanel;

    /**
     * The call info travels under the key extra_call_info. putExtra accepts it only because
     * CallEntity is Serializable or Parcelable.
     */
    public static Intent createIntent(Context context, CallEntity callInfo) {
        Intent intent = new Intent(context, LiveChatGuestActivity.class);
        intent.putExtra("extra_call_info", callInfo);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.vc_act_guest;
    }


    @Override
    protected void initViews() {
        super.initViews();
        // Only a call info whose callId is still 0 places a call. Any other id finishes the
        // screen, but refreshViews below still runs in both cases.
        if (callInfo.getCallId() == 0) {
            //设置自定义数据
            Gson gson = new Gson();
            CallCustom customData = new CallCustom();
            customData.setHost("0");
            customData.setNickName(UserModel.getInstance().getNickName());
            customData.setAvatar(UserModel.getInstance().getAvatarOrigin());
            customData.setMid(UserModel.getInstance().getMemberId());
            customData.setChatId(callInfo.getChatId());
            customData.setPrice(callInfo.getPrice());

            // The JSON becomes the call's custom parameter. The option also registers this
            // activity as member listener, which is the source of the onMic, onCamera and onMember
            // events further down.
            String customData_json = gson.toJson(customData);
            //构造邀请参数
            callOption = new ILVCallOption(ILiveLoginManager.getInstance().getMyUserId())
                    .callTips("Test Demo")
                    .customParam(customData_json)
                    .setRoomId(UserModel.getInstance().getRoomNum())
                    .setMemberListener(this)
                    .setCallType(2);
            //拨打
            int callId = ILVCallManager.getInstance().makeCall(callInfo.getAcceptTencentUid(), callOption);
            // When makeCall returns -1 the chat is ended on the server and the screen closes, and
            // the return skips setting up views for a call that was never placed.
            if (callId == -1) {
                endChatAndFinish();
                return;
            }
            // The id from makeCall is stored so the cancel button and later endCall address this
            // call.
            callInfo.setCallId(callId);

            // The AV render view is attached before the call connects, so video can appear as soon
            // as it is established.
            ILVCallManager.getInstance().initAvView(mAvView);

            // The waiting dialog is set up after the call is placed, so its cancel handler can use
            // the stored callId.
            showCallPanel();

            ImageLoader.loadImage(LiveChatGuestActivity.this, callInfo.getAcceptAvatar(), mImgAvatar, R.drawable.default_head);
            mTxtNickName.setText(callInfo.getAcceptName());
            // The follow button's visibility waits on a network call, so it updates after the rest
            // of the header is filled.
            loadFollowState(callInfo.getAcceptUid());
            mTxtUnitPrice.setText(callInfo.getPrice());
        } else {
            finish();
        }
        // The tool row and the mic and flash labels are set from the current state on both
        // branches.
        refreshViews();
    }

    private void showCallPanel() {
        callPanel = new CallDialog(this, callInfo);
        callPanel.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only ends the call through the SDK and closes the dialog; it does not
                // finish the activity itself.
                ILVCallManager.getInstance().endCall(callInfo.getCallId());
                callPanel.dismiss();
            }
        });
    }

    private void loadFollowState(String uid) {
        addSubscription(ApiClient.getInstance().getUserApi().getProfile(uid)
                .compose(RxSchedulers.<MemberEntity>ioToMain())
                .subscribe(new ApiSubscriber<MemberEntity>() {
                    @Override
                    protected void onSuccess(MemberEntity data) {
                        // An isFollow of "0" shows the follow button; any other value hides it.
                        if (data.getIsFollow().equals("0")) {
                            mImgAddFollow.setVisibility(View.VISIBLE);
                        } else {
                            mImgAddFollow.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        ToastUtils.show(msg);
                    }
                }));
    }

    private void followAnchor() {
        addSubscription(ApiClient.getInstance().getFriendApi().follow(callInfo.getAcceptUid())
                .compose(RxSchedulers.<BaseResult>applySchedulers())
                .subscribe(new ApiSubscriber<BaseResult>() {
                    @Override
                    protected void onSuccess(BaseResult data) {
                        // After a successful follow the button hides and the server's message is
                        // shown.
                        mImgAddFollow.setVisibility(View.GONE);
                        ToastUtils.show(data.msg);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        ToastUtils.show(msg);
                    }
                }));
    }

    /**
     * Brings the tool row, mic label and flash label in line with toolPanelExpanded, micOn and
     * flashOn; the last two are held by the base class.
     */
    private void refreshViews() {
        refreshToolPanel();
        refreshMicState();
        onFlashChanged();
    }

    private void refreshToolPanel() {
        // The selected state switches the more icon between open and closed looks.
        mImgMore.setSelected(toolPanelExpanded);
        if (toolPanelExpanded) {
            mLayoutDialogTool.setVisibility(View.VISIBLE);
        } else {
            mLayoutDialogTool.setVisibility(View.GONE);
        }
    }

    private void refreshMicState() {
        // The label names the action the next tap performs, so it is the opposite of the current
        // micOn.
        mTxtSwitchMic.setSelected(micOn);
        if (micOn) {
            mTxtSwitchMic.setText("关闭麦克风");
        } else {
            mTxtSwitchMic.setText("打开麦克风");
        }
    }

    /**
     * Labels the flash toggle the same way as the mic, from flashOn. refreshViews also calls it to
     * set the first label.
     */
    @Override
    protected void onFlashChanged() {
        mTxtSwitchFlashLight.setSelected(flashOn);
        if (flashOn) {
            mTxtSwitchFlashLight.setText("关闪光");
        } else {
            mTxtSwitchFlashLight.setText("开闪光");
        }
    }

    @Override
    protected void updateTimeText(String timeDisplay) {
        mTxtTotalTime.setText(timeDisplay);
    }

    @OnClick({
            R.id.iv_live_close,
            R.id.iv_live_gift,
            R.id.iv_live_more,
            R.id.iv_add_follow,
            R.id.tv_cart,
            R.id.tv_switch_mic,
            R.id.tv_switch_camera,
            R.id.tv_live_share,
            R.id.tv_flash_light,
            R.id.iv_billing_detail
    })
    public void onClick(View view) {
        // Every bound clickable view lands here and is told apart by id. Ids without a case do
        // nothing.
        switch (view.getId()) {
            case R.id.iv_live_close:
                hangUp();
                break;
            case R.id.iv_live_gift:
                UIHelper.showGiftDialog(this, callInfo.getChatId());
                break;
            case R.id.iv_live_more:
                // Flipping and then refreshing keeps the row's visibility and the icon's selected
                // state in step.
                toolPanelExpanded = !toolPanelExpanded;
                refreshToolPanel();
                break;
            case R.id.iv_add_follow:
                followAnchor();
                break;
            case R.id.tv_cart:
                UIHelper.showPayPage(this);
                break;
            case R.id.tv_switch_mic:
                // The mic label is refreshed straight after the toggle, so it names the next
                // action.
                toggleMic();
                refreshMicState();
                break;
            case R.id.tv_switch_camera:
                switchCamera2();
                break;
            case R.id.tv_live_share:
                shareDialog.show();
                break;
            case R.id.tv_flash_light:
                toggleFlash();
                break;
        }
    }

    private void requestReward() {
        // Charges one period at the chat's price. The fixed first two arguments are passed as they
        // stand.
        PayReq pay = new PayReq("5", "9", callInfo.getChatId(), callInfo.getPrice());
        addSubscription(ApiClient.getInstance()
                .getVChatApi().payChat(pay)
                .compose(RxSchedulers.<RewardEntity>ioToMain())
                .subscribe(new ApiSubscriber<RewardEntity>() {
                    @Override
                    protected void onSuccess(RewardEntity data) {
                    }

                    @Override
                    protected void onFailure(String msg) {
                        ToastUtils.show(msg);
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        // Only code 10086 opens the recharge prompt; other coded failures do
                        // nothing in this override.
                        if (code == 10086) {
                            //余额不足
                            showRechargeDialog();
                        }
                    }
                }));
    }

    private void showRechargeDialog() {
        // Confirming goes to the pay page with the call still running; declining hangs up.
        final ConfirmDialog dialog = new ConfirmDialog(this, "提示", "您当前余额不足,是否去充值！");
        dialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                UIHelper.showPayPage(LiveChatGuestActivity.this);
            }
        });
        dialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                hangUp();
            }
        });
    }

    /**
     * Closes the chat on the server and finishes the screen. finish runs on success and on failure
     * alike, so a failed request does not keep the screen open.
     */
    private void endChatAndFinish() {
        addSubscription(ApiClient.getInstance().getVChatApi()
                .gotoEnd(callInfo.getChatId())
                .compose(RxSchedulers.<BaseResult>applySchedulers())
                .subscribe(new ApiSubscriber<BaseResult>() {
                    @Override
                    protected void onSuccess(BaseResult data) {
                        finish();
                    }

                    @Override
                    protected void onFailure(String msg) {
                        finish();
                    }
                }));
    }

    /**
     * Red packets (id "32") go to their own page and are neither sent nor shown here. Every other
     * item gets its price and count, is paid, sent to the other party, and also shown locally.
     */
    @Override
    public void onGoodsSelected(GoodsEntity data, int count) {
        // The sender's fields are filled before the branch because both the red packet page and
        // the paid path carry this object.
        final GiftInfo giftInfo = new GiftInfo();
        giftInfo.setGiftId(data.getGoodsId());
        giftInfo.setSendUserName(UserModel.getInstance().getNickName());
        giftInfo.setSendUserPic(UserModel.getInstance().getAvatarUrl());
        giftInfo.setSendUserId(UserModel.getInstance().getMemberId());
        giftInfo.setGiftName(data.getGoodsName());
        giftInfo.setGiftPic(data.getGoodsImg());
        if (data.getGoodsId().equals("32")) {
            //红包
            UIHelper.showSendBonusPage(LiveChatGuestActivity.this, giftInfo, callInfo.getChatId());
        } else {
            // Price and count are set only on the paid path, from the goods' free-coin price and
            // the chosen count.
            giftInfo.setGiftPrice(data.getFreeCoin());
            giftInfo.setGiftCount(count);
            // Paid first (the callee earns it); only a paid gift goes to the other party.
            RewardReq req = new RewardReq("1", "9", callInfo.getChatId(), data.getFreeCoin(), count, data.getGoodsId());
            addSubscription(ApiClient.getInstance().getWalletApi().sendChatroomGoods(req)
                    .compose(RxSchedulers.<RewardEntity>ioToMain())
                    .subscribe(new ApiSubscriber<RewardEntity>() {
                        @Override
                        protected void onSuccess(RewardEntity reward) {
                            //把礼物消息发给对方
                            sendC2CCommand(1538, new Gson().toJson(giftInfo));
                            dispatchGift(giftInfo);
                        }

                        @Override
                        protected void onFailure(String msg) {
                            ToastUtils.show(msg);
                        }
                    }));
        }
    }

    /**
     * A red packet sent from its own page comes back here and goes to the other party like a gift.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == UIHelper.REQUEST_CODE_BONUS && resultCode == RESULT_OK && data != null) {
            GiftInfo giftInfo = (GiftInfo) data.getSerializableExtra(UIHelper.EXTRA_BONUS_INFO);
            // The returned red packet goes to the callee only; nothing is shown on this screen for
            // it.
            sendC2CCommand(1538, new Gson().toJson(giftInfo));
        }
    }

    /**
     * Wraps the action and its parameter into JSON such as {"UserAction":1538,"param":"{...}"}.
     * The parameter is already a JSON string, so it is nested as a string value. Both send
     * callbacks are empty.
     */
    private void sendC2CCommand(int UserAction, String param) {
        JSONObject json = new JSONObject();
        try {
            json.put("UserAction", UserAction);
            json.put("param", param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ILVCallManager.getInstance().sendC2CMessage(callInfo.getAcceptTencentUid(), buildCustomMessage(json.toString()), new ILiveCallBack<TIMMessage>() {
            @Override
            public void onSuccess(TIMMessage data) {

            }

            @Override
            public void onError(String module, int errCode, String errMsg) {

            }
        });
    }

    private void dispatchGift(GiftInfo giftInfo) {
        // The id is matched with contains, not equals. An id containing "31" plays the full-screen
        // animation, one containing "32" goes to the red packet branch, and any other, such as
        // "7", joins the left gift list.
        if (giftInfo.getGiftId().contains("31")) {
            showGiftAnimation(giftInfo);
        } else if (giftInfo.getGiftId().contains("32")) {
            //红包
            if (giftInfo.getBonusType() != null) {
                if (giftInfo.getBonusType().equals("1")) {
                    //判断是否实名认证
                    if (UserModel.getInstance().getIdStatus() == 1) {
                        UIHelper.showReceiveBonusPage(LiveChatGuestActivity.this, giftInfo);
                    }
                } else {
                    UIHelper.showReceiveBonusPage(LiveChatGuestActivity.this, giftInfo);
                }
            }
        } else {
            mLayoutGift.addGiftItem(GiftItemFactory.create(giftInfo));
        }
    }

    private void showGiftAnimation(GiftInfo giftInfo) {
        // The animation view is sized to the screen and shows the sender's name.
        final PorscheAnimatorView animatorView = new PorscheAnimatorView(this, screenWidth, screenHeight, giftInfo.getSendUserName());
        animatorView.setAnimationListener(new GiftAnimationListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The view removes itself from the root when its animation ends, so repeated gifts
                // do not pile up views.
                mLayRoot.removeView(animatorView);
            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        // MATCH_PARENT lets the animation cover the whole root layout above the video.
        mLayRoot.addView(animatorView, params);
        animatorView.play();
    }

    @Override
    protected void onMinuteElapsed() {
        // Each elapsed minute sends one charge request, so billing follows call time.
        requestReward();
    }

    @Override
    public void onCallEstablish(int callId) {
        super.onCallEstablish(callId);
        // callPanel exists only when initViews placed a call, so it is checked before dismissing.
        if (callPanel != null) {
            callPanel.dismiss();
        }
        // The control layer, held by the base class, shows once the call connects.
        mLayControl.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCallEnd(int callId, int endResult, String endInfo) {
        Logger.d("endResult: " + endResult + ", endInfo: " + endInfo);
        // Two end results get their own toast; every end result then closes the chat on the server
        // and finishes the screen.
        switch (endResult) {
            case 2:
                ToastUtils.show("对方未接听");
                break;
            case 3:
                ToastUtils.show("对方拒绝了");
                break;
        }
        endChatAndFinish();
    }

    @Override
    public void onException(int iExceptionId, int errCode, String errMsg) {
        // SDK exceptions and the member events below are only logged; they change no state.
        Logger.d("onException: , iExceptionId: " + iExceptionId + ", " +
                "errCode: " + errCode + ", errMsg: " + errMsg);
    }

    @Override
    public void onMicEvent(String id, boolean bEnable) {
        Logger.d("onMicEvent id: " + id + ", bEnable: " + bEnable + "");
    }

    @Override
    public void onCameraEvent(String id, boolean bEnable) {
        Logger.d("onCameraEvent id: " + id + ", bEnable: " + bEnable + "");
    }

    @Override
    public void onMemberEvent(String id, boolean bEnter) {
        Logger.d("onMemberEvent id: " + id + ", bEnter: " + bEnter + "");
    }

    private TIMMessage buildCustomMessage(String data) {
        TIMMessage message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        // getBytes uses the platform default charset, which is UTF-8 on Android.
        elem.setData(data.getBytes());
        message.addElement(elem);
        return message;
    }

}
