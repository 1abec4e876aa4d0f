/*
 * Binds the character-counter TextView and the RegexEditText into a SignOrNameFragment, failing at
 * bind time if either id is absent, and nulls both in unbind.
 */
package lib.live.module.user.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.banma.live.R;

public class SignOrNameFragment$$ViewBinder<T extends SignOrNameFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.composite_number, "field 'compositeNumber'");
    target.compositeNumber = finder.castView(view, R.id.composite_number, "field 'compositeNumber'");
    view = finder.findRequiredView(source, R.id.ret_anchor_desc, "field 'mRetAnchorDesc'");
    target.mRetAnchorDesc = finder.castView(view, R.id.ret_anchor_desc, "field 'mRetAnchorDesc'");
  }

  @Override public void unbind(T target) {
    target.compositeNumber = null;
    target.mRetAnchorDesc = null;
  }
}
