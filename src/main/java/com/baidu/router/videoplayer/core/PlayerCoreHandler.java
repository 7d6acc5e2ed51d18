/*
 * Runs the play/prepare rendezvous for ZMediaPlayerCore on a given looper: a play request (10)
 * starts at once if already prepared or else sets playRequested, while a prepared signal (8) sets
 * prepared and starts if play was already asked for, so start runs once both have arrived in
 * either order.
 */
package com.baidu.router.videoplayer.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

class PlayerCoreHandler extends Handler {

    /**
     * Weak, so a queued message does not keep the core alive.
     */
    private WeakReference<ZMediaPlayerCore> coreRef;

    public PlayerCoreHandler(Looper looper, ZMediaPlayerCore controler) {
        super(looper);
        coreRef = new WeakReference<ZMediaPlayerCore>(controler);
    }

    @Override
    public void handleMessage(Message msg) {
        ZMediaPlayerCore controler = coreRef.get();

        switch (msg.what) {
        case 10:
            if (controler.prepared) {
                controler.startInternal();
            } else {
                controler.playRequested = true;
            }
            break;
        case 8:
            controler.prepared = true;
            if (controler.playRequested) {
                controler.startInternal();
            }
            break;
        case 4:
            // sent by MediaPlayerListener.onPrepared
            controler.startAndSeek();
            break;
        default:
            break;
        }
    }
}
