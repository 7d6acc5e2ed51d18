package com.baidu.router.ui.adapter;

import android.view.View;

/**
 * View in the row menu opens the row's picture. The menu closes.
 */
class WatchPictureClickListener implements View.OnClickListener {
    private final MyNetdiskAdapter adapter;

    WatchPictureClickListener(MyNetdiskAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.oldViewHolderItem != null) {
            int position = adapter.oldViewHolderItem.itemPositionInCursorAdapter;
            adapter.removeMenuHorizontalView();
            adapter.watchItemPicture(position);
        }
    }
}
