/*
 * Binds each LiveEntity to the same search_result_anchor_item row, with the same text, span,
 * follow and type rules as SearchResultAdapter, but loads images with Glide directly. The cover
 * uses anchor_cover as placeholder and error image. The host avatar goes through
 * CircleCropTransform with default_head as fallback. Taps on the cover and the follow area are
 * registered as child clicks.
 */
package lib.live.module.home.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.banma.live.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.orhanobut.logger.Logger;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import lib.live.model.entity.LiveEntity;
import lib.live.suixinbo.transform.CircleCropTransform;
import lib.live.utils.text.SpanUtils;

public class SearchResultGlideAdapter extends BaseQuickAdapter<LiveEntity, BaseViewHolder> {

  public SearchResultGlideAdapter(List<LiveEntity> datas) {
    super(R.layout.search_result_anchor_item, datas);
  }

  @Override
  protected void convert(BaseViewHolder helper, LiveEntity item) {
    bindSearchItem(helper, item);
  }

  protected void bindSearchItem(BaseViewHolder holder, LiveEntity live) {
    ImageView typeView = (ImageView) holder.getView(R.id.iv_anchor_type);
    TextView followView = (TextView) holder.getView(R.id.tv_anchor_follow);
    holder.setText(R.id.tv_nickname, live.getNickName());
    holder.setText(R.id.tv_anchor_title, live.getTitle());
    holder.setText(R.id.tv_anchor_city, live.getAddress());
    holder.setText(R.id.tv_anchor_watch_count, String.valueOf(live.getWatchCount()));
    // Null if building the span throws; the error is printed and the row still receives the null
    // span.
    SpannableString activitySpan = null;
    try {
      // Yellow span over topic title and description joined with no separator; e.g. "#Run" and "
      // today" give "#Run today", and a null part becomes the text "null".
      activitySpan =
              SpanUtils.createSpannable(
                      Color.YELLOW, live.getTopicTitle() + "" + live.getDescription(), true, null, null);
    } catch (Exception e) {
      e.printStackTrace();
    }
    Logger.d(live.getTopicTitle() + "" + live.getDescription());
    holder.setText(R.id.tv_activity_title, activitySpan);
    // Taps on these two views go to the adapter's item-child click listener, which tells them
    // apart by view id.
    holder.addOnClickListener(R.id.iv_anchor_cover);
    holder.addOnClickListener(R.id.rl_anchor_follow);

    // DiskCacheStrategy.ALL keeps both the source and the resized cover on disk, so a rebound row
    // can be served from the disk cache.
    Glide.with(mContext).load(live.getCover())
            .placeholder(R.drawable.anchor_cover)
            .error(R.drawable.anchor_cover)
            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
            .into((ImageView) holder.getView(R.id.iv_anchor_cover));
    // The avatar is transformed by a CircleCropTransform built with the adapter context, and shows
    // default_head while loading and on error.
    Glide.with(mContext).load(live.getHostAvatar())
            .placeholder(R.drawable.default_head)
            .error(R.drawable.default_head)
            .transform(new BitmapTransformation[]{new CircleCropTransform(mContext)})
            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
            .into((ImageView) holder.getView(R.id.mi_head_pic));
    // Follow 0 gives the add icon, follow text and off background; 1 gives the followed icon,
    // cease-follow text and on background; other values leave these views as they were.
    if (live.getFollow() == 0) {
      Drawable drawable = mContext.getResources().getDrawable(R.drawable.follow_add);
      // setCompoundDrawables draws the icon only once bounds are set, so the drawable's minimum
      // size is used.
      drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
      followView.setText(mContext.getResources().getString(R.string.general_follow));
      followView.setCompoundDrawables(drawable, null, null, null);
      holder.setBackgroundRes(R.id.rl_anchor_follow, R.drawable.follow_check_off);
    } else if (live.getFollow() == 1) {
      Drawable drawable = mContext.getResources().getDrawable(R.drawable.follow_yes);
      drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
      followView.setText(mContext.getResources().getString(R.string.general_cease_follow));
      followView.setCompoundDrawables(drawable, null, null, null);
      holder.setBackgroundRes(R.id.rl_anchor_follow, R.drawable.follow_check_on);
    }

    // Badge by type: "1" hides it; "2", "3" and "4" show the private, pay and timing images; other
    // values leave it unchanged. A null type throws.
    if (live.getType().equals("1")) {
      typeView.setVisibility(View.GONE);
    } else if (live.getType().equals("2")) {
      typeView.setVisibility(View.VISIBLE);
      typeView.setImageDrawable(
              mContext.getResources().getDrawable(R.drawable.anchor_type_private));
    } else if (live.getType().equals("3")) {
      typeView.setVisibility(View.VISIBLE);
      typeView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.anchor_type_pay));
    } else if (live.getType().equals("4")) {
      typeView.setVisibility(View.VISIBLE);
      typeView.setImageDrawable(
              mContext.getResources().getDrawable(R.drawable.anchor_type_timing));
    }
  }
}
