package com.baidu.router.videoplayer.ui.component;

import android.view.View;

/** The title bar's back area leaves the player. */
class TitleBackClickListener implements View.OnClickListener {
    final VideoPlayerPanelFragment fragment;

    TitleBackClickListener(VideoPlayerPanelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.titleBack();
    }
}
