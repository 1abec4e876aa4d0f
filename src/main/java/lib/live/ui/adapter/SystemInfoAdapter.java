/*
 * RecyclerView adapter for in-site letters: each system_info_item row shows the title of one
 * LetterInfo from the list passed in. onCreateViewHolder and onBindViewHolder hand off to
 * createHolder and bindHolder, and the title view is looked up by id on each bind.
 */
package lib.live.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.banma.live.R;

import java.util.List;

import lib.live.model.LetterInfo;

/**
 * 站内信
 */
public class SystemInfoAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<LetterInfo> letters;
    /**
     * Overwritten on every bind, so it holds the position most recently bound as rows scroll in,
     * not a user selection.
     */
    private int lastPosition;
    public SystemInfoAdapter( Context context, List<LetterInfo> letters) {
        this.letters = letters;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only holder factory.
        bindHolder((SystemInfoViewHolder) holder, position);
    }
    public SystemInfoViewHolder createHolder(ViewGroup parent, int viewType) {

        // attachToRoot false applies the parent's layout params without adding the view;
        // RecyclerView attaches it itself.
        return new SystemInfoViewHolder(LayoutInflater.from(context).inflate(R.layout.system_info_item, parent, false));
    }

    public void bindHolder(SystemInfoViewHolder holder, int position) {
        lastPosition = position;
        ((TextView) holder.itemView.findViewById(R.id.tv_system_title)).setText(letters.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        // Reads the list's current size, so changes to the list show only after the caller
        // notifies the adapter.
        return letters.size();
    }

    static class SystemInfoViewHolder extends RecyclerView.ViewHolder{

        public SystemInfoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
