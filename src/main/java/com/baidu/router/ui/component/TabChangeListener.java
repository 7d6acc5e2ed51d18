/*
 * Reads the new index from mTabHost, stores it in mCurrentTabpos and moves the pager there. It
 * then tells each child fragment whether it is now the current page: index 0 is mDownLoadFragment,
 * index 1 is mAllFragment. Neither is told until both exist.
 */
package com.baidu.router.ui.component;

import android.widget.TabHost;

/**
 * Choosing a download tab shows its page and makes it the current one.
 */
class TabChangeListener implements TabHost.OnTabChangeListener {
    final AggregateDownloadListFragment fragment;

    TabChangeListener(AggregateDownloadListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabChanged(String tabId) {
        int position = fragment.mTabHost.getCurrentTab();
        fragment.mCurrentTabpos = position;
        fragment.mViewPager.setCurrentItem(position);
        if (fragment.mDownLoadFragment != null && fragment.mAllFragment != null) {
            fragment.mDownLoadFragment.setIsCurrentPage(position == 0);
            fragment.mAllFragment.setIsCurrentPage(position == 1);
        }
    }
}
