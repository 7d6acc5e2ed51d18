/*
 * Keeps the tab row in step with swipes: the selected page index becomes the current tab of the
 * fragment's mTabHost.
 */
package com.baidu.router.ui.component;

import android.support.v4.view.ViewPager;

/**
 * Swiping the download pages selects the matching tab.
 */
class FileViewPagerListener implements ViewPager.OnPageChangeListener {
    final AggregateDownloadListFragment fragment;

    FileViewPagerListener(AggregateDownloadListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Tab and page indexes are the same numbers; TabChangeListener maps the other way.
        fragment.mTabHost.setCurrentTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
