/*
 * Plain RecyclerView adapter listing red-packet results: each red_money_item row shows the
 * nickname, coin amount and avatar of one BonusResultInfo. The framework's create and bind
 * callbacks hand off to createHolder and bindHolder. Views are looked up by id on every bind
 * instead of being cached in the holder.
 */
package lib.live.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.banma.live.R;

import java.util.List;

import lib.live.model.entity.BonusResultInfo;
import lib.live.utils.common.ImageLoader;

/**
 * 红包列表
 */
public class RedMoneyAdapter extends RecyclerView.Adapter{

    /**
     * The list is kept by reference, so the caller must notify the adapter after changing it for
     * the count and rows to refresh.
     */
    private List<BonusResultInfo> items;
    private Context context;
    public RedMoneyAdapter( Context context, List<BonusResultInfo> items){
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder only ever produces RedMoneyViewHolder.
        bindHolder((RedMoneyViewHolder) holder, position);
    }

    static class RedMoneyViewHolder extends RecyclerView.ViewHolder{

        public RedMoneyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public RedMoneyViewHolder createHolder(ViewGroup parent, int viewType) {

        // Inflating against parent with attachToRoot false applies the parent's layout params but
        // leaves attaching the row to RecyclerView.
        return new RedMoneyViewHolder(LayoutInflater.from(context).inflate(R.layout.red_money_item, parent, false));
    }

    public void bindHolder(RedMoneyViewHolder holder, int position) {
        // RecyclerView passes positions below getItemCount, so get stays in range as long as the
        // list is not shrunk without notifying.
        BonusResultInfo item = items.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_red_item_name)).setText(item.getNickName());
        ((TextView) holder.itemView.findViewById(R.id.tv_red_item_coin)).setText(item.getCoin());
        ImageLoader.loadImage(context, item.getAvatar(), (ImageView) holder.itemView.findViewById(R.id.iv_red_item_head), R.drawable.default_head);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
