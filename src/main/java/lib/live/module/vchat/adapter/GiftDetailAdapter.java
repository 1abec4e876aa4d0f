/*
 * Binds gift-detail rows from MemberEntity with name, ticket value, formatted total call time and
 * avatar. It registers no click targets.
 */
package lib.live.module.vchat.adapter;

import android.widget.ImageView;

import com.banma.live.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import lib.live.model.entity.MemberEntity;
import lib.live.utils.common.ImageLoader;
import lib.live.utils.common.TimeFormatter;

/**
 * 礼物详情列表适配
 */

public class GiftDetailAdapter extends BaseQuickAdapter<MemberEntity, BaseViewHolder> {

    public GiftDetailAdapter(List<MemberEntity> data) {
        super(R.layout.vc_item_gift_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberEntity item) {
        bindGiftItem(helper, item);
    }

    protected void bindGiftItem(BaseViewHolder helper, MemberEntity item) {
        helper.setText(R.id.tv_nickname, item.getNickName())
                .setText(R.id.tv_accept_gift_price, item.getTicket())
                .setText(R.id.tv_total_time, TimeFormatter.formatDuration(item.getVcTotalTime()));
        // default_head is the placeholder given to the loader for this avatar.
        ImageLoader.loadImage(mContext, item.getAvatar(),(ImageView) helper.getView(R.id.iv_avatar),R.drawable.default_head);
    }
}
