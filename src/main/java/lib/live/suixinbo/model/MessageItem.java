package lib.live.suixinbo.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.banma.live.R;
import com.bumptech.glide.Glide;
import com.tencent.TIMMessage;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import lib.live.model.UserModel;
import lib.live.suixinbo.adapters.MessageAdapter;
import lib.live.suixinbo.transform.CircleCropTransform;

/**
 * One IM message on the chat screen. The time line shows above a message that comes more than five
 * minutes after the previous one (or has none before it).
 */
public abstract class MessageItem {

    private static final long TIME_GAP = 5 * 60;

    protected TIMMessage message;
    private TIMMessage previousMessage;
    private String description;

    public TIMMessage getMessage() {
        return message;
    }

    public void setPreviousMessage(TIMMessage previousMessage) {
        this.previousMessage = previousMessage;
    }

    public String getDescription() {
        return description;
    }

    /**
     * A note under the user's own message, e.g. why sending failed.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isSelf() {
        return message.isSelf();
    }

    /**
     * The text of the message in a conversation list.
     */
    public abstract String getSummary();

    /**
     * Draws the message into a row of MessageAdapter.
     */
    public abstract void showMessage(MessageAdapter.ViewHolder viewHolder, Context context);

    public boolean hasTime() {
        return previousMessage == null || message.timestamp() - previousMessage.timestamp() > TIME_GAP;
    }

    /**
     * Shows the time line, the side of the row with its avatar, the send state and the note, and
     * gives the empty bubble of that side.
     */
    protected RelativeLayout getBubbleView(MessageAdapter.ViewHolder viewHolder, Context context) {
        viewHolder.systemMessage.setVisibility(hasTime() ? View.VISIBLE : View.GONE);
        viewHolder.systemMessage.setText(formatTime(message.timestamp()));
        RelativeLayout bubble;
        if (isSelf()) {
            viewHolder.leftPanel.setVisibility(View.GONE);
            viewHolder.rightPanel.setVisibility(View.VISIBLE);
            loadAvatar(context, UserModel.getInstance().getAvatarOrigin(), viewHolder.rightAvatar);
            bubble = viewHolder.rightMessage;
        } else {
            viewHolder.leftPanel.setVisibility(View.VISIBLE);
            viewHolder.rightPanel.setVisibility(View.GONE);
            loadAvatar(context, message.getSenderProfile().getFaceUrl(), viewHolder.leftAvatar);
            bubble = viewHolder.leftMessage;
        }
        showStatus(viewHolder);
        if (TextUtils.isEmpty(description)) {
            viewHolder.rightDesc.setVisibility(View.GONE);
        } else {
            viewHolder.rightDesc.setVisibility(View.VISIBLE);
            viewHolder.rightDesc.setText(description);
        }
        bubble.removeAllViews();
        bubble.setOnClickListener(null);
        return bubble;
    }

    /**
     * Sending shows a spinner, a failed send an error mark.
     */
    protected void showStatus(MessageAdapter.ViewHolder viewHolder) {
        switch (message.status()) {
            case Sending:
                viewHolder.sending.setVisibility(View.VISIBLE);
                viewHolder.error.setVisibility(View.GONE);
                break;
            case SendFail:
                viewHolder.sending.setVisibility(View.GONE);
                viewHolder.error.setVisibility(View.VISIBLE);
                break;
            default:
                viewHolder.sending.setVisibility(View.GONE);
                viewHolder.error.setVisibility(View.GONE);
                break;
        }
    }

    private void loadAvatar(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .placeholder(R.drawable.default_head)
                .error(R.drawable.default_head)
                .transform(new CircleCropTransform(context))
                .into(imageView);
    }

    /**
     * Today's messages show the hour, older ones the date as well.
     */
    private static String formatTime(long seconds) {
        Date date = new Date(seconds * 1000);
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        String pattern = now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR) ? "HH:mm" : "yyyy-MM-dd HH:mm";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
