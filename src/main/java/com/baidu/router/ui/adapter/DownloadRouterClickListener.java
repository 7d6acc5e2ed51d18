package com.baidu.router.ui.adapter;

import android.view.View;

/**
 * Download-to-router in the row menu sends the row's file to the router. The menu closes.
 */
class DownloadRouterClickListener implements View.OnClickListener {
    private final MyNetdiskAdapter adapter;

    DownloadRouterClickListener(MyNetdiskAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.oldViewHolderItem != null) {
            int position = adapter.oldViewHolderItem.itemPositionInCursorAdapter;
            adapter.removeMenuHorizontalView();
            adapter.routerDownload(position);
        }
    }
}
