/*
 * Binds LiveEntity search results into search_result_anchor_item rows. Every row gets the
 * nickname, city, round host avatar and follow button. The live section, holding the title, watch
 * count, highlighted activity text, cover and room-type badge, is filled and shown only when the
 * anchor is live, and is hidden otherwise. Taps on the cover and the follow area are registered as
 * child clicks for the hosting screen to handle.
 */
package lib.live.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.banma.live.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import lib.live.model.entity.LiveEntity;
import lib.live.suixinbo.transform.CircleCropTransform;
import lib.live.utils.common.StringUtils;
import lib.live.utils.text.SpanUtils;

public class SearchAnchorAdapter extends BaseQuickAdapter {
    private Context context;

    public SearchAnchorAdapter(Context context, List data) {
        super(R.layout.search_result_anchor_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (LiveEntity) item);
    }

    protected void bindItem(BaseViewHolder helper, LiveEntity item) {
        ImageView iv_type = helper.getView(R.id.iv_anchor_type);
        TextView tv_follow = helper.getView(R.id.tv_anchor_follow);

        // Both the cover and the follow area report through the adapter's child click listener,
        // with the row position.
        helper.setText(R.id.tv_nickname, item.getNickName())
                .addOnClickListener(R.id.iv_anchor_cover)//添加每一个按钮的点击事件
                .addOnClickListener(R.id.rl_anchor_follow);

        //地址的判空处理
        if (!StringUtils.isEmpty(item.getAddress())) {
            // The city is cleared when the address is empty, so a reused row does not show the
            // previous anchor's city.
            helper.setText(R.id.tv_anchor_city, item.getAddress() + "");
        } else {
            helper.setText(R.id.tv_anchor_city, "");
        }

        Glide.with(context)
                .load(item.getHostAvatar())
                .placeholder(R.drawable.default_head)
                .error(R.drawable.default_head)
                .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleCropTransform(context)})
                .into((ImageView) helper.getView(R.id.mi_head_pic));

        // follow 0 shows the follow prompt and 1 the unfollow state; any other value leaves the
        // button as the reused row last had it.
        if (item.getFollow() == 0) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.follow_add);  //获取Drawable
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//一定要设置有效的Bounds值
            tv_follow.setText(context.getResources().getString(R.string.general_follow));
            tv_follow.setCompoundDrawables(drawable, null, null, null);//设置图片到文字左侧
            helper.setBackgroundRes(R.id.rl_anchor_follow, R.drawable.follow_check_off);
        } else if (item.getFollow() == 1) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.follow_yes);  //获取Drawable
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//一定要设置有效的Bounds值
            tv_follow.setText(context.getResources().getString(R.string.general_cease_follow));
            tv_follow.setCompoundDrawables(drawable, null, null, null);//设置图片到文字左侧
            helper.setBackgroundRes(R.id.rl_anchor_follow, R.drawable.follow_check_on);
        }

        // Only living == 1 fills and shows the live block; everything else hides it.
        if (item.getLiving() == 1) {

            // The chain below first writes the plain description to the activity line and then
            // this span, and the later setText wins; if building the span throws, str stays null
            // and that line shows no text.
            SpannableString str = null;
            try {
                // The topic title and description are joined into one string that SpanUtils
                // colours yellow.
                str = SpanUtils.createSpannable(Color.YELLOW, item.getTopicTitle() + "" + item.getDescription(), true, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }

            //关联数据
            helper.setText(R.id.tv_anchor_title, item.getTitle())//设置房间Title
                    .setText(R.id.tv_activity_title, item.getDescription())//房间活动描述
                    .setText(R.id.tv_anchor_watch_count, item.getWatchCount() + "")//观看人数
                    .setText(R.id.tv_activity_title, str);

            // The cover falls back to search_anchor_pic while loading and on error.
            Glide.with(context)
                    .load(item.getCover())
                    .placeholder(R.drawable.search_anchor_pic)
                    .error(R.drawable.search_anchor_pic)
                    .into((ImageView) helper.getView(R.id.iv_anchor_cover));

            // Type "1" hides the badge, "2" shows the private badge and "3" the pay badge; any
            // other value keeps the badge's previous state, and a null type throws at equals.
            if (item.getType().equals("1")) {
                iv_type.setVisibility(View.GONE);
            } else if (item.getType().equals("2")) {
                iv_type.setVisibility(View.VISIBLE);
                iv_type.setImageDrawable(context.getResources().getDrawable(R.drawable.anchor_type_private));
            } else if (item.getType().equals("3")) {
                iv_type.setVisibility(View.VISIBLE);
                iv_type.setImageDrawable(context.getResources().getDrawable(R.drawable.anchor_type_pay));
            }


            // ll_search_result holds the live section and is made visible only for live anchors.
            helper.getView(R.id.ll_search_result).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.ll_search_result).setVisibility(View.GONE);
        }
    }
}
