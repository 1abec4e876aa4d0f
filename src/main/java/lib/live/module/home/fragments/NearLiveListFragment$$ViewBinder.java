/*
 * Binds NearLiveListFragment's list from rv_address_list and its SpringView from sv_city_list to
 * the fragment's fields, and nulls them on unbind. findRequiredView throws if the layout lacks
 * either id, so both must stay in the layout.
 */
package lib.live.module.home.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.banma.live.R;

import lib.live.widgets.springview.SpringView;

public class NearLiveListFragment$$ViewBinder<T extends NearLiveListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.rvAddressList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_address_list, "field 'rvAddressList'"), R.id.rv_address_list, "field 'rvAddressList'");
        target.mSpingView = (SpringView) finder.castView((View) finder.findRequiredView(source, R.id.sv_city_list, "field 'mSpingView'"), R.id.sv_city_list, "field 'mSpingView'");
    }

    @Override
    public void unbind(T target) {
        target.rvAddressList = null;
        target.mSpingView = null;
    }
}
