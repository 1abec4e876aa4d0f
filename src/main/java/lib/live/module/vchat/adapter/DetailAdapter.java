/*
 * Binds host-detail rows from MemberEntity with name, location, price, avatar, a host-status icon
 * and a sex icon. Taps on the avatar go to the adapter's child-click listener. The status icon is
 * filled on every bind, and the sex icon has a third choice for values other than "1" and "2".
 */
package lib.live.module.vchat.adapter;

import android.widget.ImageView;

import com.banma.live.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import lib.live.model.entity.MemberEntity;
import lib.live.utils.common.ImageLoader;

/**
 * 主播详情列表适配
 */

public class DetailAdapter extends BaseQuickAdapter<MemberEntity, BaseViewHolder> {

    public DetailAdapter(List<MemberEntity> data) {
        super(R.layout.vc_item_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberEntity item) {
        bindDetailItem(helper, item);
    }

    protected void bindDetailItem(BaseViewHolder helper, MemberEntity item) {
        helper.setText(R.id.tv_nickname, item.getNickName())
                .setText(R.id.tv_address, item.getLocation())
                .setText(R.id.tv_price, item.getPrice())
                .addOnClickListener(R.id.iv_avatar);
        ImageLoader.loadImage(mContext, item.getAvatar(),(ImageView) helper.getView(R.id.iv_avatar),R.drawable.default_head);

        ImageView iv_status = helper.getView(R.id.iv_host_status);
        // Status 1 to 4 picks the matching icon. Other values show none.
        switch (item.getHostStatus()) {
            case 1:
                iv_status.setImageResource(R.drawable.vc_status_1);
                break;
            case 2:
                iv_status.setImageResource(R.drawable.vc_status_2);
                break;
            case 3:
                iv_status.setImageResource(R.drawable.vc_status_3);
                break;
            case 4:
                iv_status.setImageResource(R.drawable.vc_status_4);
                break;
            default:
                iv_status.setImageDrawable(null);
                break;
        }

        ImageView iv_sex = helper.getView(R.id.iv_sex);
        // "1" shows the man icon, "2" the women icon, and any other value the dialog_means_secret
        // icon. A null sex throws NullPointerException.
        if (item.getSex().equals("1"))
            iv_sex.setImageResource(R.drawable.vc_sex_man);
        else if (item.getSex().equals("2"))
            iv_sex.setImageResource(R.drawable.vc_sex_women);
        else
            iv_sex.setImageResource(R.drawable.dialog_means_secret);
    }
}
