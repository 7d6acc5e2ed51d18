/*
 * Reloads the player of the callback's presenter when run. PlayerCoreCallback posts it to the
 * activity handler after error 2001.
 */
package com.baidu.router.videoplayer.presenter;

class RetryRunnable implements Runnable {

    final PlayerCoreCallback playerCallback;

    RetryRunnable(PlayerCoreCallback playerCallback) {
        this.playerCallback = playerCallback;
    }

    @Override
    public void run() {
        playerCallback.presenter.reloadPlayer();

    }
}
