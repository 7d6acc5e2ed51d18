package com.baidu.router.videoplayer.ui.component;

import android.view.KeyEvent;
import android.view.View;

/** The volume keys, pressed while the volume box is open, move its bar too. */
class VoiceBoxKeyListener implements View.OnKeyListener {
    final VideoPlayerPanelFragment fragment;

    VoiceBoxKeyListener(VideoPlayerPanelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return fragment.onKey(v, keyCode, event);
    }
}
