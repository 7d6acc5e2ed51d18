package com.baidu.router.videoplayer.ui.component;

import android.view.View;

import com.baidu.router.ui.component.DongleAlert;

/** On a mobile network, "play" in the data warning plays the video anyway. */
class FlowAlertLeftButtonListener implements View.OnClickListener {
    final VideoPlayerPanelFragment fragment;
    private final DongleAlert alert;

    FlowAlertLeftButtonListener(VideoPlayerPanelFragment fragment, DongleAlert alert) {
        this.fragment = fragment;
        this.alert = alert;
    }

    @Override
    public void onClick(View v) {
        alert.dismiss();
        fragment.videoPlayerPresenter.startPlay(false);
    }
}
