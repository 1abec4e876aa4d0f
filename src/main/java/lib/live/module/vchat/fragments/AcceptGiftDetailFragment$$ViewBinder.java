/*
 * Binds AcceptGiftDetailFragment's gift RecyclerView from the layout and clears that reference on
 * unbind.
 */
package lib.live.module.vchat.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.banma.live.R;

public class AcceptGiftDetailFragment$$ViewBinder<T extends AcceptGiftDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the given field description if rv_accept_gift is missing.
    view = finder.findRequiredView(source, R.id.rv_accept_gift, "field 'mGiftRecyclerView'");
    target.mGiftRecyclerView = finder.castView(view, R.id.rv_accept_gift, "field 'mGiftRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the field stops the fragment from holding the view after unbinding.
    target.mGiftRecyclerView = null;
  }
}
