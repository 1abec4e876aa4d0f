package lib.live.suixinbo.presenter.view;

import com.tencent.TIMConversation;
import com.tencent.TIMGroupCacheInfo;
import com.tencent.TIMMessage;

import java.util.List;

/**
 * A conversation list screen, fed by ConversationHelper.
 */
public interface ConversationListener {

    /**
     * The whole list of conversations (system conversations left out).
     */
    void onConversationsLoaded(List<TIMConversation> conversations);

    /**
     * A new (or the latest) message of a conversation; null only asks for a redraw.
     */
    void onNewMessage(TIMMessage message);

    /**
     * The SDK refreshed its conversations; onConversationsLoaded follows with the new list.
     */
    void onRefresh();

    /**
     * The connection state changed ("connected" or "disconnected").
     */
    void onStatusChanged(String status);

    void onGroupInfoUpdated(TIMGroupCacheInfo info);

    /**
     * Sort the list again and redraw it.
     */
    void refreshList();
}
