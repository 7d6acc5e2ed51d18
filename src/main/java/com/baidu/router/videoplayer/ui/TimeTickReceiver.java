/*
 * Forwards each tick to the activity's play panel fragment.
 */
package com.baidu.router.videoplayer.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Each minute's tick refreshes the clock in the player's title bar. */
class TimeTickReceiver extends BroadcastReceiver {
    final VideoPlayerActivity activity;

    TimeTickReceiver(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The fragment field can be null; ticks that arrive then are skipped rather than failing.
        if (activity.mPlayPanelFragment != null) {
            activity.mPlayPanelFragment.setTitleBarTimeView();
        }
    }
}
