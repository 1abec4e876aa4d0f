/*
 * Binds and releases the fragment's one view field: bind looks up R.id.rv_new_list in the given
 * source, fails if it is absent, and stores it in the list field; unbind sets that field back to
 * null.
 */
package lib.live.module.home.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.banma.live.R;

public class SelectedListFragment$$ViewBinder<T extends SelectedListFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_new_list, "field 'rvNewList'");
        target.rvNewList = finder.castView(view, R.id.rv_new_list, "field 'rvNewList'");
    }

    @Override
    public void unbind(T target) {
        target.rvNewList = null;
    }
}
