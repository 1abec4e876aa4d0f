/*
 * Adapts a Tencent IM TIMConversation to the BaseConversation list item: the constructor copies
 * the conversation type and peer id into the inherited type and identify fields. The avatar,
 * nickname and last message are set from outside. The summary and time methods compare the stored
 * last message with the conversation's draft so that whichever is newer is shown.
 */
package lib.live.module.vchat.model;

import android.content.Context;

import com.banma.live.R;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;

import lib.live.app.AppContext;
import lib.live.suixinbo.model.MessageItem;
import lib.live.suixinbo.model.TextMessageItem;

/**
 * 视频聊天会话
 */
public class VCConversation extends BaseConversation {
    private TIMConversation conversation;

    /**
     * Set by callers through setLastMessage; it can be null, and the summary and time methods then
     * fall back to the draft or to empty/0.
     */
    private MessageItem lastMessage;

    private String avatar;
    private String nickName;

    public VCConversation(TIMConversation conversation) {
        this.conversation = conversation;
        type = conversation.getType();
        identify = conversation.getPeer();
    }


    public void setLastMessage(MessageItem lastMessage) {
        this.lastMessage = lastMessage;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    @Override
    public void navToDetail(Context context) {

    }

    @Override
    public String getAvatar() {
        String strAvatar = "";
        // Only single-chat (C2C) conversations use the stored avatar; groups and other types get
        // an empty string.
        switch (type) {
            case C2C:
                strAvatar = avatar;
                break;
            case Group:
                break;
            default:
                break;
        }
        return strAvatar;
    }

    @Override
    public String getLastMessageSummary() {
        String lastMsg = "";
        if (conversation.hasDraft()) {
            TextMessageItem item = new TextMessageItem(conversation.getDraft());
            // The draft wins when there is no last message or the draft's timestamp is later; it
            // is shown with the conversation_draft prefix before its text.
            if (lastMessage == null || lastMessage.getMessage().timestamp() < conversation.getDraft().getTimestamp()) {
                lastMsg = AppContext.getInstance().getString(R.string.conversation_draft) + item.getSummary();
            } else {
                lastMsg = lastMessage.getSummary();
            }
        } else {
            // With no draft and no last message, the summary is the empty string.
            if (lastMessage == null) {
                return lastMsg;
            }
            lastMsg = lastMessage.getSummary();
        }
        return lastMsg;
    }

    @Override
    public String getName() {
        // Falls back to the peer id when no nickname has been set.
        return nickName == null ? identify : nickName;
    }

    @Override
    public long getUnreadNum() {
        // Reports 0 unread when there is no wrapped conversation.
        return conversation == null ? 0 : conversation.getUnreadMessageNum();
    }

    @Override
    public void readAllMessage() {
        if (conversation != null) {
            conversation.setReadMessage();
        }
    }

    @Override
    public long getLastMessageTime() {
        // Uses the same draft-versus-last-message comparison as getLastMessageSummary, so the time
        // matches the summary shown; 0 when both are absent.
        if (conversation.hasDraft()) {
            if (lastMessage == null || lastMessage.getMessage().timestamp() < conversation.getDraft().getTimestamp()) {
                return conversation.getDraft().getTimestamp();
            } else {
                return lastMessage.getMessage().timestamp();
            }
        } else {
            return lastMessage == null ? 0 : lastMessage.getMessage().timestamp();
        }
    }

    public TIMConversationType getType() {
        return conversation.getType();
    }

}
