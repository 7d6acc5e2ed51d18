package com.baidu.router.videoplayer.ui.component;

import android.view.View;

/** The lock button locks or unlocks the screen: while locked, the bars stay hidden. */
class LockScreenClickListener implements View.OnClickListener {
    final VideoPlayerPanelFragment fragment;

    LockScreenClickListener(VideoPlayerPanelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.mBLockScreen = !fragment.mBLockScreen;
        fragment.mLockScreen.setSelected(fragment.mBLockScreen);
        fragment.setControlsShown(true);
    }
}
