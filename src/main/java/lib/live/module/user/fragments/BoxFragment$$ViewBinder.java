/*
 * Binds the address text and the edit button of the box screen into a BoxFragment and routes edit
 * taps to its no-argument onClick. unbind nulls both fields.
 */
package lib.live.module.user.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.banma.live.R;

public class BoxFragment$$ViewBinder<T extends BoxFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_box_address, "field 'mTvBoxAddress'");
    target.mTvBoxAddress = finder.castView(view, R.id.tv_box_address, "field 'mTvBoxAddress'");
    view = finder.findRequiredView(source, R.id.tv_box_edit, "field 'mTvBoxEdit' and method 'onClick'");
    target.mTvBoxEdit = finder.castView(view, R.id.tv_box_edit, "field 'mTvBoxEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // No view is passed because the target's onClick takes none, which works only because this
        // is the sole clickable view.
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTvBoxAddress = null;
    target.mTvBoxEdit = null;
  }
}
