/*
 * Binds each LiveEntity to a new_address_item row in a BaseQuickAdapter list: convert hands every
 * row to bindAddressItem, which sets nickname, title, description and watch count text, then loads
 * the cover image with Glide.
 */
package lib.live.module.home.adapter;

import android.widget.ImageView;

import com.banma.live.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import lib.live.model.entity.LiveEntity;

public class AddressAdapter extends BaseQuickAdapter<LiveEntity, BaseViewHolder> {

  public AddressAdapter(List<LiveEntity> datas) {
    super(R.layout.new_address_item, datas);
  }

  @Override
  protected void convert(BaseViewHolder helper, LiveEntity item) {
    bindAddressItem(helper, item);
  }

  protected void bindAddressItem(BaseViewHolder holder, LiveEntity live) {
    holder.setText(R.id.tv_nickname, live.getNickName());
    holder.setText(R.id.tv_address_title, live.getTitle());
    holder.setText(R.id.tv_address_content, live.getDescription());
    holder.setText(R.id.tv_address_count, String.valueOf(live.getWatchCount()));
    // The cover is center-cropped into iv_new_bg, shows search_baby while loading and on failure,
    // and with DiskCacheStrategy.ALL both the source and the transformed image are kept in the
    // disk cache.
    Glide.with(mContext)
            .load(live.getCover())
            .centerCrop()
            .placeholder(R.drawable.search_baby)
            .error(R.drawable.search_baby)
            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
            .into((ImageView) holder.getView(R.id.iv_new_bg));
  }

}
