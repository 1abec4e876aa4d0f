/*
 * Finds each view the fragment needs in its inflated layout by id, casts it to the field's
 * declared type and stores it on the fragment, and gives the four share icons a click listener
 * that calls the fragment's onClick. bind has to run on a hierarchy that contains every id used
 * here, because each lookup is required. unbind clears the same fields again so the fragment keeps
 * no view references once its views are gone.
 */
package lib.live.module.live.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.banma.live.R;

import lib.live.widgets.RegexEditText;

/**
 * The binder is generic over T, so it works for PublishLiveFragment and any subclass; it writes
 * straight into the fragment's package-private fields.
 */
public class PublishLiveFragment$$ViewBinder<T extends PublishLiveFragment> implements ButterKnife.ViewBinder<T> {

    /**
     * source is the root the Finder searches; for a fragment this is the inflated content view,
     * and every id below must exist under it.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails instead of returning null when an id is missing, and castView
        // fails when the view is not of the field's type. The quoted field text only feeds that
        // error message, so one missing or mistyped view aborts the whole bind.
        target.ivPublishLocation = finder.castView((View) finder.findRequiredView
                (source, R.id.iv_publish_location, "field 'ivPublishLocation'"), R.id.iv_publish_location, "field 'ivPublishLocation'");
        target.tvPublishLocation = finder.castView((View) finder.findRequiredView
                (source, R.id.tv_publish_location, "field 'tvPublishLocation'"), R.id.tv_publish_location, "field 'tvPublishLocation'");
        target.rlPublishCover = finder.castView((View) finder.findRequiredView
                (source, R.id.rl_publish_cover, "field 'rlPublishCover'"), R.id.rl_publish_cover, "field 'rlPublishCover'");
        target.retPublishContent = finder.castView((View) finder.findRequiredView
                (source, R.id.ret_publish_content, "field 'retPublishContent'"), R.id.ret_publish_content, "field 'retPublishContent'");
        target.publishContentNumber = finder.castView((View) finder.findRequiredView
                (source, R.id.publish_content_number, "field 'publishContentNumber'"), R.id.publish_content_number, "field 'publishContentNumber'");
        target.rvPublishList = finder.castView((View) finder.findRequiredView
                (source, R.id.rv_publish_list, "field 'rvPublishList'"), R.id.rv_publish_list, "field 'rvPublishList'");
        target.rlPublishClose = finder.castView((View) finder.findRequiredView
                (source, R.id.rl_publish_close, "field 'rlPublishClose'"), R.id.rl_publish_close, "field 'rlPublishClose'");
        target.rlPublishSecret = finder.castView((View) finder.findRequiredView
                (source, R.id.rl_publish_secret, "field 'rlPublishSecret'"), R.id.rl_publish_secret, "field 'rlPublishSecret'");
        // view is reused for each share icon because the same found view gets both the field
        // assignment and a click listener.
        View view;
        view = (View) finder.findRequiredView(source, R.id.iv_pub_qq, "field 'mIvPubQq' and method 'onClick'");
        target.mIvPubQq = finder.castView(view, R.id.iv_pub_qq, "field 'mIvPubQq'");
        // DebouncingOnClickListener ignores a repeat click that arrives before the previous one
        // has been handled, so a quick double tap toggles a share icon once rather than selecting
        // and clearing it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All four share icons call the same target.onClick, which tells them apart by
                // view id.
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_pub_zone, "field 'mIvPubZone' and method 'onClick'");
        target.mIvPubZone = finder.castView(view, R.id.iv_pub_zone, "field 'mIvPubZone'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_pub_wx, "field 'mIvPubWx' and method 'onClick'");
        target.mIvPubWx = finder.castView(view, R.id.iv_pub_wx, "field 'mIvPubWx'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_pub_firend, "field 'mIvPubFirend' and method 'onClick'");
        target.mIvPubFirend = finder.castView(view, R.id.iv_pub_firend, "field 'mIvPubFirend'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The remaining fields get no listener here; the fragment attaches its own
        // buttonClickListener to several of them in initViews.
        target.mRlPublishPrice = finder.castView((View) finder.findRequiredView
                (source, R.id.rl_publish_price, "field 'mRlPublishPrice'"), R.id.rl_publish_price, "field 'mRlPublishPrice'");
        target.mTvPublishPrice = finder.castView((View) finder.findRequiredView
                (source, R.id.tv_publish_price, "field 'mTvPublishPrice'"), R.id.tv_publish_price, "field 'mTvPublishPrice'");
        target.mTvPublishSecret = finder.castView((View) finder.findRequiredView
                (source, R.id.tv_publish_secret, "field 'mTvPublishSecret'"), R.id.tv_publish_secret, "field 'mTvPublishSecret'");
        target.mRlPublishBg = finder.castView((View) finder.findRequiredView
                (source, R.id.rl_publish_bg, "field 'mRlPublishBg'"), R.id.rl_publish_bg, "field 'mRlPublishBg'");
        target.mTvPublishTopic = finder.castView((View) finder.findRequiredView
                (source, R.id.tv_publish_topic, "field 'mTvPublishTopic'"), R.id.tv_publish_topic, "field 'mTvPublishTopic'");
        target.mTvPublishOrdinary = finder.castView((View) finder.findRequiredView
                (source, R.id.tv_publish_ordinary, "field 'mTvPublishOrdinary'"), R.id.tv_publish_ordinary, "field 'mTvPublishOrdinary'");
        target.mRlPublishOrdinary = finder.castView((View) finder.findRequiredView
                (source, R.id.rl_publish_ordinary, "field 'mRlPublishOrdinary'"), R.id.rl_publish_ordinary, "field 'mRlPublishOrdinary'");
        target.mStartLiveField = finder.castView((View) finder.findRequiredView
                (source, R.id.tv_live_start, "field 'mStartLiveField'"), R.id.tv_live_start, "field 'mStartLiveField'");
        target.mLiveTitleField = finder.castView((View) finder.findRequiredView
                (source, R.id.et_live_title, "field 'mLiveTitleField'"), R.id.et_live_title, "field 'mLiveTitleField'");
    }

    /**
     * Only the fields are cleared; the click listeners set in bind stay attached to the views
     * themselves.
     */
    @Override
    public void unbind(T target) {
        // Every field assigned in bind is nulled here, so any new binding needs a matching line in
        // both methods.
        target.ivPublishLocation = null;
        target.tvPublishLocation = null;
        target.rlPublishCover = null;
        target.retPublishContent = null;
        target.publishContentNumber = null;
        target.rvPublishList = null;
        target.rlPublishClose = null;
        target.rlPublishSecret = null;
        target.mIvPubQq = null;
        target.mIvPubZone = null;
        target.mIvPubWx = null;
        target.mIvPubFirend = null;
        target.mRlPublishPrice = null;
        target.mTvPublishPrice = null;
        target.mTvPublishSecret = null;
        target.mRlPublishBg = null;
        target.mTvPublishTopic = null;
        target.mTvPublishOrdinary = null;
        target.mRlPublishOrdinary = null;
        target.mStartLiveField = null;
        target.mLiveTitleField = null;
    }
}
