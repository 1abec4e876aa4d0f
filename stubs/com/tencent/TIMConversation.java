package com.tencent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Tencent IM SDK's conversation (SDK not served): one user's conversation with a
 * peer (C2C: the other user's identifier; Group: the group id). Its messages, draft and unread
 * count are kept by TIMManager for this process. Results come later on the main thread.
 */
public class TIMConversation {

    private final String owner;
    private final TIMConversationType type;
    private final String peer;

    TIMConversation(String owner, TIMConversationType type, String peer) {
        this.owner = owner;
        this.type = type;
        this.peer = peer;
    }

    String getOwner() {
        return owner;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    private TIMManager.ConversationData data() {
        return TIMManager.getInstance().data(owner, type, peer);
    }

    /**
     * Sends the message as this conversation's owner: it is stored here at once (Sending), then
     * delivered to the peer (C2C) or to the group's other members, and the callback gets it
     * (SendSucc).
     */
    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> callback) {
        if (owner == null || msg == null || msg.getElementCount() == 0) {
            final boolean notLoggedIn = owner == null;
            TIMManager.post(new Runnable() {
                @Override
                public void run() {
                    if (msg != null) msg.setStatus(TIMMessageStatus.SendFail);
                    if (notLoggedIn) {
                        callback.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                    } else {
                        callback.onError(TIMManager.ERR_INVALID_PARAMETERS, "empty message");
                    }
                }
            });
            return;
        }
        msg.prepareSend(owner, this);
        data().messages.add(msg);
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < msg.getElementCount(); i++) {
                    TIMElem elem = msg.getElement(i);
                    if (elem instanceof TIMImageElem && !((TIMImageElem) elem).upload()) {
                        msg.setStatus(TIMMessageStatus.SendFail);
                        callback.onError(TIMManager.ERR_FILE, "image file not found");
                        return;
                    }
                }
                msg.setStatus(TIMMessageStatus.SendSucc);
                TIMManager.getInstance().deliver(msg, TIMConversation.this);
                callback.onSuccess(msg);
            }
        });
    }

    /**
     * Up to count messages before last (from the newest when last is null), newest first.
     */
    public void getMessage(final int count, final TIMMessage last, final TIMValueCallBack<List<TIMMessage>> callback) {
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                if (owner == null) {
                    callback.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                    return;
                }
                List<TIMMessage> messages = data().messages;
                int end = messages.size();
                if (last != null) {
                    end = 0;
                    for (int i = messages.size() - 1; i >= 0; i--) {
                        if (messages.get(i).getMsgUniqueId() == last.getMsgUniqueId()) {
                            end = i;
                            break;
                        }
                    }
                }
                List<TIMMessage> result = new ArrayList<>(messages.subList(Math.max(0, end - count), end));
                Collections.reverse(result);
                callback.onSuccess(result);
            }
        });
    }

    /** Marks every message of the conversation read. */
    public void setReadMessage() {
        TIMManager.ConversationData data = data();
        data.readCount = data.messages.size();
    }

    /** Marks the messages up to and including msg read (all of them if msg is null). */
    public void setReadMessage(TIMMessage msg) {
        TIMManager.ConversationData data = data();
        if (msg == null) {
            data.readCount = data.messages.size();
            return;
        }
        for (int i = data.messages.size() - 1; i >= 0; i--) {
            if (data.messages.get(i).getMsgUniqueId() == msg.getMsgUniqueId()) {
                data.readCount = Math.max(data.readCount, i + 1);
                return;
            }
        }
    }

    /** Messages from others after the read mark. */
    public long getUnreadMessageNum() {
        TIMManager.ConversationData data = data();
        long unread = 0;
        for (int i = data.readCount; i < data.messages.size(); i++) {
            if (!data.messages.get(i).isSelf()) unread++;
        }
        return unread;
    }

    public boolean hasDraft() {
        return data().draft != null;
    }

    public TIMMessageDraft getDraft() {
        return data().draft;
    }

    /** Saves the draft (now) or, with null, removes it. */
    public void setDraft(TIMMessageDraft draft) {
        if (draft != null) draft.setTimestamp(System.currentTimeMillis() / 1000);
        data().draft = draft;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TIMConversation)) return false;
        TIMConversation that = (TIMConversation) o;
        return type == that.type && eq(owner, that.owner) && eq(peer, that.peer);
    }

    private static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        return (owner == null ? 0 : owner.hashCode()) * 31 + (peer == null ? 0 : peer.hashCode()) + type.hashCode();
    }
}
