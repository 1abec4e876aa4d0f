/*
 * Shows a one-to-one chat with a single peer: a ListView over the messages list, fed by
 * ChatPresenter, and a ChatInputV2 panel that calls back into this fragment to send text, open the
 * camera or gallery, or start a video call. The peer comes from the fragment arguments, and its
 * profile is fetched by tencent uid and replaces that argument. New messages are appended at the
 * bottom, and older history is prepended when the list is scrolled to the top. Picked or captured
 * images go to a preview page whose result is sent as a file message.
 */
package lib.live.module.chat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;

import butterknife.Bind;

import com.banma.live.R;
import com.tencent.TIMConversationType;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageDraft;
import com.tencent.TIMMessageStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import lib.live.api.ApiClient;
import lib.live.api.rx.ApiSubscriber;
import lib.live.api.rx.RxSchedulers;
import lib.live.base.BaseTitleFragment;
import lib.live.model.UserModel;
import lib.live.model.entity.MemberEntity;
import lib.live.module.UIHelper;
import lib.live.module.chat.view.ChatView;
import lib.live.module.chat.widget.ChatInput;
import lib.live.module.chat.widget.ChatInputV2;
import lib.live.module.vchat.model.CallEntity;
import lib.live.module.vchat.model.ChatStart;
import lib.live.module.vchat.banner.MediaUtil;
import lib.live.presenter.ChatPresenter;
import lib.live.suixinbo.adapters.MessageAdapter;
import lib.live.suixinbo.event.ConversationManager;
import lib.live.suixinbo.model.CustomMessage;
import lib.live.suixinbo.model.FileMessageItem;
import lib.live.suixinbo.model.MessageItem;
import lib.live.suixinbo.model.MessageItemFactory;
import lib.live.suixinbo.model.TextMessageItem;
import lib.live.utils.UriUtils;
import lib.live.utils.common.ToastUtils;

public class ChatFragment extends BaseTitleFragment implements ChatView{

    @Bind(R.id.list)
    ListView listView;
    @Bind(R.id.input_panel)
    ChatInputV2 mChatInput;


    /**
     * Backs the MessageAdapter with the oldest message at index 0. onNewMessage appends to it and
     * onMessagesLoaded inserts at the front.
     */
    private List<MessageItem> messages = new ArrayList<>();
    //当前聊天用户
    private MemberEntity member;
    private String peerTencentUid;
    private MessageAdapter messageAdapter;
    private TIMConversationType conversationType;
    private ChatPresenter chatPresenter;
    /**
     * Output location of the latest camera capture, kept until the result with request code 100
     * arrives.
     */
    private Uri photoUri;



    public static ChatFragment newInstance(MemberEntity member) {
        ChatFragment fragment = new ChatFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_profile_info",member);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the chat opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

    }

