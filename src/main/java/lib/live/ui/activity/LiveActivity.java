/*
 * Runs one live-room session for either role, keeping its counters in the shared CurLiveModel
 * singleton rather than in fields. onCreate reads the role, binds views, resets the timer (and the
 * host's counters), then joins the IM group; only the join callback starts video, the member list
 * and the one-second tick. Signals from LiveImManager and results from LiveRoomPresenter arrive as
 * callbacks that update the counts, the chat lines, the member strip and the gift effects. Every
 * way out goes through exitRoom, which the quitting flag limits to one run, and onDestroy releases
 * the managers afterwards.
 */
package lib.live.ui.activity;

import android.animation.Animator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.banma.live.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.view.AVRootView;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;

import lib.live.api.ApiClient;
import lib.live.api.rx.ApiSubscriber;
import lib.live.api.rx.RxSchedulers;
import lib.live.callback.GoodsSelectListener;
import lib.live.callback2.LikeCallback;
import lib.live.callback2.LiveStateCallback;
import lib.live.callback2.LiveStopCallback;
import lib.live.callback2.MemberCallback;
import lib.live.callback2.MemberListCallback;
import lib.live.event.MsgEvent;
import lib.live.model.AppModel;
import lib.live.model.CurLiveModel;
import lib.live.model.UserModel;
import lib.live.model.entity.BaseResult;
import lib.live.model.entity.ChatInfo;
import lib.live.model.entity.GiftInfo;
import lib.live.model.entity.GoodsEntity;
import lib.live.model.entity.LikeEntity;
import lib.live.model.entity.LiveEntity;
import lib.live.model.entity.LiveStopEntity;
import lib.live.model.entity.MemberEntity;
import lib.live.model.entity.PayLiveEntity;
import lib.live.model.entity.RewardEntity;
import lib.live.model.entity.RewardReq;
import lib.live.module.UIHelper;
import lib.live.module.live.activities.LiveBaseActivity;
import lib.live.module.live.im.LiveImManager;
import lib.live.module.live.listener.LiveCallback;
import lib.live.presenter.LiveRoomPresenter;
import lib.live.ui.adapter.MemberAvatarAdapter;
import lib.live.ui.dialog.ConfirmDialog;
import lib.live.utils.common.TimeFormatter;
import lib.live.utils.common.ToastUtils;
import lib.live.widgets.gift.GiftAnimationListener;
import lib.live.widgets.gift.PorscheAnimatorView;
import lib.live.widgets.giftv1.GiftItemFactory;
import lib.live.widgets.giftv1.LeftGiftControlLayout;
import lib.live.utils.common.ImageLoader;

import org.greenrobot.eventbus.EventBus;

import rx.subscriptions.CompositeSubscription;

/**
 * 直播间（主播与观众共用）。extra "id_status"：1 主播，0 观众；bundle "user"：主播资料。
 * 房间状态取自 CurLiveModel。IM 群（房间号）由 LiveImManager 加入并收发信令：1 进入，2 离开，
 * 3 主播结束，6 聊天，7 礼物；音视频房间由 LiveRoomPresenter 进入。ismulat 房间的观众改用
 * 播放器拉 publish_url 的流。主播每 10 秒发心跳，按时计费房间（类型 4）的观众每分钟付费一次。
 */
