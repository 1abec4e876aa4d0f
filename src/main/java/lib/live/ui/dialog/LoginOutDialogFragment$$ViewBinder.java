/*
 * Binds LoginOutDialogFragment's logout and cancel layouts from the inflated view by their
 * required ids, casting each to its field type and failing if either is absent, and nulls both on
 * unbind.
 */
package lib.live.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.banma.live.R;

public class LoginOutDialogFragment$$ViewBinder<T extends lib.live.ui.dialog.LoginOutDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_login_out, "field 'mLoginOutLayout'");
    target.mLoginOutLayout = finder.castView(view, R.id.rl_login_out, "field 'mLoginOutLayout'");
    view = finder.findRequiredView(source, R.id.rl_cancel, "field 'mRlCancel'");
    target.mRlCancel = finder.castView(view, R.id.rl_cancel, "field 'mRlCancel'");
  }

  @Override
  public void unbind(T target) {
    target.mLoginOutLayout = null;
    target.mRlCancel = null;
  }
}
