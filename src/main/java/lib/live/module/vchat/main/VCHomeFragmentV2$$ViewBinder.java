/*
 * Connects the home fragment to its layout. bind looks up six required views in source and casts
 * each into the matching field of target. It also sends taps on five views, the search icon and
 * four "more" labels, to target.onClick through debouncing listeners. unbind clears only the six
 * view fields. The listeners stay on the views and keep their reference to target.
 */
package lib.live.module.vchat.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.banma.live.R;

public class VCHomeFragmentV2$$ViewBinder<T extends VCHomeFragmentV2> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string names the field in the error ButterKnife raises when the id is not found, so a
    // missing view fails at bind time and not later on first use.
    view = finder.findRequiredView(source, R.id.rv_home_recommend, "field 'mRecommendView'");
    target.mRecommendView = finder.castView(view, R.id.rv_home_recommend, "field 'mRecommendView'");
    view = finder.findRequiredView(source, R.id.layout_refresh, "field 'mLayoutRefresh'");
    target.mLayoutRefresh = finder.castView(view, R.id.layout_refresh, "field 'mLayoutRefresh'");
    view = finder.findRequiredView(source, R.id.banner, "field 'mHomeBanner'");
    target.mHomeBanner = finder.castView(view, R.id.banner, "field 'mHomeBanner'");
    view = finder.findRequiredView(source, R.id.rv_home_hot, "field 'mHotView'");
    target.mHotView = finder.castView(view, R.id.rv_home_hot, "field 'mHotView'");
    view = finder.findRequiredView(source, R.id.rv_home_near, "field 'mNearView'");
    target.mNearView = finder.castView(view, R.id.rv_home_near, "field 'mNearView'");
    view = finder.findRequiredView(source, R.id.rv_home_new, "field 'mNewView'");
    target.mNewView = finder.castView(view, R.id.rv_home_new, "field 'mNewView'");
    // All five click bindings call the same target.onClick, which tells them apart by the id of
    // the tapped view.
    view = finder.findRequiredView(source, R.id.iv_home_search, "method 'onClick'");
    // DebouncingOnClickListener drops rapid repeat taps, so one quick double tap does not open two
    // pages.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_home_recommend_more, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_home_hot_more, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_home_near_more, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_home_new_more, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled here. The listeners set in bind are not removed.
   */
  @Override
  public void unbind(T target) {
    target.mRecommendView = null;
    target.mLayoutRefresh = null;
    target.mHomeBanner = null;
    target.mHotView = null;
    target.mNearView = null;
    target.mNewView = null;
  }
}
