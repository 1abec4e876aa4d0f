package lib.live.suixinbo.model;

import com.tencent.TIMMessage;

/**
 * Picks the item type for a message by its first element; other kinds give null.
 */
public class MessageItemFactory {

    public static MessageItem create(TIMMessage message) {
        if (message.getElementCount() == 0) return null;
        switch (message.getElement(0).getType()) {
            case Text:
            case Face:
                return new TextMessageItem(message);
            case Image:
                return new FileMessageItem(message);
            case Custom:
                return new CustomMessage(message);
            default:
                return null;
        }
    }
}
