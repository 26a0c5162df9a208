package com.youth.banner.listener;

/**
 * Stand-in for the banner 1.x library's click listener.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
