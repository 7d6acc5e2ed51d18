package com.baidu.router.videoplayer.ui.component;

import android.widget.SeekBar;

/** Dragging the progress bar shows the time it points at, and letting go seeks there. */
class VideoSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    final VideoPlayerPanelFragment fragment;

    VideoSeekBarChangeListener(VideoPlayerPanelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            fragment.updateCurrentTime(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        fragment.videoPlayerPresenter.seek(seekBar.getProgress());
    }
}
