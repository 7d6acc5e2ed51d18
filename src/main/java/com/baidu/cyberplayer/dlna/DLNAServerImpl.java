/*
 * Lazily creates one server object that wraps a ServerCore with five plugins registered in a fixed
 * order, and starts a ServerMessageThread given this instance. The message codes below are the
 * commands that thread's handler acts on; callback, currentShare and handler are not set here.
 */
package com.baidu.cyberplayer.dlna;

import android.os.Handler;

import com.baidu.cyberplayer.utils.ServerCore;
import com.baidu.cyberplayer.utils.ServerPluginC;
import com.baidu.cyberplayer.utils.ServerPluginF;
import com.baidu.cyberplayer.utils.ServerPluginG;
import com.baidu.cyberplayer.utils.ServerPluginH;
import com.baidu.cyberplayer.utils.ServerPluginI;
import com.baidu.cyberplayer.utils.ShareDirectory;

/**
 * server core
 * set share directory and refresh
 */
public class DLNAServerImpl implements DLNAServer {

    private static DLNAServerImpl instance = null;

    DLNAServerCallback callback;
    ServerCore serverCore;
    ShareDirectory currentShare;
    Handler handler =null;

    /**
     * Message codes for the handler in ServerMessageThread.CommandHandler. They must match its case
     * labels: 101, 103, 105, 107 and 109.
     */
    final int startMsg = 101;
    final int stopMsg = 103;
    final int refreshMsg = 105;
    final int addShareMsg = 107;
    final int queryFileMsg = 109;
    final int cancelMsg = 110;


    private DLNAServerImpl() {
        // The message thread starts before serverCore is assigned.
        new ServerMessageThread(this).start();

        serverCore = new ServerCore();
        serverCore.getPluginManager().register(new ServerPluginH());
        serverCore.getPluginManager().register(new ServerPluginF());
        serverCore.getPluginManager().register(new ServerPluginG());
        serverCore.getPluginManager().register(new ServerPluginI());
        serverCore.getPluginManager().register(new ServerPluginC());
    }

    /**
     * Builds the instance on the first call only; later calls return the same object, so the
     * message thread and plugin registration happen once.
     */
    public static DLNAServerImpl getInstance()
    {
        if(instance==null){
            instance=new DLNAServerImpl();
        }
        return instance;
    }


}
