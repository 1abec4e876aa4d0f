/*
 * Connects a ConversationListener to two observables: each helper subscribes on construction and
 * routes their events to the listener. A message event goes straight through, while a conversation
 * event carrying a String is a connection status and any other value means the list changed, which
 * triggers onRefresh and then a full reload. loadConversations delivers the filtered list and asks
 * for a redraw, then fetches each conversation's newest message asynchronously, so those messages
 * arrive after refreshList.
 */
package lib.live.suixinbo.presenter;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import lib.live.suixinbo.event.ConversationManager;
import lib.live.suixinbo.event.MessageObservable;
import lib.live.suixinbo.presenter.view.ConversationListener;
import lib.live.suixinbo.utils.Logger;

/**
 * Loads the conversation list for a ConversationListener and passes on new messages,
 * conversation refreshes and connection changes.
 */
public class ConversationHelper implements Observer {

    private static final String TAG = "ConversationHelper";

    private ConversationListener view;

    public ConversationHelper(ConversationListener view) {
        this.view = view;
        // Registers with both sources; update tells them apart by the class of the observable.
        MessageObservable.getInstance().addObserver(this);
        ConversationManager.getInstance().addObserver(this);
    }

    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof MessageObservable) {
            // The data is passed through as a message; per ConversationListener a null here only
            // asks for a redraw.
            view.onNewMessage((TIMMessage) data);
        } else if (observable instanceof ConversationManager) {
            if (data instanceof String) {
                view.onStatusChanged((String) data);
            } else {
                view.onRefresh();
                // onRefresh comes first, so the view can clear itself before onConversationsLoaded
                // hands it the new list.
                loadConversations();
            }
        }
    }

    /**
     * Hands over the SDK's conversations (system ones left out), then the latest message of each
     * one through onNewMessage.
     */
    public void loadConversations() {
        List<TIMConversation> list = TIMManager.getInstance().getConversionList();
        List<TIMConversation> result = new ArrayList<>();
        for (TIMConversation conversation : list) {
            // System conversations are dropped before the listener sees the list or any latest
            // message.
            if (conversation.getType() == TIMConversationType.System) continue;
            result.add(conversation);
        }
        view.onConversationsLoaded(result);
        view.refreshList();
        for (TIMConversation conversation : result) {
            // Asks for one message with no anchor; the answer comes back on the callback, after
            // refreshList has already run.
            conversation.getMessage(1, null, new TIMValueCallBack<List<TIMMessage>>() {
                @Override
                public void onError(int code, String desc) {
                    Logger.error(TAG, "get message error " + code + " " + desc);
                }

                @Override
                public void onSuccess(List<TIMMessage> messages) {
                    // An empty conversation reports nothing.
                    if (messages.size() > 0) {
                        view.onNewMessage(messages.get(0));
                    }
                }
            });
        }
    }
}
