/*
 * Binds CommentFragment's feedback text field by id in bind, failing on a missing view, and clears
 * that field in unbind.
 */
package lib.live.module.setting.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.banma.live.R;

public class CommentFragment$$ViewBinder<T extends CommentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_comment, "field 'mEditComment'");
    target.mEditComment = finder.castView(view, R.id.et_comment, "field 'mEditComment'");
  }

  @Override public void unbind(T target) {
    target.mEditComment = null;
  }
}
