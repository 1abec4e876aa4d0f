/*
 * Finds the system-message page's empty-state layout and list view in the given source and assigns
 * them to the fragment; unbind clears both fields.
 */
package lib.live.module.chat;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.banma.live.R;

public class SystemInfoFragment$$ViewBinder<T extends SystemInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the ID is missing instead of returning null, so both views must
    // exist in the bound layout.
    view = finder.findRequiredView(source, R.id.ll_system_no, "field 'llSystemNo'");
    target.llSystemNo = finder.castView(view, R.id.ll_system_no, "field 'llSystemNo'");
    view = finder.findRequiredView(source, R.id.rv_system_list, "field 'rvSystemList'");
    target.rvSystemList = finder.castView(view, R.id.rv_system_list, "field 'rvSystemList'");
  }

  @Override public void unbind(T target) {
    target.llSystemNo = null;
    target.rvSystemList = null;
  }
}
