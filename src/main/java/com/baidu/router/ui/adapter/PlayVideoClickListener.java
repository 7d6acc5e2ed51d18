package com.baidu.router.ui.adapter;

import android.view.View;

/**
 * Play in the row menu plays the row's video. The menu closes.
 */
class PlayVideoClickListener implements View.OnClickListener {
    private final MyNetdiskAdapter adapter;

    PlayVideoClickListener(MyNetdiskAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.oldViewHolderItem != null) {
            int position = adapter.oldViewHolderItem.itemPositionInCursorAdapter;
            adapter.removeMenuHorizontalView();
            adapter.playItemVideo(position);
        }
    }
}
