/*
 * Binds a caller-owned list of anchors to cards inflated from item_new_address, setting only the
 * nickname text on each.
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

import lib.live.model.AnchorInfo;

/**
 * Anchor cards of the selected list: a cover with the anchor's nickname under it.
 */
public class NewAddressAdapter extends RecyclerView.Adapter<NewAddressAdapter.AnchorViewHolder> {

    private Context context;
    /**
     * Stored by reference; an empty list shows no cards.
     */
    private List<AnchorInfo> anchors;

    public NewAddressAdapter(Context context, List<AnchorInfo> anchors) {
        this.context = context;
        this.anchors = anchors;
    }

    @Override
    public AnchorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AnchorViewHolder(LayoutInflater.from(context).inflate(R.layout.item_new_address, parent, false));
    }

    @Override
    public void onBindViewHolder(AnchorViewHolder holder, int position) {
        // Only the name is bound here, so the rest of the card keeps whatever the layout gives it.
        holder.nameText.setText(anchors.get(position).getNickName());
    }

    @Override
    public int getItemCount() {
        return anchors.size();
    }

    static class AnchorViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;

        AnchorViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_new_name);
        }
    }
}
