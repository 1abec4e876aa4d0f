/*
 * Binds OpenRedDialogFragment's result list from the inflated view by its required id, casting it
 * to RecyclerView, and clears the field on unbind.
 */
package lib.live.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.banma.live.R;

public class OpenRedDialogFragment$$ViewBinder<T extends lib.live.ui.dialog.OpenRedDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_open_red_list, "field 'rvOpenRedList'");
    target.rvOpenRedList = finder.castView(view, R.id.rv_open_red_list, "field 'rvOpenRedList'");
  }

  @Override
  public void unbind(T target) {
    target.rvOpenRedList = null;
  }
}
