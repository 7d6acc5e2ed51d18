/*
 * Shows the floating upload button while the list is at rest and hides it during a drag or fling.
 */
package com.baidu.router.filemanager.ui;

import android.widget.AbsListView;

/**
 * The floating upload button steps aside while the list scrolls in normal mode.
 */
class ListScrollListener implements AbsListView.OnScrollListener {

    final MyRouterFileActivity activity;

    ListScrollListener(MyRouterFileActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // This applies only when mViewMode is 1; in any other mode the button is left as it is.
        if (activity.mViewMode == 1) {
            // SCROLL_STATE_IDLE gives true; touch scrolling and flinging give false.
            activity.setUploadVisible(scrollState == SCROLL_STATE_IDLE);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
