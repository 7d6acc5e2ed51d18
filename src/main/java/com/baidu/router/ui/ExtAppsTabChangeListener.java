/*
 * Keeps the view pager in step with the tab host. On each tab change it stores the current tab
 * index on the activity, moves the pager to it, and calls updateEditButtonStatus with false.
 */
package com.baidu.router.ui;

import android.widget.TabHost;

final class ExtAppsTabChangeListener implements TabHost.OnTabChangeListener {
    private final ExtAppsActivity activity;

    ExtAppsTabChangeListener(ExtAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(String tabId) {
        int position = this.activity.mTabHost.getCurrentTab();
        this.activity.mCurrentTabpos = position;
        this.activity.mViewPager.setCurrentItem(position);
        this.activity.updateEditButtonStatus(false);
    }
}
