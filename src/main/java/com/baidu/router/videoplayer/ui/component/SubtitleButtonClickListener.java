package com.baidu.router.videoplayer.ui.component;

import android.view.View;

/** The subtitle button opens or closes the subtitle settings. */
class SubtitleButtonClickListener implements View.OnClickListener {
    final VideoPlayerPanelFragment fragment;

    SubtitleButtonClickListener(VideoPlayerPanelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.trigerSubtitleSettingPopupWindow();
    }
}
