package com.baidu.router.ui.adapter;

import android.widget.ListView;

/**
 * Scrolls the file list so the row whose menu just opened is in view.
 */
class ScrollToPositionRunnable implements Runnable {
    private final MyNetdiskAdapter adapter;
    private final int position;

    ScrollToPositionRunnable(MyNetdiskAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void run() {
        ListView list = adapter.mViewModeSwitcher.getListView();
        list.smoothScrollToPosition(position + list.getHeaderViewsCount());
    }
}
