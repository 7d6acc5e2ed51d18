package com.baidu.router.videoplayer.ui;

import android.view.View;
import android.widget.AdapterView;

/** Takes the renderer the user taps in the render list as the one to play on. */
class RenderSelectListener implements AdapterView.OnItemClickListener {
    final VideoPlayerActivity activity;
    private final String[] items;

    RenderSelectListener(VideoPlayerActivity activity, String[] items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.mSelectDeviceName = items[position];
    }
}
