/*
 * Selects the tab-host tab that matches a swiped page, and stores it as the current tab position
 * before updating the edit button.
 */
package com.baidu.router.filetransfer;

import android.support.v4.view.ViewPager;

/**
 * Swiping to a page selects its tab.
 */
class ViewPagerChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final TransferListActivity activity;

    ViewPagerChangeListener(TransferListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.mCurrentTabpos = position;
        activity.mTabHost.setCurrentTab(position);
        activity.updateEditButtonStatus();
    }
}
