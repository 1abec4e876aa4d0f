/*
 * Binds host-list rows from MemberEntity with name, location, avatar and a three-way sex icon.
 * Both the row root and the avatar are registered for child clicks. One listener therefore
 * receives either tap and can branch on the clicked view id.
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
 * 主播列表适配
 */

public class HostAdapter extends BaseQuickAdapter<MemberEntity, BaseViewHolder> {

    public HostAdapter(List<MemberEntity> data) {
        super(R.layout.vc_item_host, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberEntity item) {
        bindHostItem(helper, item);
    }

    protected void bindHostItem(BaseViewHolder helper, MemberEntity item) {
        helper.setText(R.id.tv_nickname, item.getNickName())
                .setText(R.id.tv_address, item.getLocation())
                .addOnClickListener(R.id.ll_item_root)
                .addOnClickListener(R.id.iv_avatar);

        ImageLoader.loadImage(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.iv_avatar), R.drawable.default_head);

        ImageView iv_sex = helper.getView(R.id.iv_sex);
        // "1" shows the man icon, "2" the women icon, and any other value the dialog_means_secret
        // icon.
        if (item.getSex().equals("1"))
            iv_sex.setImageResource(R.drawable.vc_sex_man);
        else if (item.getSex().equals("2"))
            iv_sex.setImageResource(R.drawable.vc_sex_women);
        else
            iv_sex.setImageResource(R.drawable.dialog_means_secret);
    }
}
