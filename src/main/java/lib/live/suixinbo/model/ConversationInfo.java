package lib.live.suixinbo.model;

import com.tencent.TIMConversationType;

/**
 * An entry of the conversation list. Entries sort newest first and are equal when they name the
 * same peer in the same kind of conversation.
 */
public abstract class ConversationInfo implements Comparable<ConversationInfo> {

    protected String peerId;
    protected TIMConversationType type;

    public String getPeerId() {
        return peerId;
    }

    public TIMConversationType getType() {
        return type;
    }

    /**
     * The peer's nickname, or its id while no profile is known.
     */
    public abstract String getName();

    public abstract String getAvatar();

    public abstract String getLastMessageSummary();

    /**
     * Seconds since the epoch of the latest message or draft; 0 if there is none.
     */
    public abstract long getLastMessageTime();

    public abstract long getUnreadNum();

    @Override
    public int compareTo(ConversationInfo another) {
        long diff = another.getLastMessageTime() - getLastMessageTime();
        return diff > 0 ? 1 : diff < 0 ? -1 : 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ConversationInfo)) return false;
        ConversationInfo that = (ConversationInfo) o;
        return type == that.type && (peerId == null ? that.peerId == null : peerId.equals(that.peerId));
    }

    @Override
    public int hashCode() {
        int result = peerId == null ? 0 : peerId.hashCode();
        return 31 * result + (type == null ? 0 : type.hashCode());
    }
}
