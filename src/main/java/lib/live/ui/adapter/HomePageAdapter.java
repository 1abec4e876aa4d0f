/*
 * Fills home_page_item rows from BackEntity items, switching by status between a live panel with a
 * watch count and a back label. It then loads the cover with Glide, using the context given at
 * construction.
 */
package lib.live.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.banma.live.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import lib.live.model.entity.BackEntity;

public class HomePageAdapter extends BaseQuickAdapter {
    private Context context;
    public HomePageAdapter(List data, Context contexts) {
        super(R.layout.home_page_item, data);
        this.context = contexts;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (BackEntity) item);
    }

    protected void bindItem(BaseViewHolder helper, BackEntity item) {
        LinearLayout ll_live=helper.getView(R.id.ll_homepage_live);
        TextView tv_location=helper.getView(R.id.tv_homepage_back);
        // Status 2 hides the live panel and shows the back label; any other status does the
        // opposite. Both visibilities are set in each branch because rows are reused.
        if(item.getStatus()==2){
            ll_live.setVisibility(View.GONE);
            tv_location.setVisibility(View.VISIBLE);
        }else{
            ll_live.setVisibility(View.VISIBLE);
            // The count is turned into text first; an int passed to setText would be read as a
            // string resource id.
            helper.setText(R.id.tv_live_count,item.getWatch_count()+"");
            tv_location.setVisibility(View.GONE);
        }

        Glide.with(context)
                .load(item.getCover())
                .placeholder(R.drawable.anchor_cover)
                .error(R.drawable.anchor_cover)
                .into((ImageView) helper.getView(R.id.iv_homepage_cover));

    }
}
