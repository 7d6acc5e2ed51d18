package com.baidu.router.ui;

import android.support.v4.view.ViewPager;

/**
 * Swiping the pager selects the matching tab (which in turn keeps the edit button current).
 */
class ViewPagerPageListener implements ViewPager.OnPageChangeListener {
    private final ExtAppsActivity activity;

    ViewPagerPageListener(ExtAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.mTabHost.setCurrentTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
