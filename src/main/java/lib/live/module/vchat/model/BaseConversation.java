/*
 * Base of the vchat conversation types. Subclasses supply the display data and the last message
 * time, and this class decides how conversations sort and when two of them count as the same.
 */
package lib.live.module.vchat.model;

import android.content.Context;

import com.tencent.TIMConversationType;

/**
 * 会话基类
 * Two conversations are equal when they have the same peer (identify) and type. Sorting puts the
 * conversation with the latest message first.
 */
public abstract class BaseConversation implements Comparable<BaseConversation> {

    //会话对象id
    protected String identify;

    //会话类型
    protected TIMConversationType type;

    public String getIdentify() {
        return identify;
    }

    /**
     * 跳转到聊天界面
     */
    public abstract void navToDetail(Context context);

    /**
     * 获取头像
     */
    public abstract String getAvatar();

    /**
     * 获取最后一条消息摘要
     */
    public abstract String getLastMessageSummary();

    /**
     * 获取名称
     */
    public abstract String getName();

    /**
     * 获取未读消息数量
     */
    public abstract long getUnreadNum();

    /**
     * 将所有消息标记为已读
     */
    public abstract void readAllMessage();

    /**
     * 获取最后一条消息的时间
     */
    public abstract long getLastMessageTime();

    @Override
    public int compareTo(BaseConversation another) {
        // The sign of the gap is returned, not the gap itself, because a long difference cut to
        // int could overflow. For example, another at 200 and this at 100 gives a gap of 100 and
        // returns 1, so this one sorts after it.
        long timeGap = another.getLastMessageTime() - getLastMessageTime();
        if (timeGap > 0) {
            return 1;
        } else if (timeGap < 0) {
            return -1;
        }
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is used rather than instanceof, so two different subclasses with the same peer
        // and type are never equal.
        if (o == null || getClass() != o.getClass()) return false;
        BaseConversation that = (BaseConversation) o;
        if (identify == null ? that.identify != null : !identify.equals(that.identify)) return false;
        return type == that.type;
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, with null counted as 0, so equal conversations
        // always hash alike.
        int result = identify == null ? 0 : identify.hashCode();
        result = 31 * result + (type == null ? 0 : type.hashCode());
        return result;
    }
}
