package io.rong.imlib.model;

/**
 * Stand-in for RongCloud IMLib's conversation (SDK not served): a snapshot of one conversation of
 * the connected user, taken when the list was read. Names and portrait come from the kit's user
 * info (see RongIM.getConversationList).
 */
public class Conversation {

    public enum ConversationType {
        PRIVATE("private"),
        CHATROOM("chatroom");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        /** The lower-case name used in rong:// uris, e.g. "private". */
        public String getName() {
            return name;
        }
    }

    private ConversationType conversationType;
    private String targetId;
    private MessageContent latestMessage;
    private int latestMessageId;
    private String senderUserId;
    private long sentTime;
    private long receivedTime;
    private int unreadMessageCount;
    private String conversationTitle;
    private String portraitUrl;
    private String senderUserName;

    public Conversation(ConversationType conversationType, String targetId, Message latest, int unreadMessageCount) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.unreadMessageCount = unreadMessageCount;
        if (latest != null) {
            latestMessage = latest.getContent();
            latestMessageId = latest.getMessageId();
            senderUserId = latest.getSenderUserId();
            sentTime = latest.getSentTime();
            receivedTime = latest.getReceivedTime();
        }
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public MessageContent getLatestMessage() {
        return latestMessage;
    }

    public int getLatestMessageId() {
        return latestMessageId;
    }

    /** Who sent the latest message. */
    public String getSenderUserId() {
        return senderUserId;
    }

    public long getSentTime() {
        return sentTime;
    }

    /** When the latest message arrived, in milliseconds. */
    public long getReceivedTime() {
        return receivedTime;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    /** Name of the target (for a private chat, the peer's name). */
    public String getConversationTitle() {
        return conversationTitle;
    }

    public void setConversationTitle(String conversationTitle) {
        this.conversationTitle = conversationTitle;
    }

    /** Portrait of the target (for a private chat, the peer's avatar). */
    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    /** Name of the latest message's sender. */
    public String getSenderUserName() {
        return senderUserName;
    }

    public void setSenderUserName(String senderUserName) {
        this.senderUserName = senderUserName;
    }
}