    @Override
    protected void parseArguments(Bundle bundle) {
        super.parseArguments(bundle);
        // With no arguments, peerTencentUid stays null, and that null is what loadMember and the
        // presenter receive.
        if (bundle != null) {
            member = (MemberEntity) bundle.getSerializable("extra_profile_info");
            peerTencentUid = member.getTencentUid();
        }
        // Every chat here is one-to-one; the presenter is created later in initViews with this
        // type.
        conversationType = TIMConversationType.C2C;
        //获取用户信息
        loadMember(peerTencentUid);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Non-empty input is stored as a draft through a TextMessageItem's message; empty input
        // passes null to saveDraft.
        if (mChatInput.getText().length() > 0) {
            final TextMessageItem item = new TextMessageItem(mChatInput.getText());
            chatPresenter.saveDraft(item.getMessage());
        } else {
            chatPresenter.saveDraft(null);
        }

        // refresh conversation list
        ConversationManager.getInstance().onRefresh();

        // mark message read
        chatPresenter.markRead();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the presenter that initViews started, after the views are torn down.
        chatPresenter.stop();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_chat;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        // The title uses the nickname from the arguments, since loadMember's reply may not have
        // arrived yet.
        setTitleWithColor(member.getNickName(), com.md.core.R.color.white);
        // Built on the messages field, which the message callbacks below change before calling
        // notifyDataSetChanged.
        messageAdapter = new MessageAdapter(getActivity(), R.layout.item_message, messages);
        mChatInput.setChatView(this);

        listView.setAdapter(messageAdapter);
        // TRANSCRIPT_MODE_NORMAL scrolls to the bottom on new data only when the last item is
        // already visible.
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //隐藏输入框
                        mChatInput.setInputMode(ChatInput.InputMode.NONE);
                        break;
                    default:
                        break;
                }
                // Returning false leaves the touch to the list, so scrolling still works while the
                // input panel closes.
                return false;
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Last first-visible position reported by onScroll, read when scrolling stops.
            private int firstVisibleItem;

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Older messages load only when scrolling settles with the first row visible. The
                // oldest loaded message is the anchor, or null when the list is empty.
                if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && firstVisibleItem == 0) {
                    // scroll to top, load more
                    MessageItem messageItem = messages.size() > 0 ? messages.get(0) : null;
                    chatPresenter.loadMessages(messageItem == null ? null : messageItem.getMessage());
                }
            }
            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleCount, int total) {
                this.firstVisibleItem = firstVisibleItem;
            }
        });

        // peerTencentUid fills both id arguments. onPause and onDestroyView use this presenter, so
        // they depend on initViews having run.
        chatPresenter = new ChatPresenter(this, peerTencentUid, conversationType, peerTencentUid);
        chatPresenter.start();
    }

    /**
     * 消息刷新显示
     */
    @Override
    public void onNewMessage(TIMMessage message) {
        // A null message only redraws the list without adding anything.
        if (message == null) {
            messageAdapter.notifyDataSetChanged();
            return;
        }
        MessageItem item = MessageItemFactory.create(message);
        if (item == null) return;
        // Every custom message kind (typing, invalid or other) falls through without being added,
        // so none appear in the chat.
        if (item instanceof CustomMessage) {
            CustomMessage.CustomType type = ((CustomMessage) item).getType();
            switch (type) {
                case TYPING:
                    break;
                case INVALID:
                    // do nothing
                    break;
                default:
                    break;
            }
        } else {
            // Each new item is linked to the current last message, or to none when it is the
            // first. It is then appended and scrolled into view.
            if(messages.size() == 0 ){
                item.setPreviousMessage(null);
            }else{
                item.setPreviousMessage(messages.get(messages.size() - 1).getMessage());
            }
            messages.add(item);
            messageAdapter.notifyDataSetChanged();
            listView.setSelection(messageAdapter.getCount() - 1);
        }
    }

    @Override
    public void onMessagesLoaded(List<TIMMessage> list) {
        int insertedCount = 0;
        // Each kept item is inserted at index 0, so the incoming list is read newest first: [m3,
        // m2, m1] ends as [m1, m2, m3, ...older items]. Item i takes list element i+1, the next
        // older message, as its previous one; the last element gets none set here.
        for (int i = 0; i < list.size(); ++i) {
            MessageItem item = MessageItemFactory.create(list.get(i));
            // Skipped: items the factory cannot build, deleted messages, and typing or invalid
            // custom messages. Other custom kinds are kept, unlike in onNewMessage.
            if (item == null || list.get(i).status() == TIMMessageStatus.HasDeleted) continue;
            if (item instanceof CustomMessage){
                if(((CustomMessage)item).getType() == CustomMessage.CustomType.TYPING){
                    continue;
                }else if(((CustomMessage)item).getType() == CustomMessage.CustomType.INVALID){
                    continue;
                }
            }
            ++insertedCount;
            if(i != list.size()-1){
                item.setPreviousMessage(list.get(i+1));
                messages.add(0,item);
            }else{
                messages.add(0,item);
            }
        }
        messageAdapter.notifyDataSetChanged();
        // insertedCount counts the inserted items, so selecting it keeps the item that was on
        // top before loading. For example, 3 inserted items select index 3, the former first item.
        listView.setSelection(insertedCount);
    }

    @Override
    public void clearMessages() {
        // Only empties the list; the adapter is not notified here.
        messages.clear();
    }

    @Override
    public void onMessageError(int code, String desc, TIMMessage timMessage) {
        // Items are matched by getMsgUniqueId.
        long uniqueId = timMessage.getMsgUniqueId();
        // Every matching item is checked. Only code 80001 sets a description and redraws; other
        // codes change nothing.
        for (MessageItem messageItem: messages) {
            if (messageItem.getMessage().getMsgUniqueId() ==  uniqueId) {
                switch (code) {
                    case 80001:
                        messageItem.setDescription("有敏感词汇");
                        messageAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void openGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Started from the activity, so the result reaches ChatActivity.onActivityResult, which
        // forwards it to this fragment under request code 200.
        getActivity().startActivityForResult(intent, 200);
    }

    @Override
    public void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Only starts when some app handles image capture. If no output file can be made, photoUri
        // keeps its earlier value, which may be null.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            File photoFile = MediaUtil.getOutputMediaFile(MediaUtil.MediaType.IMG);
            if (photoFile != null) {
                photoUri = Uri.fromFile(photoFile);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            getActivity().startActivityForResult(intent, 100);
        }
    }


    @Override
    public void sendText() {
        MessageItem item = new TextMessageItem(mChatInput.getText());
        chatPresenter.sendMessage(item.getMessage());
        mChatInput.setText("");
    }

    @Override
    public void onEmojiClick() {

    }

    @Override
    public void onVoiceStart() {

    }

    @Override
    public void onVideoCallClick() {

    }

    @Override
    public void onFileSelect() {

    }

    @Override
    public void onDraftChanged(TIMMessageDraft draft) {
        // Appends the draft's text to whatever is already in the input rather than replacing it.
        mChatInput.getText().append(TextMessageItem.getString(draft.getElems(), getActivity()));
    }

    @Override
    public void startVideoCall() {
        // Uses member, which loadMember may have replaced with the fetched profile carrying price
        // and avatar.
        startCall(member);
    }

    @Override
    public void onTyping() {

    }

    @Override
    public void startRecording() {

    }

    @Override
    public void stopRecording() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes follow the launchers: 100 from openCamera, 200 from openGallery, and 400
        // from the preview page opened by showImagePreview.
        if (requestCode == 100) {
            // The camera writes to photoUri, so that file's path is previewed rather than anything
            // in data.
            if(resultCode == Activity.RESULT_OK && photoUri != null){
                showImagePreview(photoUri.getPath());
            }
        } else if (requestCode == 200) {
            // The gallery URI is turned into a file path; if UriUtils returns null,
            // showImagePreview ignores it.
            if (resultCode == Activity.RESULT_OK && data != null) {
                //获得图片的绝对路径
                showImagePreview(UriUtils.getRealPath(getActivity(), data.getData()));
            }
        } else if (requestCode == 300) {

        } else if (requestCode == 400){
            if (resultCode == Activity.RESULT_OK) {
                // The preview returns the chosen path and an isOri flag, and both go to
                // FileMessageItem.
                boolean isOri = data.getBooleanExtra("isOri", false);
                String path = data.getStringExtra("path");
                File file = new File(path);
                if (file.exists() && file.length() > 0) {
                    // The limit is 10 MiB, 10,485,760 bytes. A 12,000,000-byte file gets the
                    // too-large toast, while an empty or missing file gets the not-exist one.
                    if (file.length() > 10 * 1024 * 1024) {
                        ToastUtils.show(getString(R.string.chat_file_too_large));
                    } else {
                        MessageItem item = new FileMessageItem(path, isOri);
                        chatPresenter.sendMessage(item.getMessage());
                    }
                } else {
                    ToastUtils.show(getString(R.string.chat_file_not_exist));
                }
            }
        }
    }

    private void showImagePreview(String path) {
        if (path == null) {
            return;
        }
        // Request code 400 brings the preview result back through onActivityResult's last branch.
        UIHelper.showImgPreviewPage(getActivity(), path,400);
    }


    public void loadMember(String tencentUid) {
        showLoading(true);
        addSubscription(ApiClient.getInstance().getUserApi().getProfileByTencentUid(tencentUid)
                .compose(RxSchedulers.<MemberEntity>ioToMain())
                .subscribe(new ApiSubscriber<MemberEntity>() {

                    @Override
                    protected void onSuccess(MemberEntity memberEntity) {
                        dismissLoading();
                        // Replaces the argument MemberEntity, which from ConversionFragment
                        // carries only uid and nickname, with the full profile that startCall
                        // reads.
                        member = memberEntity;
                    }

                    @Override
                    protected void onFailure(String message) {
                        dismissLoading();
                        ToastUtils.show(message);
                    }

                }));
    }


    private void startCall(final MemberEntity member) {
        showLoading(true);
        // The peer is the accepting side and the current user the guest. Call id 0 and host "0"
        // are fixed here, and the chat id is filled in once the server replies.
        final CallEntity call = new CallEntity();
        call.setCallId(0);
        call.setPrice(member.getPrice());
        call.setHost("0");
        call.setAcceptAvatar(member.getAvatar());
        call.setAcceptUid(member.getMemberId());
        call.setAcceptName(member.getNickName());
        call.setAcceptTencentUid(member.getTencentUid());
        call.setGuestUid(UserModel.getInstance().getMemberId());
        call.setGuestName(UserModel.getInstance().getNickName());
        call.setGuestAvatar(UserModel.getInstance().getAvatarOrigin());
        call.setGuestTencentUid(UserModel.getInstance().getTencentUid());
        addSubscription(ApiClient.getInstance().getVChatApi().startChat(member.getMemberId(), member.getPrice())
                .compose(RxSchedulers.<ChatStart>ioToMain())
                .subscribe(new ApiSubscriber<ChatStart>() {

                    @Override
                    protected void onSuccess(ChatStart chatStart) {
                        dismissLoading();
                        call.setChatId(chatStart.getChatId());
                        // The call page opens only after startChat succeeds, with the returned
                        // chat id set on the call.
                        UIHelper.showVCCallPage(getActivity(), call);
                    }

                    @Override
                    protected void onFailure(String message) {
                        // Every failure also reaches onFailure(code, message), which shows it.
                    }

                    // Code 10086 just hides the loader without a toast; any other code shows the
                    // server message.
                    @Override
                    protected void onFailure(int code, String message) {
                        dismissLoading();
                        switch (code) {
                            case 10086:
                                break;
                            default:
                                ToastUtils.show(message);
                                break;
                        }

                    }
                }));
    }
}
