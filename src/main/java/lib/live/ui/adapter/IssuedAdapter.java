/*
 * Shows issued recordings in issued_item rows: a formatted duration, the title, the cover and a
 * delete area whose taps go to the host as child clicks.
 */
package lib.live.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.banma.live.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import lib.live.model.entity.BackEntity;

public class IssuedAdapter extends BaseQuickAdapter {

    private Context context;

    public IssuedAdapter(List data, Context context) {
        super(R.layout.issued_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (BackEntity) item);
    }

    protected void bindItem(BaseViewHolder helper, BackEntity item) {

        int length = item.getLength();

        // length is treated as seconds: 3725 gives 1:02:05 (3725/3600=1, 125/60=2, 125%60=5), 125
        // gives 2:05, and anything under 60, such as 45, shows as the bare number.
        if (length >= 60 * 60){
            helper.setText(R.id.tv_issued_time, String.format("%d:%02d:%02d", length / 3600, length % 3600 / 60, length % 3600 % 60));
        }else {
            if (length >= 60){
                helper.setText(R.id.tv_issued_time, String.format("%d:%02d", length / 60, length % 60));
            }else {
                helper.setText(R.id.tv_issued_time, item.getLength() + "");
            }
        }
        // The delete area is registered as a child view, so the host's child click listener gets
        // the tap and the row position.
        helper.setText(R.id.tv_issued_title, item.getTitle())
                .addOnClickListener(R.id.rl_issued_delete);

        Glide.with(context)
                .load(item.getCover())
                .placeholder(R.drawable.anchor_cover)
                .error(R.drawable.anchor_cover)
                .into((ImageView) helper.getView(R.id.iv_issued_bg));
    }
}
