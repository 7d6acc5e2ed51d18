/*
 * Links a seek bar to a DLNAControlerActivity: every progress change, whether from the user or
 * from code, updates the activity's time label and mCurDuration, and only releasing the thumb
 * sends a seek to the DLNA service.
 */
package com.baidu.router.videoplayer.ui;

import android.widget.SeekBar;

class DlnaSeekBarListener implements SeekBar.OnSeekBarChangeListener
{
    final DLNAControlerActivity activity;

    DlnaSeekBarListener(DLNAControlerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        activity.mCurTimeTextView.setText(activity.formatTime(progress));
        activity.mCurDuration = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {
        // The seek target is passed as formatted time text, not as the raw progress number.
        activity.mDlnaServiceManager.seekVideo(activity.formatTime(seekBar.getProgress()));
        activity.mCurDuration = seekBar.getProgress();
    }

}
