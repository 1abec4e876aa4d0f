/*
 * Shows one chip per topic and keeps a single selection in selectedPosition. A tap records the new
 * position, rebinds every row so the previous chip loses its mark, then reports the tapped topic.
 */
package lib.live.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.banma.live.R;

import java.util.List;

import lib.live.callback.LoginCallback;
import lib.live.model.entity.TopicEntity;

/**
 * Topics of the publish page, one chip each; the chip tapped is marked and reported through the
 * callback as onSuccess(topic title, position as text).
 */
public class LiveDepictAdapter extends RecyclerView.Adapter<LiveDepictAdapter.DepictViewHolder> {

    private Context context;
    private List<TopicEntity> topics;
    private LoginCallback callback;
    /**
     * -1 matches no position, so no chip is marked on first display.
     */
    private int selectedPosition = -1;

    public LiveDepictAdapter(Context context, List<TopicEntity> topics) {
        this.context = context;
        this.topics = topics;
    }

    public void setCallback(LoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public DepictViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DepictViewHolder(LayoutInflater.from(context).inflate(R.layout.item_live_depict, parent, false));
    }

    @Override
    public void onBindViewHolder(DepictViewHolder holder, final int position) {
        final TopicEntity topic = topics.get(position);
        holder.topicText.setText(context.getResources().getString(R.string.publish_topic_format, topic.getName()));
        // Set on every bind so a recycled holder never keeps the selected state of the row it
        // showed before.
        holder.topicText.setSelected(position == selectedPosition);
        holder.topicText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Updated before notifyDataSetChanged so the full rebind marks only the new chip;
                // tapping position 2 after position 0 leaves chip 2 alone marked.
                selectedPosition = position;
                notifyDataSetChanged();
                if (callback != null) {
                    // The position goes out as text, e.g. "2" for the third chip, next to the
                    // topic's name.
                    callback.onSuccess(topic.getName(), String.valueOf(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    static class DepictViewHolder extends RecyclerView.ViewHolder {
        TextView topicText;

        DepictViewHolder(View itemView) {
            super(itemView);
            topicText = (TextView) itemView.findViewById(R.id.tv_depict_topic);
        }
    }
}
