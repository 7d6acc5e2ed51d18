package com.baidu.cyberplayer.dlna;

import android.os.Handler;
import android.os.Looper;

/**
 * The media server's command thread: its handler, ServerMessageThread$1, runs each command sent to
 * DLNAServerImpl.handler.
 */
class ServerMessageThread extends Thread {
    final DLNAServerImpl server;

    ServerMessageThread(DLNAServerImpl server) {
        this.server = server;
        setName(ServerMessageThread.class.getSimpleName());
    }

    @Override
    public void run() {
        Looper.prepare();
        Handler handler = new ServerMessageThread$1(this);
        server.handler = handler;
        Looper.loop();
    }
}
