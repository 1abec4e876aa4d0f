/*
 * Shows a swipeable banner of three full-screen guide images with a skip link and an enter button,
 * then leads to login. initViews wires the click and page-scroll listeners, fills the banner and
 * records that the guide has been shown. The scroll listener swaps skip for enter as the user
 * reaches the last page. Either control opens LoginActivity and closes the host activity.
 */
package lib.live.module.start.fragments;

import android.content.Intent;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.banma.live.R;
import com.banma.live.config.AppConstants;

import java.util.Arrays;

import lib.live.base.BaseLoadingFragment;
import lib.live.module.account.activities.LoginActivity;
import lib.live.utils.bga.BGABanner;

public class GuideFragment extends BaseLoadingFragment implements View.OnClickListener{

    /**
     * ButterKnife's view binder fills these fields, so they are package-private and the binder can
     * assign them directly.
     */
    @Bind(R.id.banner_guide_background)
    BGABanner mBannerGuideBackground;
    @Bind(R.id.tv_guide_skip)
    TextView  mTvGuideSkip;
    @Bind(R.id.btn_guide_enter)
    ImageView mBtnGuideEnter;


    public static GuideFragment newInstance(){
        return new GuideFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guide;
    }


    @Override
    protected void initViews(View view) {
        super.initViews(view);
        bindListeners();
        initBanner();
        // The guide is marked as shown before the user finishes or skips it, so a later launch
        // after merely opening the guide goes straight to login.
        AppConstants.setGuideShown(true);

    }

    private void bindListeners(){
        mTvGuideSkip.setOnClickListener(this);
        mBtnGuideEnter.setOnClickListener(this);
        mBannerGuideBackground.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // On the next-to-last page the swipe offset drives the cross-fade. At offset 0.3
                // the enter button has alpha 0.3 but stays gone, while skip shows at alpha 0.7.
                // Past 0.5, enter becomes visible and skip is hidden.
                if(position == mBannerGuideBackground.getItemCount() - 2){
                    ViewCompat.setAlpha(mBtnGuideEnter,positionOffset);
                    ViewCompat.setAlpha(mTvGuideSkip, 1 - positionOffset);
                    if(positionOffset > 0.5f){
                        mBtnGuideEnter.setVisibility(View.VISIBLE);
                        mBannerGuideBackground.setIndicatonr(true);
                        mTvGuideSkip.setVisibility(View.GONE);
                    } else {
                        mBtnGuideEnter.setVisibility(View.GONE);
                        mTvGuideSkip.setVisibility(View.VISIBLE);
                        mBannerGuideBackground.setIndicatonr(false);
                    }
                } else if(position == mBannerGuideBackground.getItemCount() -1){
                    mTvGuideSkip.setVisibility(View.GONE);
                    mBtnGuideEnter.setVisibility(View.VISIBLE);
                    mBannerGuideBackground.setIndicatonr(true);
                    ViewCompat.setAlpha(mBtnGuideEnter,1);
                } else {
                    mTvGuideSkip.setVisibility(View.VISIBLE);
                    ViewCompat.setAlpha(mTvGuideSkip,1);
                    mBtnGuideEnter.setVisibility(View.GONE);
                    mBannerGuideBackground.setIndicatonr(false);
                }
            }

        });
    }

    private void initBanner(){
        mBannerGuideBackground.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mBannerGuideBackground.setAdapter(new BGABanner.Adapter<ImageView,Integer>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, Integer model, int position) {
                // Each model is a drawable resource id from the list passed to setData below.
                itemView.setImageResource(model);
            }
        });
        mBannerGuideBackground.setData(Arrays.asList(R.mipmap.app_guide_1, R.mipmap.app_guide_2,
                R.mipmap.app_start), null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_guide_enter:
            case R.id.tv_guide_skip:
                // Both controls lead to login, and finishing the activity keeps back navigation
                // from returning to the guide.
                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mBannerGuideBackground.setBackgroundResource(android.R.color.white);
    }
}
