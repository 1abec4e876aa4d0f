/*
 * Adapter for the chat rows. It only inflates a row, or reuses a recycled one, and caches the
 * row's views in a ViewHolder kept in the row's tag. All drawing is left to the item: showMessage
 * decides which side, which bubble content and which status marks appear.
 */
package lib.live.suixinbo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.banma.live.R;

import java.util.List;

import lib.live.suixinbo.model.MessageItem;

/**
 * Rows of the chat screen: each message draws itself into the row (MessageItem.showMessage), on
 * the right for the user's own messages and on the left for the peer's.
 */
public class MessageAdapter extends ArrayAdapter<MessageItem> {

    private final int resourceId;

    /**
     * The layout id is kept because getView inflates it directly instead of using ArrayAdapter's
     * default text binding.
     */
    public MessageAdapter(Context context, int resource, List<MessageItem> objects) {
        super(context, resource, objects);
        resourceId = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;
        // A recycled row already carries its holder in the tag, so findViewById is skipped. Until
        // showMessage resets it, the row still holds the previous message's state.
        if (convertView != null) {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.systemMessage = (TextView) view.findViewById(R.id.tv_msg_time);
            viewHolder.leftPanel = (RelativeLayout) view.findViewById(R.id.rl_msg_left);
            viewHolder.leftAvatar = (ImageView) view.findViewById(R.id.iv_msg_left_avatar);
            viewHolder.leftMessage = (RelativeLayout) view.findViewById(R.id.rl_msg_left_bubble);
            viewHolder.rightPanel = (RelativeLayout) view.findViewById(R.id.rl_msg_right);
            viewHolder.rightAvatar = (ImageView) view.findViewById(R.id.iv_msg_right_avatar);
            viewHolder.rightMessage = (RelativeLayout) view.findViewById(R.id.rl_msg_right_bubble);
            viewHolder.sending = (ProgressBar) view.findViewById(R.id.pb_msg_sending);
            viewHolder.error = (ImageView) view.findViewById(R.id.iv_msg_error);
            viewHolder.rightDesc = (TextView) view.findViewById(R.id.tv_msg_desc);
            view.setTag(viewHolder);
        }
        // Every row, new or recycled, goes through showMessage, so each message type has to set
        // the visibility of every panel it touches.
        getItem(position).showMessage(viewHolder, getContext());
        return view;
    }

    /**
     * showMessage implementations write to these fields directly; CustomMessage, for example,
     * hides both panels and the system line.
     */
    public static class ViewHolder {
        public TextView systemMessage;
        public RelativeLayout leftPanel;
        public ImageView leftAvatar;
        public RelativeLayout leftMessage;
        public RelativeLayout rightPanel;
        public ImageView rightAvatar;
        public RelativeLayout rightMessage;
        public ProgressBar sending;
        public ImageView error;
        public TextView rightDesc;
    }
}
