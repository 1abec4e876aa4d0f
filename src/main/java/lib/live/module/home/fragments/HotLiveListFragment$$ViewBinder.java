/*
 * Binds HotLiveListFragment's list and its SpringView, found by rv_hot_list and rl_hot_springview,
 * to the fragment's fields and clears them on unbind. Either id missing from the layout makes
 * findRequiredView throw during bind.
 */
package lib.live.module.home.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.banma.live.R;

import lib.live.widgets.springview.SpringView;

public class HotLiveListFragment$$ViewBinder<T extends HotLiveListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.rvHotList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_hot_list, "field 'rvHotList'"), R.id.rv_hot_list, "field 'rvHotList'");
        target.mSpringview = (SpringView) finder.castView((View) finder.findRequiredView(source, R.id.rl_hot_springview, "field 'mSpringview'"), R.id.rl_hot_springview, "field 'mSpringview'");
    }

    @Override
    public void unbind(T target) {
        target.rvHotList = null;
        target.mSpringview = null;
    }
}