public class LiveActivity extends LiveBaseActivity implements LiveCallback, LiveStateCallback,
        LiveStopCallback, MemberListCallback, MemberCallback, LikeCallback, GoodsSelectListener {

    /**
     * 群组解散时 LiveImManager 发出的广播
     */
    private static final String ACTION_HOST_LEAVE = "com.tencent.qcloud.suixinbo.ACTION_HOST_LEAVE";
    /**
     * Host heartbeat period counted in ticks of the one-second timer: heartbeats go out at 10, 20,
     * 30 elapsed seconds.
     */
    private static final int HEARTBEAT_SECONDS = 10;
    /**
     * Pay period of per-minute rooms, also counted in ticks: payments at 60, 120, 180 seconds.
     */
    private static final int PAY_SECONDS = 60;

    /**
     * Bound views are filled by the view binder and cleared by its unbind, so they must stay
     * non-private.
     */
    @Bind(R.id.rl_live_root)
    RelativeLayout mLayRoot;
    @Bind(R.id.av_root_view)
    AVRootView mAvRootView;
    @Bind(R.id.video_view)
    TXCloudVideoView mPlayerView;
    @Bind(R.id.iv_live_host_avatar)
    ImageView mIvHostAvatar;
    @Bind(R.id.tv_live_host_name)
    TextView mTvHostName;
    @Bind(R.id.tv_live_members)
    TextView mTvMembers;
    @Bind(R.id.tv_live_follow)
    TextView mTvFollow;
    @Bind(R.id.rv_live_members)
    RecyclerView mRvMembers;
    @Bind(R.id.tv_live_ticket)
    TextView mTvTicket;
    @Bind(R.id.tv_live_admires)
    TextView mTvAdmires;
    @Bind(R.id.tv_live_time)
    TextView mTvTime;
    @Bind(R.id.lv_live_chat)
    ListView mLvChat;
    @Bind(R.id.gift_layout)
    LeftGiftControlLayout mLayoutGift;
    @Bind(R.id.ll_live_tool)
    LinearLayout mLayoutTool;
    @Bind(R.id.tv_live_gift)
    TextView mTvGift;
    @Bind(R.id.tv_live_like)
    TextView mTvLike;
    @Bind(R.id.tv_live_camera)
    TextView mTvCamera;
    @Bind(R.id.tv_live_beauty)
    TextView mTvBeauty;
    @Bind(R.id.ll_live_input)
    LinearLayout mLayoutInput;
    @Bind(R.id.et_live_input)
    EditText mEtInput;
    @Bind(R.id.ll_live_end)
    LinearLayout mLayoutEnd;
    @Bind(R.id.tv_end_watch)
    TextView mTvEndWatch;
    @Bind(R.id.tv_end_admires)
    TextView mTvEndAdmires;
    @Bind(R.id.tv_end_ticket)
    TextView mTvEndTicket;
    @Bind(R.id.tv_end_time)
    TextView mTvEndTime;

    /**
     * Read once from the intent in onCreate; it decides which buttons show and which exit path
     * runs.
     */
    private boolean isHost;
    /**
     * May be null when the intent carries no user; initViews then falls back to CurLiveModel.
     */
    private MemberEntity hostInfo;
    private LiveImManager imManager;
    private LiveRoomPresenter presenter;
    /**
     * 只给 ismulat 房间的观众使用
     */
    private TXLivePlayer player;

    private MemberAvatarAdapter memberAdapter;
    /**
     * Backing list of memberAdapter; it is refilled in place so the adapter keeps the same list
     * object.
     */
    private List<MemberEntity> members = new ArrayList<>();
    private ArrayAdapter<String> chatAdapter;
    /**
     * Backing list of chatAdapter; each chat, text or entry event appends one "name：text" line.
     */
    private List<String> chatLines = new ArrayList<>();
    private Gson gson = new Gson();
    /**
     * 本页发起的请求，onDestroy 时取消
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * 退出流程只走一次；之后到达的回调不再触发退出
     */
    private boolean quitting = false;
    /**
     * 点赞次数和上限来自自己的资料（click_like_count / click_like_max），上限为 0 表示不限
     */
    private int likeCount = 0;
    private int likeMax = 0;
    /**
     * Screen size in pixels, handed to the gift animation view so it can span the display.
     */
    private int screenWidth;
    private int screenHeight;

    /**
     * Created with the activity on the main thread, so the tick runs there and may update views.
     */
    private Handler timerHandler = new Handler();
    /**
     * 每秒一次：累计直播秒数；主播每 HEARTBEAT_SECONDS 发心跳，按时计费房间的观众每 PAY_SECONDS 付费
     */
    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // Elapsed time is counted in ticks, not read from a clock, and is kept in CurLiveModel
            // where onCreate reset it to 0.
            long seconds = CurLiveModel.getInstance().getTimeSpan() + 1;
            CurLiveModel.getInstance().setTimeSpan(seconds);
            mTvTime.setText(TimeFormatter.format(seconds));
            // Checked after the increment, so the first heartbeat goes at second 10, not at 0.
            if (isHost && seconds % HEARTBEAT_SECONDS == 0) {
                presenter.sendHeartbeat();
            }
            // Live type 4 is the per-minute paid room; only viewers pay, the host never does.
            if (!isHost && CurLiveModel.getInstance().getLiveType() == 4 && seconds % PAY_SECONDS == 0) {
                payForMinute();
            }
            // The tick re-posts itself; removeCallbacks in exitRoom and onDestroy is what ends the
            // chain.
            timerHandler.postDelayed(this, 1000);
        }
    };

    private BroadcastReceiver hostLeaveReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only viewers leave on this broadcast; the host leaves through its own exit flow.
            if (!isHost) {
                ToastUtils.show("主播已离开");
                exitRoom();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any value other than 1, including a missing extra, means viewer.
        isHost = getIntent().getIntExtra("id_status", 0) == 1;
        hostInfo = (MemberEntity) getIntent().getSerializableExtra("user");
        setContentView(R.layout.activity_live_room);
        ButterKnife.bind(this);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        // The timer always restarts at zero; viewers keep the member, watch and admire counts
        // already held in CurLiveModel.
        CurLiveModel.getInstance().setTimeSpan(0);
        if (isHost) {
            // 主播自己开播：从 0 开始计数
            CurLiveModel.getInstance().setMembers(0);
            CurLiveModel.getInstance().setWatchCount(0);
            CurLiveModel.getInstance().setAdmires(0);
        }
        initViews();

        // Registered before the IM join, so a dissolve broadcast arriving during the join is
        // received; it is unregistered in onDestroy.
        registerReceiver(hostLeaveReceiver, new IntentFilter(ACTION_HOST_LEAVE));
        // The activity serves as all five callback interfaces of the presenter.
        presenter = new LiveRoomPresenter(this, this, this, this, this);
        imManager = new LiveImManager(this, this);
        // 先进 IM 群，成功后（onGroupJoined）再进音视频房间或开始拉流
        imManager.initConversations(CurLiveModel.getInstance().getRoomId());
        imManager.joinCurrentRoom();
    }

    private void initViews() {
        String avatar = hostInfo != null ? hostInfo.getAvatar() : null;
        String name = hostInfo != null ? hostInfo.getNickName() : null;
        // Empty values from the intent's user fall back to the host data kept in CurLiveModel.
        if (TextUtils.isEmpty(avatar)) avatar = CurLiveModel.getInstance().getHostAvatar();
        if (TextUtils.isEmpty(name)) name = CurLiveModel.getInstance().getHostName();
        ImageLoader.loadImage(this, TimeFormatter.getImageUrl(avatar), mIvHostAvatar, R.drawable.default_head);
        mTvHostName.setText(name);
        refreshCounts();

        // Follow shows only to viewers who do not follow the host yet; viewers get gift and like,
        // the host gets camera, beauty and the timer.
        mTvFollow.setVisibility(!isHost && !CurLiveModel.getInstance().isFollow() ? View.VISIBLE : View.GONE);
        mTvGift.setVisibility(isHost ? View.GONE : View.VISIBLE);
        mTvLike.setVisibility(isHost ? View.GONE : View.VISIBLE);
        mTvCamera.setVisibility(isHost ? View.VISIBLE : View.GONE);
        mTvBeauty.setVisibility(isHost ? View.VISIBLE : View.GONE);
        mTvTime.setVisibility(isHost ? View.VISIBLE : View.GONE);

        memberAdapter = new MemberAvatarAdapter(members);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvMembers.setLayoutManager(layoutManager);
        mRvMembers.setAdapter(memberAdapter);
        // A tap opens the brief card of the member at that position in the shared members list.
        mRvMembers.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UIHelper.showUserBrief(LiveActivity.this, members.get(position));
            }
        });

        // Each chat line is a plain string shown in the tv_live_chat text view of the
        // item_live_chat row.
        chatAdapter = new ArrayAdapter<>(this, R.layout.item_live_chat, R.id.tv_live_chat, chatLines);
        mLvChat.setAdapter(chatAdapter);

        // Viewers of ismulat rooms watch through the player view, everyone else through the AV
        // root view.
        boolean pull = !isHost && CurLiveModel.getInstance().isMulat();
        mAvRootView.setVisibility(pull ? View.GONE : View.VISIBLE);
        mPlayerView.setVisibility(pull ? View.VISIBLE : View.GONE);
    }

    private void refreshCounts() {
        mTvMembers.setText(getString(R.string.live_members, CurLiveModel.getInstance().getMembers()));
        mTvAdmires.setText(String.valueOf(CurLiveModel.getInstance().getAdmires()));
    }

    private void addChatLine(String name, String text) {
        chatLines.add(name + "：" + text);
        chatAdapter.notifyDataSetChanged();
        // Scrolls to the line just added, so the newest chat stays in view.
        mLvChat.setSelection(chatLines.size() - 1);
    }

    /**
     * 主播：创建房间开始推流；观众：加入房间观看，ismulat 房间用播放器拉 publish_url
     */
    private void startVideo() {
        // Same condition as in initViews, so the view that is visible is the one that receives
        // video.
        if (!isHost && CurLiveModel.getInstance().isMulat()) {
            player = new TXLivePlayer(this);
            player.setPlayerView(mPlayerView);
            player.setPlayListener(new ITXLivePlayListener() {
                @Override
                public void onPlayEvent(int event, Bundle bundle) {
                    // Play events are only logged, and network status is ignored.
                    com.orhanobut.logger.Logger.d("play event " + event);
                }

                @Override
                public void onNetStatus(Bundle bundle) {
                }
            });
            // 0 为直播流（RTMP）
            player.startPlay(CurLiveModel.getInstance().getPublishUrl(), 0);
        } else {
            // The presenter enters the AV room for both roles; isHost tells it whether to create
            // and push or to join and watch.
            presenter.enterRoom(mAvRootView, isHost);
        }
    }

    /**
     * 退出直播间。主播：通知观众结束（信令 3）、退群、上报录制名、显示结束统计；
     * 观众：发送离开信令（2）并退群后关闭页面
     */
    private void exitRoom() {
        // The host-leave broadcast, the end signal, a failed payment, a state change and onDestroy
        // can all call here; only the first call proceeds.
        if (quitting) {
            return;
        }
        quitting = true;
        // The tick stops first, so no heartbeat or payment fires during teardown.
        timerHandler.removeCallbacks(tickRunnable);
        // player is set only for ismulat viewers, so it chooses between stopping the stream and
        // quitting the AV room.
        if (player != null) {
            player.stopPlay(true);
        } else {
            presenter.quitRoom();
        }
        if (isHost) {
            // Host order: end signal 3 to the viewers first, then leave the group.
            imManager.sendCmdWithCallback(3, "");
            imManager.sendEnterLeave(false);
            // The recording report is posted only when a live config exists and allows stream
            // recording.
            if (AppModel.getInstance().getLiveConfig() != null
                    && AppModel.getInstance().getLiveConfig().isAllowRecordStream()) {
                MsgEvent event = new MsgEvent();
                event.type = 105;
                event.liveId = CurLiveModel.getInstance().getLiveId();
                event.recordName = CurLiveModel.getInstance().getRecordName();
                EventBus.getDefault().post(event);
            }
            // The host stays on the page with the end panel showing local totals; onLiveStopped
            // later overwrites watch and admire counts and fills the ticket.
            mLayoutEnd.setVisibility(View.VISIBLE);
            mTvEndWatch.setText(String.valueOf(CurLiveModel.getInstance().getWatchCount()));
            mTvEndAdmires.setText(String.valueOf(CurLiveModel.getInstance().getAdmires()));
            mTvEndTime.setText(TimeFormatter.format(CurLiveModel.getInstance().getTimeSpan()));
            presenter.loadStopInfo(CurLiveModel.getInstance().getLiveId());
        } else {
            // Viewers send the leave signal and close the page at once; they get no end panel.
            imManager.sendEnterLeave(true);
            finish();
        }
    }

    /**
     * 主播结束前确认；观众直接离开
     */
    private void confirmExit() {
        // Once quitting, back or close only closes the page, as when the host leaves the end
        // panel.
        if (quitting) {
            finish();
            return;
        }
        if (isHost) {
            // The host must confirm; exitRoom runs only from the dialog's positive button.
            final ConfirmDialog dialog = new ConfirmDialog(this, "提示", "确定要结束直播吗？");
            dialog.setPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.close();
                    exitRoom();
                }
            });
        } else {
            exitRoom();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes the chat input and brings back the tool row; only a later press
            // leads to exit.
            if (mLayoutInput.getVisibility() == View.VISIBLE) {
                mLayoutInput.setVisibility(View.GONE);
                mLayoutTool.setVisibility(View.VISIBLE);
            } else {
                confirmExit();
            }
            // Back is always consumed here, so the default back handling never finishes the
            // activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Closing the page some other way still runs the exit flow, once.
        if (!quitting) {
            exitRoom();
        }
        // Removing the tick again covers the case where exitRoom ran earlier and was skipped now.
        timerHandler.removeCallbacks(tickRunnable);
        unregisterReceiver(hostLeaveReceiver);
        if (mPlayerView != null) mPlayerView.onDestroy();
        // The managers are released only after exitRoom has used them to send the leave signals.
        imManager.release();
        presenter.release();
        subscriptions.unsubscribe();
        // Unbind nulls the bound view fields, so a stop result arriving later finds mTvEndWatch
        // null; onLiveStopped checks for that.
        ButterKnife.unbind(this);
        // 下次进入普通房间时不再沿用本房间的 ismulat
        CurLiveModel.getInstance().setMulat(0);
        super.onDestroy();
    }

    @OnClick({R.id.iv_live_host_avatar, R.id.tv_live_follow, R.id.tv_live_ticket, R.id.tv_live_close,
            R.id.tv_live_chat, R.id.tv_live_gift, R.id.tv_live_like, R.id.tv_live_share, R.id.tv_live_camera,
            R.id.tv_live_beauty, R.id.tv_live_send, R.id.tv_end_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_live_host_avatar:
                // Loads the host's member record; onMemberLoaded then opens the brief card.
                presenter.loadMember(CurLiveModel.getInstance().getHostUid());
                break;
            case R.id.tv_live_follow:
                followHost();
                break;
            case R.id.tv_live_ticket:
                UIHelper.showFansHotPage(this, CurLiveModel.getInstance().getLiveId(), CurLiveModel.getInstance().getHostMid());
                break;
            case R.id.tv_live_close:
                confirmExit();
                break;
            case R.id.tv_live_chat:
                mLayoutTool.setVisibility(View.GONE);
                mLayoutInput.setVisibility(View.VISIBLE);
                mEtInput.requestFocus();
                break;
            case R.id.tv_live_gift:
                UIHelper.showGiftDialog(this, CurLiveModel.getInstance().getHostMid());
                break;
            case R.id.tv_live_like:
                sendLike();
                break;
            case R.id.tv_live_share:
                UIHelper.showShare(this, AppModel.getInstance().getShareInfo());
                break;
            case R.id.tv_live_camera:
                // Toggles between camera ids 0 and 1.
                ILiveRoomManager.getInstance().switchCamera(ILiveRoomManager.getInstance().getCurCameraId() == 0 ? 1 : 0);
                break;
            case R.id.tv_live_beauty:
                // The selected state is the beauty flag: selected sends 0.72, unselected sends 0.
                mTvBeauty.setSelected(!mTvBeauty.isSelected());
                ILiveSDK.getInstance().getAvVideoCtrl().inputBeautyParam(mTvBeauty.isSelected() ? 0.72f : 0f);
                break;
            case R.id.tv_live_send:
                sendChat();
                break;
            case R.id.tv_end_close:
                finish();
                break;
        }
    }

    private void sendChat() {
        // Text is trimmed; blank input returns without closing the input row.
        String text = mEtInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setNickName(UserModel.getInstance().getNickName());
        chatInfo.setContent(text);
        // 发送成功后由 LiveImManager 回显到 onChatReceived
        imManager.sendCmdWithCallback(6, gson.toJson(chatInfo));
        // The box is cleared and the input row hidden at once, before the send result is known.
        mEtInput.setText("");
        mLayoutInput.setVisibility(View.GONE);
        mLayoutTool.setVisibility(View.VISIBLE);
    }

    private void sendLike() {
        // likeMax 0 means no limit; with a max of 10 the eleventh tap stops here.
        if (likeMax > 0 && likeCount >= likeMax) {
            ToastUtils.show("今日点赞次数已用完");
            return;
        }
        // The admire total rises locally before the request, so the count updates on the tap.
        likeCount++;
        CurLiveModel.getInstance().setAdmires(CurLiveModel.getInstance().getAdmires() + 1);
        refreshCounts();
        presenter.clickLike(CurLiveModel.getInstance().getLiveId(), 1);
    }

    private void followHost() {
        subscriptions.add(ApiClient.getInstance().getFriendApi().follow(CurLiveModel.getInstance().getHostMid())
                .compose(RxSchedulers.<BaseResult>applySchedulers())
                .subscribe(new ApiSubscriber<BaseResult>() {
                    @Override
                    protected void onSuccess(BaseResult result) {
                        ToastUtils.show(result.msg);
                        // Records the follow in CurLiveModel, so isFollow reads true afterwards.
                        CurLiveModel.getInstance().setFollow("1");
                        mTvFollow.setVisibility(View.GONE);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        ToastUtils.show(msg);
                    }
                }));
    }

    /**
     * 按时计费房间：每满一分钟按进房时的单价付费（reward/pay_time_live），失败即离开房间
     */
    private void payForMinute() {
        // Uses the price stored in CurLiveModel when the room was entered; the other arguments are
        // fixed.
        PayLiveEntity pay = new PayLiveEntity(4, CurLiveModel.getInstance().getLiveId(), "5",
                CurLiveModel.getInstance().getPrice());
        subscriptions.add(ApiClient.getInstance().getLiveApi().payTimeLive(pay)
                .compose(RxSchedulers.<BaseResult>applySchedulers())
                .subscribe(new ApiSubscriber<BaseResult>() {
                    @Override
                    protected void onSuccess(BaseResult result) {
                    }

                    @Override
                    protected void onFailure(String msg) {
                        ToastUtils.show(msg);
                        // A failed payment ends the viewer's session.
                        exitRoom();
                    }
                }));
    }

    /**
     * 礼物面板的选择：红包（"32"）去发红包页，结果回到 onActivityResult；其他礼物先付费
     * （reward/chatroom_send_goods），成功后以信令 7 发到房间
     */
    @Override
    public void onGoodsSelected(GoodsEntity data, int count) {
        final GiftInfo giftInfo = new GiftInfo();
        giftInfo.setGiftId(data.getGoodsId());
        giftInfo.setSendUserName(UserModel.getInstance().getNickName());
        giftInfo.setSendUserPic(UserModel.getInstance().getAvatarUrl());
        giftInfo.setSendUserId(UserModel.getInstance().getMemberId());
        giftInfo.setGiftName(data.getGoodsName());
        giftInfo.setGiftPic(data.getGoodsImg());
        // A red packet leaves before any price, count or payment is set; the result returns
        // through onActivityResult.
        if (data.getGoodsId().equals("32")) {
            UIHelper.showSendBonusPage(this, giftInfo, CurLiveModel.getInstance().getLiveId());
            return;
        }
        giftInfo.setGiftPrice(data.getFreeCoin());
        giftInfo.setGiftCount(count);
        // Price "10" with count 3 gives 30; a price that is not a number leaves total at 0 and the
        // request still goes out.
        int total = 0;
        try {
            total = Integer.parseInt(data.getFreeCoin()) * count;
        } catch (NumberFormatException e) {
            com.orhanobut.logger.Logger.d(e.getMessage());
        }
        RewardReq req = new RewardReq("1", "5", CurLiveModel.getInstance().getLiveId(), String.valueOf(total),
                count, data.getGoodsId());
        subscriptions.add(ApiClient.getInstance().getWalletApi().sendChatroomGoods(req)
                .compose(RxSchedulers.<RewardEntity>ioToMain())
                .subscribe(new ApiSubscriber<RewardEntity>() {
                    @Override
                    protected void onSuccess(RewardEntity reward) {
                        // The gift is signalled to the room only after the server accepts the
                        // payment.
                        imManager.sendCmdWithCallback(7, gson.toJson(giftInfo));
                    }

                    @Override
                    protected void onFailure(String msg) {
                        ToastUtils.show(msg);
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 红包发出后作为礼物信令 7 发到房间，观众据此弹出抢红包
        if (requestCode == UIHelper.REQUEST_CODE_BONUS && resultCode == RESULT_OK && data != null) {
            GiftInfo bonus = (GiftInfo) data.getSerializableExtra("extra_bonus_info");
            if (bonus != null) {
                imManager.sendCmdWithCallback(7, gson.toJson(bonus));
            }
        }
    }

    /**
     * 礼物 id 含 "31" 播放跑车动画，含 "32" 为红包（类型 "1" 只给实名认证的用户），其他进礼物栏
     */
    private void dispatchGift(GiftInfo giftInfo) {
        if (giftInfo.getGiftId() == null) {
            return;
        }
        // Matched with contains, in this order, so an id holding both "31" and "32" plays the
        // animation.
        if (giftInfo.getGiftId().contains("31")) {
            showGiftAnimation(giftInfo);
        } else if (giftInfo.getGiftId().contains("32")) {
            // A bonus with no type is ignored; type "1" needs id status 1, any other type opens
            // for everyone.
            if (giftInfo.getBonusType() != null
                    && (!giftInfo.getBonusType().equals("1") || UserModel.getInstance().getIdStatus() == 1)) {
                UIHelper.showReceiveBonusPage(this, giftInfo);
            }
        } else {
            // All other gifts go to the gift bar on the left.
            mLayoutGift.addGiftItem(GiftItemFactory.create(giftInfo));
        }
    }

    private void showGiftAnimation(GiftInfo giftInfo) {
        // Each animation gets its own full-screen view, which removes itself from the root when
        // its animation ends.
        final PorscheAnimatorView animatorView = new PorscheAnimatorView(this, screenWidth, screenHeight, giftInfo.getSendUserName());
        animatorView.setAnimationListener(new GiftAnimationListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mLayRoot.removeView(animatorView);
            }
        });
        mLayRoot.addView(animatorView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        animatorView.play();
    }

    // ---------------------------------------------------------------------------------------------
    // LiveCallback（LiveImManager）

    /**
     * 已进入 IM 群：开始音视频、计时；观众发送进入信令（1）
     */
    @Override
    public void onGroupJoined(int idStatus, boolean joined) {
        // A join that completes after the exit flow has begun does nothing.
        if (quitting) {
            return;
        }
        // Video starts only now, after the group join.
        startVideo();
        if (!isHost) {
            imManager.sendCmdWithCallback(1, "");
            presenter.loadLikeState();
        }
        // Loads the first page of 20 members; the same load runs again on each entry and exit.
        presenter.loadMembers(CurLiveModel.getInstance().getRoomId(), 1, 20);
        // Removing before posting keeps a single tick chain if the join callback runs twice.
        timerHandler.removeCallbacks(tickRunnable);
        timerHandler.postDelayed(tickRunnable, 1000);
    }

    /**
     * 离开了房间：退出流程中是退群完成；否则是进群或进房失败，提示后退出
     */
    @Override
    public void onLiveStateChanged(int status, boolean created, LiveEntity info) {
        // Outside the exit flow this callback means a failure; inside it, it only confirms the
        // leave.
        if (!quitting) {
            ToastUtils.show("进入直播间失败");
            exitRoom();
        }
    }

    /**
     * 有成员进入（信令 1）
     */
    @Override
    public void onMemberEntered(String userId, String userName) {
        // An entry raises both the current member count and the total watch count; a leave lowers
        // only the current count.
        CurLiveModel.getInstance().setMembers(CurLiveModel.getInstance().getMembers() + 1);
        CurLiveModel.getInstance().setWatchCount(CurLiveModel.getInstance().getWatchCount() + 1);
        refreshCounts();
        addChatLine(userName, getString(R.string.live_member_enter));
        presenter.loadMembers(CurLiveModel.getInstance().getRoomId(), 1, 20);
    }

    /**
     * 有成员离开（信令 2）
     */
    @Override
    public void onMemberQuit(String userId, String userName) {
        // The member count never goes below zero.
        if (CurLiveModel.getInstance().getMembers() > 0) {
            CurLiveModel.getInstance().setMembers(CurLiveModel.getInstance().getMembers() - 1);
        }
        refreshCounts();
        presenter.loadMembers(CurLiveModel.getInstance().getRoomId(), 1, 20);
    }

    @Override
    public void onChatReceived(ChatInfo chatInfo) {
        if (chatInfo != null) {
            addChatLine(chatInfo.getNickName(), chatInfo.getContent());
        }
    }

    @Override
    public void onGiftReceived(GiftInfo giftInfo) {
        if (giftInfo != null) {
            dispatchGift(giftInfo);
        }
    }

    /**
     * 本房间的文字消息：内容与发送者名称
     */
    @Override
    public void onTextReceived(String text, String senderName) {
        // Text messages become chat lines the same way as chat signals.
        addChatLine(senderName, text);
    }

    /**
     * 主播结束了直播（信令 3）
     */
    @Override
    public void onLiveEnded() {
        // Only viewers react; the host's own exit flow sends this signal.
        if (!isHost) {
            ToastUtils.show("直播已结束");
            exitRoom();
        }
    }

    // ---------------------------------------------------------------------------------------------
    // LiveRoomPresenter

    @Override
    public void onLiveStopped(LiveStopEntity stopEntity) {
        // Returns quietly once unbind has cleared the view fields.
        if (stopEntity == null || mTvEndWatch == null) {
            return;
        }
        mTvEndWatch.setText(String.valueOf(stopEntity.getWatchCount()));
        mTvEndAdmires.setText(String.valueOf(stopEntity.getAdmireCount()));
        mTvEndTicket.setText(stopEntity.getTicket());
    }

    @Override
    public void onStopError(String error) {
        ToastUtils.show(error);
    }

    @Override
    public void onMembersLoaded(ArrayList<MemberEntity> memberList) {
        // Cleared and refilled in place, so the adapter keeps showing the same list.
        members.clear();
        members.addAll(memberList);
        memberAdapter.notifyDataSetChanged();
    }

    @Override
    public void onMembersEmpty() {
        members.clear();
        memberAdapter.notifyDataSetChanged();
    }

    @Override
    public void onMemberLoaded(MemberEntity member) {
        UIHelper.showUserBrief(this, member);
    }

    @Override
    public void onLikeSuccess(LikeEntity likeEntity) {
    }

    @Override
    public void onLikeError(String error) {
        ToastUtils.show(error);
    }

    @Override
    public void onLikeStateLoaded(MemberEntity currentMember) {
        // Limits come from the server; until this arrives likeMax stays 0 and likes are not
        // limited.
        likeCount = currentMember.getClickLickeCount();
        likeMax = currentMember.getClickLikeMax();
    }
}
