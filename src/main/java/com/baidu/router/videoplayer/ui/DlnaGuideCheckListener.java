package com.baidu.router.videoplayer.ui;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

/** Ticking "don't show again" keeps the DLNA guide from showing next time. */
class DlnaGuideCheckListener implements CompoundButton.OnCheckedChangeListener {
    final VideoPlayerActivity activity;
    private final SharedPreferences preferences;

    DlnaGuideCheckListener(VideoPlayerActivity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The key VideoPlayerActivity.showDlnaGuideDialog reads.
        preferences.edit().putBoolean("show_Dlna_Guide_Dialog", !isChecked).commit();
    }
}
