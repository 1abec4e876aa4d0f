package com.youth.banner.listener;

/**
 * Stand-in for the youth banner library's page-click listener (com.youth.banner, not served):
 * OnBannerClick gets the tapped page's index.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
