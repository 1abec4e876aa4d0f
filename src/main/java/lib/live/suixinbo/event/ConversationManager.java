package lib.live.suixinbo.event;

import com.tencent.TIMConversation;
import com.tencent.TIMRefreshListener;

import java.util.List;
import java.util.Observable;

/**
 * Tells its observers that the conversations changed (the SDK's refresh after a sync, or a chat
 * screen that leaves: onRefresh, no argument) or that the connection state changed
 * (onStatusChanged, the state text as argument).
 */
public class ConversationManager extends Observable implements TIMRefreshListener {

    private static volatile ConversationManager instance;

    private ConversationManager() {
    }

    public static ConversationManager getInstance() {
        if (instance == null) {
            synchronized (ConversationManager.class) {
                if (instance == null) {
                    instance = new ConversationManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void onRefresh() {
        setChanged();
        notifyObservers();
    }

    @Override
    public void onRefreshConversation(List<TIMConversation> conversations) {
        onRefresh();
    }

    public void onStatusChanged(String status) {
        setChanged();
        notifyObservers(status);
    }
}
