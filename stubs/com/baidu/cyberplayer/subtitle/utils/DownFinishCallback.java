package com.baidu.cyberplayer.subtitle.utils;

/** Stand-in for the player SDK's subtitle download callback. */
public interface DownFinishCallback {
    void onDownFinished(boolean result, String resultInfo);
}
