/*
 * Binds NewLiveListFragment's list from rv_live_list and its SpringView from spingView, the same
 * ids FollowLiveListFragment uses in its own layout, and nulls both on unbind. findRequiredView
 * throws if either id is missing from the inflated layout.
 */
package lib.live.module.home.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.banma.live.R;

import lib.live.widgets.springview.SpringView;

public class NewLiveListFragment$$ViewBinder<T extends NewLiveListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mLiveListRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_live_list, "field 'mLiveListRecyclerView'"), R.id.rv_live_list, "field 'mLiveListRecyclerView'");
        target.mSpingView = (SpringView) finder.castView((View) finder.findRequiredView(source, R.id.spingView, "field 'mSpingView'"), R.id.spingView, "field 'mSpingView'");
    }

    @Override
    public void unbind(T target) {
        target.mLiveListRecyclerView = null;
        target.mSpingView = null;
    }
}
