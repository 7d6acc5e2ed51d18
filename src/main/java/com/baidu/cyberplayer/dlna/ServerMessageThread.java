/*
 * Runs the media server's commands on a thread of its own: run prepares a looper, builds
 * CommandHandler on it, publishes that handler as server.handler and then loops. server.handler is
 * set only once run has got that far, so commands can be sent only after that. CommandHandler
 * picks the work by msg.what (101 start, 103 stop, 105 refresh, 107 add share, 109 query file) and
 * reports each outcome through server.callback.
 */
package com.baidu.cyberplayer.dlna;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.cyberplayer.utils.ShareDirectory;

import java.io.File;

/**
 * The media server's command thread: its handler, CommandHandler, runs each command sent to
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
        // The no-argument Handler constructor binds to the calling thread's looper, so this must
        // come after Looper.prepare on this thread.
        Handler handler = new CommandHandler(this);
        server.handler = handler;
        // Blocks here, handling commands until the looper quits.
        Looper.loop();
    }

    static class CommandHandler extends Handler{
        final ServerMessageThread owner;
        CommandHandler(ServerMessageThread owner){
            super();
            this.owner = owner;
        }
        @Override
        public void handleMessage(Message msg)
        {

            switch(msg.what) {
                case 101:
                    // Start and stop report code 0 on success and 1 on failure.
                    if(owner.server.serverCore.startService())
                    {
                        owner.server.callback.onStartResult(true, 0, "");
                    }else
                    {
                        owner.server.callback.onStartResult(false, 1, "start service fail");
                    }
                    break;
                case 103:
                    if(owner.server.serverCore.stopService())
                    {
                        owner.server.callback.onStopResult(true, 0, "");
                    }
                    else
                    {
                        owner.server.callback.onStopResult(false, 1, "stop service fail");
                    }
                    break;
                case 105:
                    // Refreshes whatever currentShare holds; command 107 replaces it.
                    owner.server.currentShare.refresh();
                    owner.server.callback.onRefreshResult(true, 0, "");
                    break;
                case 107:
                    // The caller puts "path" and "tagName" in the message's bundle.
                    String path = msg.getData().getString("path");
                    String tagName = msg.getData().getString("tagName");
                    owner.server.currentShare= new ShareDirectory(tagName, path);
                    owner.server.serverCore.addShare(owner.server.currentShare);
                    owner.server.callback.onAddShareResult(true, 0, "");
                    break;
                case 109:
                    // msg.obj's text is the path; a missing file or a folder reports failure with
                    // code -1.
                    File file = new File(msg.obj.toString());
                    if((file == null) || (!file.isFile()))
                    {
                        owner.server.callback.onQueryFileResult(false, "",-1,"file not exists");
                        break;
                    }
                    String fUrl= owner.server.serverCore.queryFile(file);
                    owner.server.callback.onQueryFileResult(true, fUrl,0,"");
                    break;
                default:
                    break;
            }

        }

    }
}
