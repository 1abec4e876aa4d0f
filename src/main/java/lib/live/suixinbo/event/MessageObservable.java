package lib.live.suixinbo.event;

import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;

import java.util.List;
import java.util.Observable;

/**
 * Hands every new IM message to its observers: the messages the SDK receives (it is registered as
 * the SDK's message listener) and the ones this app sends (notifyMessage). A null message only asks
 * the observers to redraw.
 */
public class MessageObservable extends Observable implements TIMMessageListener {

    private static volatile MessageObservable instance;

    private MessageObservable() {
        TIMManager.getInstance().addMessageListener(this);
    }

    public static MessageObservable getInstance() {
        if (instance == null) {
            synchronized (MessageObservable.class) {
                if (instance == null) {
                    instance = new MessageObservable();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        for (TIMMessage item : list) {
            notifyMessage(item);
        }
        // false lets the SDK pass the messages on to the other listeners (the live room's).
        return false;
    }

    public void notifyMessage(TIMMessage message) {
        setChanged();
        notifyObservers(message);
    }
}
