/*
 * Binds NotOpenRedDialog's single open-packet image from the inflated view by its required id,
 * casting it to ImageView, and clears it on unbind.
 */
package lib.live.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.banma.live.R;

public class NotOpenRedDialog$$ViewBinder<T extends lib.live.ui.dialog.NotOpenRedDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_dialog_open_red, "field 'mBonusOpenView'");
    target.mBonusOpenView = finder.castView(view, R.id.iv_dialog_open_red, "field 'mBonusOpenView'");
  }

  @Override
  public void unbind(T target) {
    target.mBonusOpenView = null;
  }
}
