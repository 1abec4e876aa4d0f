package lib.live.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.banma.live.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import lib.live.suixinbo.model.ConversationInfo;
import lib.live.utils.common.ImageLoader;

/**
 * 会话列表: avatar, name, last message, its time and the unread count of each conversation. Row
 * taps go to the adapter's item click listener.
 */
public class ConversationAdapter extends BGARecyclerViewAdapter<ConversationInfo> {

    private final SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());

    public ConversationAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_conversation);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, ConversationInfo model) {
        helper.setText(R.id.tv_conv_name, model.getName())
                .setText(R.id.tv_conv_msg, model.getLastMessageSummary());
        // The time is in seconds; 0 means there is no message yet.
        long time = model.getLastMessageTime();
        helper.setText(R.id.tv_conv_time, time > 0 ? timeFormat.format(new Date(time * 1000)) : "");
        long unread = model.getUnreadNum();
        if (unread > 0) {
            helper.setText(R.id.tv_conv_unread, unread > 99 ? "99+" : String.valueOf(unread))
                    .setVisibility(R.id.tv_conv_unread, View.VISIBLE);
        } else {
            helper.setVisibility(R.id.tv_conv_unread, View.GONE);
        }
        ImageLoader.loadImage(mContext, model.getAvatar(), (ImageView) helper.getView(R.id.civ_conv_head), R.drawable.default_head);
    }
}
