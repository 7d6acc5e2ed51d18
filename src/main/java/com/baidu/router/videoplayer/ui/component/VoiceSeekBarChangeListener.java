/*
 * Sends user drags of the volume bar to the music stream as its volume index, then lets the
 * fragment resync the bar.
 */
package com.baidu.router.videoplayer.ui.component;

import android.media.AudioManager;
import android.widget.SeekBar;

/** The volume bar sets the music volume as the user drags it. */
class VoiceSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    final VideoPlayerPanelFragment fragment;

    VoiceSeekBarChangeListener(VideoPlayerPanelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic setProgress arrives with fromUser false, so the refresh below does not
        // re-enter here.
        if (fromUser && fragment.audioManage != null) {
            // Flag 0 shows no system volume panel.
            fragment.audioManage.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            fragment.refreshVoiceSeekBarProgressByVolume();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
