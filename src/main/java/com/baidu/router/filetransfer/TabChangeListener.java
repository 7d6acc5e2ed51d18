/*
 * Keeps the view pager and the activity's current tab position in step with the tab host when the
 * user picks a tab, then refreshes the edit button.
 */
package com.baidu.router.filetransfer;

import android.widget.TabHost;

/**
 * Choosing a tab shows its page.
 */
class TabChangeListener implements TabHost.OnTabChangeListener {

    final TransferListActivity activity;

    TabChangeListener(TransferListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(String tabId) {
        int position = activity.mTabHost.getCurrentTab();
        activity.mCurrentTabpos = position;
        activity.mViewPager.setCurrentItem(position);
        activity.updateEditButtonStatus();
    }
}
