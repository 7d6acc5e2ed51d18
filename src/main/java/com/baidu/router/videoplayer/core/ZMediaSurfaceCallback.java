/*
 * Links the SurfaceView lifecycle to ZMediaPlayerCore. On creation it stores the holder for
 * startInternal and posts message 8 to the control handler. On destruction it clears prepared and
 * playRequested; size changes are only logged.
 */
package com.baidu.router.videoplayer.core;

import android.view.SurfaceHolder;

import com.baidu.router.util.RouterLog;

class ZMediaSurfaceCallback implements SurfaceHolder.Callback {
    final ZMediaPlayerCore core;

    ZMediaSurfaceCallback(ZMediaPlayerCore core) {
        this.core = core;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        RouterLog.i(getClass().getName(), "surfaceChanged");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        RouterLog.i(getClass().getName(), "surfaceCreated");
        core.surfaceHolder = holder;
        if (core.controlHandler != null) {
            // 通知控制线程surface已创建
            core.controlHandler.sendEmptyMessage(8);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        RouterLog.i(getClass().getName(), "surfaceDestroyed");
        // Resets the same two flags that stop() resets, but leaves the MediaPlayer itself
        // unreleased.
        core.playRequested = false;
        core.prepared = false;
    }
}
