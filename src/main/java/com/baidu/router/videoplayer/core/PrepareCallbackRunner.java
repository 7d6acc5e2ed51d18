/*
 * Hands the core's prepare event to its callback when run, doing nothing while no callback is set.
 */
package com.baidu.router.videoplayer.core;

class PrepareCallbackRunner implements Runnable {

    private final ZMediaPlayerCore playerCore;

    PrepareCallbackRunner(ZMediaPlayerCore playerCore) {
        this.playerCore = playerCore;
    }

    @Override
    public void run() {
        if (playerCore.callback != null) {
            playerCore.callback.onPrepare();
        }
    }
}
