/*
 * Binds fan rows from MemberEntity with name, avatar, a follow-toggle icon, a host-status icon and
 * a sex icon. The follow icon is registered for child clicks, so the listener set on the adapter
 * handles follow and unfollow taps. The icon shown reflects the item's isFollow value at bind
 * time, which tells the user which action the tap will take.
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
 * 粉丝列表适配
 */

public class FansAdapter extends BaseQuickAdapter<MemberEntity, BaseViewHolder> {

    public FansAdapter(List<MemberEntity> data) {
        super(R.layout.vc_item_fans, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberEntity item) {
        bindFansItem(helper, item);
    }

    protected void bindFansItem(BaseViewHolder helper, MemberEntity item) {
        helper.setText(R.id.tv_nickname, item.getNickName())
                .addOnClickListener(R.id.iv_follow_state);

        ImageLoader.loadImage(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.iv_avatar), R.drawable.default_head);


        ImageView iv_follow_state = helper.getView(R.id.iv_follow_state);
        // Only "1" shows vc_fans_del and every other value shows vc_fans_add. After a follow
        // change, the row shows the new icon only once the item is updated and the row is bound
        // again.
        if (item.getIsFollow().equals("1")) {
            iv_follow_state.setImageResource(R.drawable.vc_fans_del);
        } else {
            iv_follow_state.setImageResource(R.drawable.vc_fans_add);
        }

        ImageView iv_host_status = helper.getView(R.id.iv_host_status);
        // Status 1 to 4 picks the matching icon. Other values show none.
        switch (item.getHostStatus()) {
            case 1:
                iv_host_status.setImageResource(R.drawable.vc_status_1);
                break;
            case 2:
                iv_host_status.setImageResource(R.drawable.vc_status_2);
                break;
            case 3:
                iv_host_status.setImageResource(R.drawable.vc_status_3);
                break;
            case 4:
                iv_host_status.setImageResource(R.drawable.vc_status_4);
                break;
            default:
                iv_host_status.setImageDrawable(null);
                break;
        }


        ImageView iv_sex = helper.getView(R.id.iv_sex);
        // "2" picks the women icon and every other value the man icon. Unlike the host and detail
        // rows, there is no third icon here.
        if (item.getSex().equals("2"))
            iv_sex.setImageResource(R.drawable.vc_sex_women);
        else
            iv_sex.setImageResource(R.drawable.vc_sex_man);
    }
}
