package com.tencent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Tencent IM SDK's message (SDK not served). The sender's object is stored in the
 * sender's conversation; each receiver gets its own copy in its conversation with the sender (or
 * in the group's conversation), with the same unique id, sender and time.
 */
public class TIMMessage {

    private static long nextUniqueId = 1;

    private final List<TIMElem> elems = new ArrayList<>();
    private long uniqueId;
    private String sender = "";
    private TIMConversation conversation;
    private long timestamp = System.currentTimeMillis() / 1000;
    private TIMMessageStatus status = TIMMessageStatus.Sending;

    public TIMMessage() {
        synchronized (TIMMessage.class) {
            uniqueId = nextUniqueId++;
        }
    }

    /** 0 if the element was added. */
    public int addElement(TIMElem elem) {
        if (elem == null) return 1;
        elems.add(elem);
        return 0;
    }

    public int getElementCount() {
        return elems.size();
    }

    /** The element at index i, or null. */
    public TIMElem getElement(int i) {
        return i >= 0 && i < elems.size() ? elems.get(i) : null;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public String getSender() {
        return sender;
    }

    public TIMUserProfile getSenderProfile() {
        return TIMFriendshipManager.getInstance().profileOf(sender);
    }

    /** Whether the owner of the conversation holding this message sent it (true while unsent). */
    public boolean isSelf() {
        return conversation == null || sender.equals(conversation.getOwner());
    }

    /** Seconds since the epoch: when it was sent (when it was made, while unsent). */
    public long timestamp() {
        return timestamp;
    }

    public TIMMessageStatus status() {
        return status;
    }

    public long getMsgUniqueId() {
        return uniqueId;
    }

    void prepareSend(String sender, TIMConversation conversation) {
        this.sender = sender;
        this.conversation = conversation;
        this.timestamp = System.currentTimeMillis() / 1000;
        this.status = TIMMessageStatus.Sending;
    }

    void setStatus(TIMMessageStatus status) {
        this.status = status;
    }

    /** The receiver's copy, held in the given conversation. */
    TIMMessage copyFor(TIMConversation receiverConversation) {
        TIMMessage copy = new TIMMessage();
        copy.elems.addAll(elems);
        copy.uniqueId = uniqueId;
        copy.sender = sender;
        copy.conversation = receiverConversation;
        copy.timestamp = timestamp;
        copy.status = TIMMessageStatus.SendSucc;
        return copy;
    }
}
