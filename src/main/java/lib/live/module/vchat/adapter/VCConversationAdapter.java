/*
 * Fills each conversation row from a BaseConversation with the name, the last message summary, a
 * formatted time, the avatar and an unread badge. The badge uses ConversationAdapter.bindUnread,
 * so both conversation lists show unread counts the same way.
 */
package lib.live.module.vchat.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.banma.live.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import lib.live.module.vchat.model.BaseConversation;
import lib.live.utils.common.ImageLoader;

/**
 * 视频聊天会话列表适配器
 * The same row as ConversationAdapter, filled from a BaseConversation (VCMsgFragment's list).
 */
public class VCConversationAdapter extends BaseQuickAdapter<BaseConversation, BaseViewHolder> {

    public VCConversationAdapter(List<BaseConversation> data) {
        super(R.layout.vc_item_conversation, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseConversation item) {
        // getLastMessageTime is in seconds.
        helper.setText(R.id.tv_nickname, item.getName())
                .setText(R.id.tv_sign, item.getLastMessageSummary())
                .setText(R.id.tv_time, new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                        .format(new Date(item.getLastMessageTime() * 1000)));
        ImageLoader.loadImage(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.iv_avatar), R.drawable.default_head_circle);

        ConversationAdapter.bindUnread(mContext, (TextView) helper.getView(R.id.tv_unread_num), item.getUnreadNum());
    }
}
