/*
 * Connects GuideFragment's @Bind fields to views. bind looks up each id in the source, casts the
 * view to the field's type and stores it on the target. unbind clears the same three fields so the
 * fragment holds no views after they are released.
 */
package lib.live.module.start.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.banma.live.R;

import lib.live.utils.bga.BGABanner;

public class GuideFragment$$ViewBinder<T extends GuideFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // This is a required lookup: the quoted description names the field in the error raised
        // when the id is absent.
        view = finder.findRequiredView(source, R.id.banner_guide_background, "field 'mBannerGuideBackground'");
        target.mBannerGuideBackground = finder.castView(view, R.id.banner_guide_background, "field 'mBannerGuideBackground'");
        view = finder.findRequiredView(source, R.id.tv_guide_skip, "field 'mTvGuideSkip'");
        target.mTvGuideSkip = finder.castView(view, R.id.tv_guide_skip, "field 'mTvGuideSkip'");
        view = finder.findRequiredView(source, R.id.btn_guide_enter, "field 'mBtnGuideEnter'");
        target.mBtnGuideEnter = finder.castView(view, R.id.btn_guide_enter, "field 'mBtnGuideEnter'");
    }

    @Override public void unbind(T target) {
        target.mBannerGuideBackground = null;
        target.mTvGuideSkip = null;
        target.mBtnGuideEnter = null;
    }
}
