/*
 * Each result comes back on the media server's command thread. ServerMessageThread passes errcode
 * 0 on success, 1 when start or stop fails, and -1 when a queried file is missing.
 */
package com.baidu.cyberplayer.dlna;

/** Hears the outcome of each media server command. */
public interface DLNAServerCallback {
    void onStartResult(boolean result, int errcode, String msg);

    void onStopResult(boolean result, int errcode, String msg);

    void onRefreshResult(boolean result, int errcode, String msg);

    void onAddShareResult(boolean result, int errcode, String msg);

    void onQueryFileResult(boolean result, String url, int errcode, String msg);
}
