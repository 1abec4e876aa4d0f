/*
 * Wraps one SDK conversation together with the last message the caller sets. The unread count is
 * read live from the conversation, and name and avatar come from ConversationPresenter's profile
 * cache on each call. A draft counts toward both the summary and the sort time, so a newer draft
 * moves the entry up the list.
 */
package lib.live.suixinbo.model;

import com.tencent.TIMConversation;
import com.tencent.TIMUserProfile;

import lib.live.suixinbo.presenter.ConversationPresenter;

/**
 * A conversation of the IM SDK in the conversation list. Name and avatar come from the profiles
 * ConversationPresenter loaded; an unsent draft newer than the last message is shown instead of
 * it.
 */
public class ConversationItem extends ConversationInfo {

    private TIMConversation conversation;
    private MessageItem lastMessage;

    public ConversationItem(TIMConversation conversation) {
        this.conversation = conversation;
        type = conversation.getType();
        peerId = conversation.getPeer();
    }

    public void setLastMessage(MessageItem lastMessage) {
        this.lastMessage = lastMessage;
    }

    @Override
    public String getName() {
        TIMUserProfile profile = ConversationPresenter.getProfile(peerId);
        return profile == null || profile.getNickName() == null || profile.getNickName().length() == 0
                ? peerId : profile.getNickName();
    }

    @Override
    public String getAvatar() {
        TIMUserProfile profile = ConversationPresenter.getProfile(peerId);
        // Without a loaded profile the avatar is an empty string rather than null.
        return profile == null ? "" : profile.getFaceUrl();
    }

    @Override
    public String getLastMessageSummary() {
        // The draft is shown when there is no last message or the message is older. For example, a
        // message at 100 and a draft at 150 shows the draft text with the draft tag.
        if (conversation.hasDraft() && (lastMessage == null
                || lastMessage.getMessage().timestamp() < conversation.getDraft().getTimestamp())) {
            return "[草稿]" + new TextMessageItem(conversation.getDraft()).getSummary();
        }
        return lastMessage == null ? "" : lastMessage.getSummary();
    }

    @Override
    public long getLastMessageTime() {
        // Takes the later of the message and draft times, so sorting agrees with the summary: a
        // message at 100 and a draft at 150 give 150.
        long time = lastMessage == null ? 0 : lastMessage.getMessage().timestamp();
        if (conversation.hasDraft() && conversation.getDraft().getTimestamp() > time) {
            time = conversation.getDraft().getTimestamp();
        }
        return time;
    }

    @Override
    public long getUnreadNum() {
        return conversation.getUnreadMessageNum();
    }
}
