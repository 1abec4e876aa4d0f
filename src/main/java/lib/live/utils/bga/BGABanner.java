package lib.live.utils.bga;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * The bingoogolapple banner with the project's additions: an Adapter typed to this class and
 * setIndicatonr to hide the page indicator (the guide's enter button takes its place).
 */
public class BGABanner extends cn.bingoogolapple.bgabanner.BGABanner {

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BGABanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Fills a page view with its model. */
    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }

    public void setAdapter(final Adapter adapter) {
        super.setAdapter(new cn.bingoogolapple.bgabanner.BGABanner.Adapter() {
            @Override
            @SuppressWarnings("unchecked")
            public void fillBannerItem(cn.bingoogolapple.bgabanner.BGABanner banner, View itemView,
                                       Object model, int position) {
                adapter.fillBannerItem(BGABanner.this, itemView, model, position);
            }
        });
    }

    /** True hides the page indicator, false shows it again. */
    public void setIndicatonr(boolean hide) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The pages (ViewPager) and the placeholder image stay; the rest is the indicator bar.
            if (!(child instanceof ViewPager) && !(child instanceof ImageView)) {
                child.setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
            }
        }
    }
}
