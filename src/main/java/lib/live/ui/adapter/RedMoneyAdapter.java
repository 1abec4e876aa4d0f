package lib.live.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.banma.live.R;

import java.util.List;

/**
 * 红包列表
 */
public class RedMoneyAdapter extends RecyclerView.Adapter{

    private List<String> items;
    private Context context;
    public RedMoneyAdapter( Context context, List<String> items){
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((RedMoneyViewHolder) holder, position);
    }

    static class RedMoneyViewHolder extends RecyclerView.ViewHolder{

        public RedMoneyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public RedMoneyViewHolder createHolder(ViewGroup parent, int viewType) {

        RedMoneyViewHolder view = new RedMoneyViewHolder(LayoutInflater.from(context).inflate(R.layout.red_money_item, parent, false));
        return view;
    }

    public void bindHolder(RedMoneyViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
