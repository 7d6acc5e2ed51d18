package com.baidu.router.videoplayer.ui.component;

import android.view.View;

/** The download button has the router download the video playing. */
class RouterDownloadClickListener implements View.OnClickListener {
    final VideoPlayerPanelFragment fragment;

    RouterDownloadClickListener(VideoPlayerPanelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.videoPlayerPresenter.routerDownloadVideo();
    }
}
