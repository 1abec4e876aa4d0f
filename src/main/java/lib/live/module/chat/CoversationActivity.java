/*
 * Shows one chat conversation from the data URI of the launching intent. initViews reads the
 * target ID, title and conversation type from that URI, embeds a RongIM ConversationFragment
 * pointed at a rebuilt conversation URI, and marks the conversation's messages as read. initData
 * then requests the target's profile, and stores it in member. While the activity is registered on
 * EventBus, each RefreshEvent starts a paid call to that member, but only once the profile has
 * loaded. A call first asks the server for a chat ID and then opens the call page.
 */
package lib.live.module.chat;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.banma.live.R;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import lib.live.api.ApiClient;
import lib.live.api.rx.ApiSubscriber;
import lib.live.api.rx.RxSchedulers;
import lib.live.base.BaseAppActivity;
import lib.live.event.RefreshEvent;
import lib.live.model.UserModel;
import lib.live.model.entity.MemberEntity;
import lib.live.module.UIHelper;
import lib.live.module.vchat.model.CallEntity;
import lib.live.module.vchat.model.ChatStart;
import lib.live.utils.common.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：    聊天页面
 */
public class CoversationActivity extends BaseAppActivity {

    @Bind(R.id.tv_chat_title)
    TextView mTvChatTitle;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private String title = "";
    /**
     * Stays null until the profile request succeeds; onMessageEvent ignores events until then.
     */
    private MemberEntity member;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering lets onMessageEvent receive RefreshEvent posts on the main thread; onDestroy
        // unregisters so the finished activity receives no more events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initViews() {
        super.initViews();
        Intent intent = getIntent();
        // The intent must carry a data URI with a targetId query parameter; with no data URI
        // getData() returns null and this line throws.
        targetId = intent.getData().getQueryParameter("targetId");
        // A missing title parameter gives null, which TextView.setText shows as empty text.
        title = intent.getData().getQueryParameter("title");
        mTvChatTitle.setText(title);

        // The last path segment names the conversation type after upper-casing, so a segment of
        // private maps to PRIVATE; a segment matching no constant makes valueOf throw
        // IllegalArgumentException.
        conversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase());
        ConversationFragment conversationFragment = new ConversationFragment();
        // The fragment reads its conversation from this URI: the app package as host, then the
        // conversation path with the type name in lower case and the targetId query, e.g.
        // conversation/private?targetId=42.
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation")
                .appendPath(conversationType.getName().toLowerCase())
                .appendQueryParameter("targetId", targetId)
                .build();
        conversationFragment.setUri(uri);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, conversationFragment);
        // commit() only schedules the transaction, so the fragment is attached after initViews
        // returns.
        transaction.commit();
        // Both callback results are ignored, so if clearing fails the unread state stays as it was
        // and nothing is shown.
        RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType, targetId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Uses the targetId that initViews set, so initViews must run first; the peer's ID is also
        // the member ID sent to the profile request.
        loadMember(targetId);
    }

    /**
     * 获取用户信息
     */
    private void loadMember(String memberId) {
        // On failure the server message is shown and member stays null, so later RefreshEvents
        // start no call.
        addSubscription(ApiClient.getInstance().getUserApi().getProfile(memberId).compose(RxSchedulers.<MemberEntity>ioToMain()).subscribe(new ApiSubscriber<MemberEntity>() {
            @Override
            protected void onSuccess(MemberEntity memberEntity) {
                member = memberEntity;
            }

            @Override
            protected void onFailure(String msg) {
                ToastUtils.show(msg);
            }
        }));
    }

    @OnClick(R.id.rl_chat_back)
    public void onClick() {
        // Tapping the back area acts like the system back button.
        onBackPressed();
    }

    /**
     * 拨打电话
     */
    private void startCall(final MemberEntity item) {
        // The loading indicator is hidden in onSuccess and onFailure(code, msg).
        showLoading(true);
        // The accept fields describe the member being called and the guest fields the signed-in
        // user from UserModel. The call ID is always 0 and the host always "0" here; only the chat
        // ID is added later, from the server reply.
        final CallEntity callEntity = new CallEntity();
        callEntity.setCallId(0);
        callEntity.setPrice(item.getPrice());
        callEntity.setHost("0");
        callEntity.setAcceptAvatar(item.getAvatar());
        callEntity.setAcceptUid(item.getMemberId());
        callEntity.setAcceptName(item.getNickName());
        callEntity.setAcceptTencentUid(item.getTencentUid());

        callEntity.setGuestUid(UserModel.getInstance().getMemberId());
        callEntity.setGuestName(UserModel.getInstance().getNickName());
        callEntity.setGuestAvatar(UserModel.getInstance().getAvatarOrigin());
        callEntity.setGuestTencentUid(UserModel.getInstance().getTencentUid());

        // Asks the server to start a chat with this member at the member's own price; callEntity
        // is final so the callback can complete it.
        addSubscription(ApiClient.getInstance().getVChatApi().startChat(item.getMemberId(), item.getPrice()).compose(RxSchedulers.<ChatStart>ioToMain()).subscribe(new ApiSubscriber<ChatStart>() {
            @Override
            protected void onSuccess(ChatStart chatStart) {
                hideLoading();
                // The call page opens only after the server-issued chat ID has been stored in the
                // call record.
                callEntity.setChatId(chatStart.getChatId());
                UIHelper.showVCCallPage(CoversationActivity.this, callEntity);
            }

            @Override
            protected void onFailure(String msg) {
                // Every failure also reaches onFailure(code, msg), which shows it.
            }

            @Override
            protected void onFailure(int code, String msg) {
                // Loading is hidden before the switch, so it ends for every failure code,
                // including the silent one.
                hideLoading();
                switch (code) {
                    case 10086:
                        // 此错误码不弹出提示
                        break;
                    default:
                        ToastUtils.show(msg);
                }
            }
        }));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        // Events that arrive before the profile loads, or after the request failed, are dropped;
        // each later event sends a new call request.
        if (member != null) {
            startCall(member);
        }
    }
}
