/*
 * Binds HostListFragment's host RecyclerView and its EasyRefreshLayout from the layout, and clears
 * both on unbind.
 */
package lib.live.module.vchat.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.banma.live.R;
import com.extra.lib.EasyRefreshLayout;

public class HostListFragment$$ViewBinder<T extends HostListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // A missing rv_vc_list or layout_refresh id makes the lookup fail with the named field.
    view = finder.findRequiredView(source, R.id.rv_vc_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.rv_vc_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.layout_refresh, "field 'mLayoutRefresh'");
    target.mLayoutRefresh = finder.castView(view, R.id.layout_refresh, "field 'mLayoutRefresh'");
  }

  @Override
  public void unbind(T target) {
    // Nulling both fields releases the views when the fragment unbinds.
    target.mListView = null;
    target.mLayoutRefresh = null;
  }
}
