/*
 * Assigns the tab strip, the two city rows and the main pager of HomeFragment from the inflated
 * layout, casting each to its field's type, and nulls all four on unbind. A missing id makes
 * findRequiredView throw, and a view of another class makes castView fail, so the layout must
 * match these ids and types.
 */
package lib.live.module.home.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.banma.live.R;
import com.lhh.apst.library.AdvancedPagerSlidingTabStrip;

import lib.live.widgets.APSTSViewPager;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.tabs = (AdvancedPagerSlidingTabStrip) finder.castView((View) finder.findRequiredView(source, R.id.tabs, "field 'tabs'"), R.id.tabs, "field 'tabs'");
        target.rlHomeCity = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_home_city, "field 'rlHomeCity'"), R.id.rl_home_city, "field 'rlHomeCity'");
        target.rlHomeCitys = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_home_citys, "field 'rlHomeCitys'"), R.id.rl_home_citys, "field 'rlHomeCitys'");
        target.vpMain = (APSTSViewPager) finder.castView((View) finder.findRequiredView(source, R.id.vp_main, "field 'vpMain'"), R.id.vp_main, "field 'vpMain'");
    }

    @Override
    public void unbind(T target) {
        target.tabs = null;
        target.rlHomeCity = null;
        target.rlHomeCitys = null;
        target.vpMain = null;
    }
}
