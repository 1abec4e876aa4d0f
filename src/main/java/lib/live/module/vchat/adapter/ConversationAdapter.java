/*
 * Binds each conversation row from a messaging-library Conversation, showing the sender name,
 * latest text, received time, avatar and an unread badge. bindConversationItem maps the fields and
 * passes the unread count to the static bindUnread, which picks the badge's visibility, background
 * and text. bindUnread is package-visible, so other adapters in this package can share the same
 * badge rules.
 */
package lib.live.module.vchat.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.banma.live.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import lib.live.utils.common.ImageLoader;

/**
 * 会话列表适配器
 */

public class ConversationAdapter extends BaseQuickAdapter<Conversation, BaseViewHolder> {

    public ConversationAdapter(List<Conversation> data) {
        super(R.layout.vc_item_conversation, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Conversation item) {
        bindConversationItem(helper, item);
    }

    protected void bindConversationItem(BaseViewHolder helper, Conversation item) {
        // Only a TextMessage yields preview text. Any other message type, or no message, leaves
        // the line empty.
        MessageContent message = item.getLatestMessage();
        String content = "";
        if (message instanceof TextMessage) {
            content = ((TextMessage) message).getContent();
        }
        helper.setText(R.id.tv_nickname, item.getSenderUserName())
                .setText(R.id.tv_sign, content)
                .setText(R.id.tv_time, new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(item.getReceivedTime())))
                .setText(R.id.tv_unread_num, item.getUnreadMessageCount() + "");
        ImageLoader.loadImage(mContext, item.getPortraitUrl(), (ImageView) helper.getView(R.id.iv_avatar), R.drawable.default_head_circle);

        bindUnread(mContext, (TextView) helper.getView(R.id.tv_unread_num), item.getUnreadMessageCount());
    }

    /** The unread badge of a row (VCConversationAdapter's rows too). */
    static void bindUnread(Context mContext, TextView tv_unread_num, long unread) {
        //未读条数
        // Zero or negative counts hide the badge with INVISIBLE, so it still keeps its space in
        // the layout.
        if (unread <= 0) {
            tv_unread_num.setVisibility(View.INVISIBLE);
        } else {
            tv_unread_num.setVisibility(View.VISIBLE);
            String strUnread = String.valueOf(unread);
            // Counts 1 to 9 use the small point1 background and 10 and above use point2. For
            // example, 7 shows "7" on point1, 42 shows "42" on point2, and 150 shows the time_more
            // string on point2 instead of the number.
            if (unread < 10) {
                tv_unread_num.setBackground(mContext.getResources().getDrawable(R.drawable.point1));
            } else {
                tv_unread_num.setBackground(mContext.getResources().getDrawable(R.drawable.point2));
                if (unread > 99) {
                    strUnread = mContext.getResources().getString(R.string.time_more);
                }
            }
            tv_unread_num.setText(strUnread);
        }
    }
}
