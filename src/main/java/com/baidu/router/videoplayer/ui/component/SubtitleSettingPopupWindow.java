/*
 * Builds a content-sized popup whose only view is one text line holding the subtitle manager's
 * path, read once at construction.
 */
package com.baidu.router.videoplayer.ui.component;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.cyberplayer.subtitle.SubtitleManager;

/** The subtitle settings popup: it names the subtitle file the player shows. */
class SubtitleSettingPopupWindow extends PopupWindow {

    SubtitleSettingPopupWindow(Activity activity, SubtitleManager subtitleManager) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView name = new TextView(activity);
        name.setText(subtitleManager.getSubtitlePath());
        setContentView(name);
        // Outside touches reach the popup, and focus lets it take key input while it is shown.
        setOutsideTouchable(true);
        setFocusable(true);
    }
}
