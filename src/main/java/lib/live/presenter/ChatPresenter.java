/*
 * Drives a chat screen bound to one conversation, fetched from the IM manager by type and peer.
 * start registers this presenter with the shared message and conversation observables, loads the
 * newest page and restores any draft; stop undoes the registration and detaches the view. Sent and
 * received messages both flow through MessageObservable: a message is shown as pending as soon as
 * it is sent, and a null notification after success asks every observer to refresh. SDK callbacks
 * that arrive after stop find a null view and skip their view updates.
 */
package lib.live.presenter;

import android.support.annotation.Nullable;
import android.util.Log;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageDraft;
import com.tencent.TIMValueCallBack;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import lib.live.module.chat.ChatTargetHolder;
import lib.live.module.chat.view.ChatView;
import lib.live.suixinbo.event.ConversationManager;
import lib.live.suixinbo.event.MessageObservable;

/**
 * 会话界面的presenter，负责业务处理
 */
public class ChatPresenter implements Observer {
    private ChatView view;
    private TIMConversation conversation;
    /**
     * Number of messages requested per page by loadMessages.
     */
    private final int pageSize=20;

    public ChatPresenter(ChatView view, String peer, TIMConversationType type,String targetId) {
        this.view = view;
        this.conversation = TIMManager.getInstance().getConversation(type, peer);
        // The target id is stored in the shared ChatTargetHolder instance, not in this presenter.
        ChatTargetHolder.getInstance().setTargetId(targetId);
    }

    /**
     * 开始chat
     */
    public void start() {
        MessageObservable.getInstance().addObserver(this);
        ConversationManager.getInstance().addObserver(this);
        // A null anchor requests the most recent page of messages.
        loadMessages(null);
        // A saved draft is handed back to the view so unsent input reappears.
        if (conversation.hasDraft()) view.onDraftChanged(conversation.getDraft());
    }

    /**
     * chat结束调用
     */
    public void stop() {
        MessageObservable.getInstance().deleteObserver(this);
        ConversationManager.getInstance().deleteObserver(this);
        // With the view gone, late send, load and read callbacks skip their view updates.
        view = null;
    }

    /**
     * 发送消息
     *
     * @param message 消息实例
     */
    public void sendMessage(final TIMMessage message){
        // The send is asynchronous; on error the view gets the SDK code and text together with the
        // original message object.
        conversation.sendMessage(message, new TIMValueCallBack() {
            @Override
            public void onError(int i, String s) {
                if (view != null) view.onMessageError(i,s,message);
            }

            @Override
            public void onSuccess(Object o) {
                handleSent((TIMMessage) o);
            }

            // Success is announced as a null notification, which passes the filter in update() of
            // every registered presenter.
            private void handleSent(TIMMessage message){
                if (view != null){
                    //通知刷新数据
                    MessageObservable.getInstance().notifyMessage(null);
                }
            }
        });

        //通知界面显示待发消息
        MessageObservable.getInstance().notifyMessage(message);
    }

    @Override
    public void update(Observable observable, Object o) {
        if (observable instanceof MessageObservable){
            //收到了消息，空消息或属于当前会话时处理
            TIMMessage message = (TIMMessage) o;
            // Reads as null OR (same peer AND same type), since && binds tighter than ||; a null
            // message always passes as a refresh signal.
            if (message == null || message.getConversation().getPeer().equals(conversation.getPeer())
                    && message.getConversation().getType() == conversation.getType()){
                view.onNewMessage(message);
                // markRead only acts while a view is attached.
                markRead();
            }
        }else if (observable instanceof ConversationManager){
            // Any conversation change clears the view and reloads the newest page.
            view.clearMessages();
            loadMessages(null);
        }
    }

    /**
     * 加载消息
     * @param last 最后一条消息
     */
    public void loadMessages(@Nullable TIMMessage last){
        // A non-null last message is the anchor the SDK pages from; up to pageSize messages are
        // returned per call.
        conversation.getMessage(pageSize,last, new TIMValueCallBack() {
            @Override
            public void onSuccess(Object o) {
                handleLoaded((List<TIMMessage>) o);
            }

            @Override
            public void onError(int i, String s) {
                Log.e("ChatPresenter","get message error"+s);
            }

            private void handleLoaded(List<TIMMessage> msgs){
                if (view != null) view.onMessagesLoaded(msgs);
            }
        });
    }


    /**
     * 标记已读
     */
    public void markRead(){
        if (view != null) {
            conversation.setReadMessage();
        }
    }

    /**
     * 保存草稿
     * @param msg 草稿消息
     */
    public void saveDraft(TIMMessage msg){
            // The old draft is cleared first, so a null or empty message leaves the conversation
            // with no draft.
            conversation.setDraft(null);
        if (msg != null && msg.getElementCount() > 0){
            TIMMessageDraft draft = new TIMMessageDraft();
            // Every element of the message is copied into the draft in order.
            for (int i = 0; i < msg.getElementCount(); i++){
                draft.addElem(msg.getElement(i));
            }
            conversation.setDraft(draft);
        }
    }
}
