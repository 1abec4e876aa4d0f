/*
 * Builds the home screen: a title bar whose left icon opens SearchActivity, and a four-page pager
 * of live lists (hot, new, followed, nearby) linked to a tab strip. Tapping the city row opens
 * ProvinceActivity with the current city; the chosen city comes back as a CityEvent, which updates
 * cityName, passes it to the nearby page if that page exists, refreshes the tabs and jumps to page
 * 3. The fragment registers on the default EventBus in initViews and unregisters in onDestroy, so
 * events reach it only between those two calls.
 */
package lib.live.module.home.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.banma.live.R;
import com.lhh.apst.library.AdvancedPagerSlidingTabStrip;

import lib.live.base.BaseTitleFragment;
import lib.live.event.CityEvent;
import lib.live.ui.activity.ProvinceActivity;
import lib.live.ui.activity.SearchActivity;
import lib.live.widgets.APSTSViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseTitleFragment implements ViewPager.OnPageChangeListener
{
    /**
     * tab头部导航，fragment Page切换时，联动改变
     */
    @Bind(R.id.tabs)
    AdvancedPagerSlidingTabStrip tabs;

    @Bind(R.id.rl_home_city)
    RelativeLayout rlHomeCity;

    @Bind(R.id.rl_home_citys)
    RelativeLayout rlHomeCitys;

    private HotLiveListFragment hotFragment;
    private NewLiveListFragment newFragment;
    private FollowLiveListFragment followFragment;
    private NearLiveListFragment nearFragment;

    private final int defaultTab = 0;

    /**
     * 主fragment viewPager
     */
    @Bind(R.id.vp_main)
    APSTSViewPager vpMain;

    private HomePagerAdapter pagerAdapter;

    /**
     * Initial city, sent to ProvinceActivity under the extra key "city" until a CityEvent replaces
     * it.
     */
    private String cityName = "北京市";


    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initViews(View view)
    {
        super.initViews(view);
        setTitleRes(R.string.home_text_title)
                .setLeftIcon(R.drawable.home_search)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), SearchActivity.class);
                        startActivity(intent);
                    }
                })
                .hideDivider();
        // With only four pages, a limit of 4 keeps all of them attached around any current page,
        // so none is torn down when switching tabs.
        vpMain.setOffscreenPageLimit(4);
        pagerAdapter = new HomePagerAdapter(getChildFragmentManager());
        vpMain.setAdapter(pagerAdapter);
        // The tab strip reads titles and page count from the pager's adapter, so setAdapter has to
        // come first.
        tabs.setViewPager(vpMain);
        tabs.setOnPageChangeListener(this);
        rlHomeCitys.setOnClickListener(cityClickListener);
        // The chosen city comes back from ProvinceActivity as a CityEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 适配器
     */
    public class HomePagerAdapter extends FragmentStatePagerAdapter {

        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Each page fragment is created on first request and kept in its field, so repeated calls
         * return the same instance and onMessageEvent can reach nearFragment; positions outside 0
         * to 3 give null.
         */
        @Override
        public Fragment getItem(int position) {
            if (position >= 0 && position < 4) {
                switch (position) {
                    case 0:
                        if(hotFragment == null) {
                            hotFragment = HotLiveListFragment.newInstance();
                        }
                        return hotFragment;
                    case 1:
                        if(newFragment == null) {
                            newFragment = NewLiveListFragment.newInstance();
                        }
                        return newFragment;
                    case 2:
                        if(followFragment == null) {
                            followFragment = FollowLiveListFragment.newInstance();
                        }
                        return followFragment;
                    case 3:
                        if(nearFragment == null) {
                            nearFragment = NearLiveListFragment.newInstance();
                        }
                        return nearFragment;
                    default:
                        break;
                }
            }
            return null;
        }

        @Override
        public int getCount() {
            // Must agree with the four cases in getItem and getPageTitle.
            return 4;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position >= 0 && position < 4) {
                switch (position) {
                    case 0:
                        return "热门直播";
                    case 1:
                        return "最新";
                    case 2:
                        return "关注";
                    case 3:
                        return "附近";
                    default:
                        break;
                }
            }
            return null;
        }
    }

    /**
     * Delivered on the main thread, so the views can be touched directly. If page 3 has never been
     * created, nearFragment is null and only cityName is updated before the pager switches to it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CityEvent event){
        cityName = event.getName();
        if (nearFragment != null) nearFragment.setCity(cityName);
        tabs.notifyDataSetChanged();
        // Page 3 is the nearby list in getItem.
        vpMain.setCurrentItem(3);
        rlHomeCitys.setVisibility(View.VISIBLE);
    }

    /**
     * Only rl_home_citys is handled; clicks from any other view fall through and do nothing.
     */
    public View.OnClickListener cityClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_home_citys:
                    Intent intent = new Intent(getActivity(), ProvinceActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("city", cityName);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
            }
        }
    };
}
