package lib.live.module.home.adapter;

import android.widget.ImageView;

import com.banma.live.R;
import com.bumptech.glide.g_2;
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
    g_2.b(mContext)
            .a(live.getCover())
            .c()
            .a(R.drawable.search_baby)
            .b(R.drawable.search_baby)
            .a(com.bumptech.glide.load.b.b_2.ALL)
            .a((ImageView) holder.getView(R.id.iv_new_bg));
  }

}
