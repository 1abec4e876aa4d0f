/*
 * Shows a strip of member avatars, one item_avatar row per MemberEntity, loading each image
 * through ImageLoader with default_head as the placeholder resource.
 */
package lib.live.ui.adapter;

import android.widget.ImageView;

import com.banma.live.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import lib.live.model.entity.MemberEntity;
import lib.live.utils.common.ImageLoader;

/**
 * 成员头像列表
 */
public class MemberAvatarAdapter extends BaseQuickAdapter {



    public MemberAvatarAdapter(List data) {
        super(R.layout.item_avatar, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Elements must be MemberEntity instances; the cast fails for any other type.
        bindItem(helper, (MemberEntity) item);
    }

    protected void bindItem(BaseViewHolder helper, MemberEntity item) {
        ImageLoader.loadImage(mContext, item.getAvatar(),
                (ImageView) helper.getView(R.id.mi_head_pic),
                R.drawable.default_head);
    }
}
