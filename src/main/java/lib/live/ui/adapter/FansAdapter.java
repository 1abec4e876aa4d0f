/*
 * Binds each RelationInfo in a fans list into a fans_items row through BaseQuickAdapter, which
 * calls convert once for every row it shows. convert casts the raw element and hands it to
 * bindItem. bindItem fills the round avatar, the sex icon, the nickname and signature, and the
 * follow button. The follow area is registered as a child click, so the hosting screen decides
 * what a tap does; this adapter only mirrors the current isfollow value.
 */
package lib.live.ui.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.banma.live.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import lib.live.model.entity.RelationInfo;
import lib.live.suixinbo.transform.CircleCropTransform;

public class FansAdapter extends BaseQuickAdapter {

    public FansAdapter(List data) {
        super(R.layout.fans_items, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The cast assumes every list element is a RelationInfo; any other type throws
        // ClassCastException here.
        bindItem(helper, (RelationInfo) item);
    }

    protected void bindItem(BaseViewHolder helper, RelationInfo item) {
        // default_head covers both the loading and the failed states, and CircleCropTransform
        // makes the avatar round.
        Glide.with(mContext)
                .load(item.getAvatarUrl())
                .centerCrop()
                .placeholder(R.drawable.default_head)
                .error(R.drawable.default_head)
                .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleCropTransform(mContext)})
                .into((ImageView) helper.getView(R.id.civ_relation_head));

        // Sex is a string code: "1" shows the male icon, "2" the female icon, and anything else,
        // null included, clears the image with resource 0 so a reused row does not keep the
        // previous row's icon.
        String sex=item.getSex();
        if ("1".equals(sex)){
            helper.setImageResource(R.id.iv_relation_sex, R.drawable.list_male);
        }else if ("2".equals(sex)){
            helper.setImageResource(R.id.iv_relation_sex, R.drawable.list_female);
        }else {
            helper.setImageResource(R.id.iv_relation_sex, 0);
        }

        helper.setText(R.id.tv_fans_name, item.getNickname())
                .setText(R.id.tv_relation_sign, item.getSignature());

        TextView tv_follow = helper.getView(R.id.tv_fans_follow);
        // isfollow == 1 means the user already follows, so the button offers to unfollow; every
        // other value shows the follow prompt.
        if(item.getIsfollow()==1){
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.follow_yes);  //获取Drawable
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//一定要设置有效的Bounds值
            tv_follow.setText(mContext.getResources().getString(R.string.general_cease_follow));
            tv_follow.setCompoundDrawables(drawable, null, null, null);//设置图片到文字左侧
            helper.setBackgroundRes(R.id.rl_fans_follow, R.drawable.follow_check_on);
        }else {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.follow_add);  //获取Drawable
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//一定要设置有效的Bounds值
            tv_follow.setText(mContext.getResources().getString(R.string.general_follow));
            tv_follow.setCompoundDrawables(drawable, null, null, null);//设置图片到文字左侧
            helper.setBackgroundRes(R.id.rl_fans_follow, R.drawable.follow_check_off);
        }
        // Registering the child view sends taps on the follow area to the adapter's item child
        // click listener, together with the row position.
        helper.addOnClickListener(R.id.rl_fans_follow);
    }
}
