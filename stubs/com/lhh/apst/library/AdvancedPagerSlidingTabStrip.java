/*
 * Unlike the library's strip, a HorizontalScrollView that draws an indicator under the selected
 * tab, this stub gives every tab an equal share of a fixed width, never scrolls, draws no
 * indicator and marks the selection only by a fixed text color.
 */
package com.lhh.apst.library;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for AdvancedPagerSlidingTabStrip (com.lhh.apst, not served), under the names its caller
 * uses: one tab per page of the ViewPager, titled by the adapter's page titles; a tap selects that
 * page, the selected tab is highlighted; notifyDataSetChanged() rereads the titles.
 */
public class AdvancedPagerSlidingTabStrip extends LinearLayout {

    private static final int SELECTED = Color.parseColor("#E91E63");
    private static final int NORMAL = Color.parseColor("#666666");

    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegate;

    public AdvancedPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (delegate != null) {
                    delegate.onPageScrolled(position, offset, offsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                highlight(position);
                if (delegate != null) {
                    delegate.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegate != null) {
                    delegate.onPageScrollStateChanged(state);
                }
            }
        });
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegate = listener;
    }

    /** Rebuilds the tabs from the adapter's current page titles. */
    public void notifyDataSetChanged() {
        removeAllViews();
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            final int page = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(page);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        highlight(pager.getCurrentItem());
    }

    public void setSelectItem(int position) {
        pager.setCurrentItem(position);
        highlight(position);
    }

    private void highlight(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? SELECTED : NORMAL);
        }
    }
}
