/*
 * Binds the video_view view of a LiveRecordFragment layout to its mPlayerView field, failing if
 * the id is absent, and clears that field again on unbind.
 */
package lib.live.module.live.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.banma.live.R;

public class LiveRecordFragment$$ViewBinder<T extends LiveRecordFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_view, "field 'mPlayerView'");
    target.mPlayerView = finder.castView(view, R.id.video_view, "field 'mPlayerView'");
  }

  @Override
  public void unbind(T target) {
    target.mPlayerView = null;
  }
}
