/*
 * Keeps a process-wide list of Android Handlers and broadcasts a Message with the given what, args
 * and optional object or Bundle to each of them. Registration, removal and every send hold the
 * same lock, so a handler added or removed during a broadcast waits until it completes. Each
 * handler gets its own Message instance, because one Message can be queued to only one target.
 */
package com.baidu.router.util.netdisk.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.Iterator;

public class MessageUtil {
    private static ArrayList<Handler> handlers = new ArrayList<Handler>();
    private static final Object lock = new Object();
    
    /**
     * Null handlers are ignored. Registering the same handler twice makes it receive every message
     * twice.
     */
    public static void register(Handler handler) {
        if (handler != null) {
            synchronized (lock) {
                handlers.add(handler);
            }
        }
    }
    
    /**
     * ArrayList.remove drops only the first occurrence, so a handler registered twice must be
     * removed twice.
     */
    public static void remove(Handler handler) {
        synchronized (lock) {
            handlers.remove(handler);
        }
    }
    
    /**
     * Delegates to the full overload with no object or Bundle, which returns at once when no
     * handler is registered.
     */
    public static void sendMsg(int what) {
        sendMsg(what, 0, 0, null, null);
    }
    
    public static void sendMsg(int what, int arg1, int arg2) {
        synchronized (lock) {
            Iterator iterator = handlers.iterator();
            while (iterator.hasNext()) {
                Handler handler = (Handler) iterator.next();
                if (handler != null) {
                    // obtainMessage ties the message to this handler, so sendToTarget queues it on
                    // that same handler.
                    Message msg = handler.obtainMessage();
                    msg.what = what;
                    msg.arg1 = arg1;
                    msg.arg2 = arg2;
                    msg.sendToTarget();
                }
            }
        }
    }
    
    /**
     * The same obj and Bundle are attached to the message for each handler, so receivers share
     * them rather than getting copies.
     */
    public static void sendMsg(int what, int arg1, int arg2, Object obj, Bundle data) {
        if (handlers == null || handlers.isEmpty()) {
            return;
        }
        synchronized (lock) {
            Iterator iterator = handlers.iterator();
            while (iterator.hasNext()) {
                Handler handler = (Handler) iterator.next();
                Message msg = Message.obtain();
                msg.what = what;
                msg.arg1 = arg1;
                msg.arg2 = arg2;
                msg.obj = obj;
                msg.setData(data);
                handler.sendMessage(msg);
            }
        }
    }
    
    public static void sendMsgWithObj(int what, int arg1, int arg2, Object obj) {
        synchronized (lock) {
            Iterator iterator = handlers.iterator();
            while (iterator.hasNext()) {
                Handler handler = (Handler) iterator.next();
                if (handler != null) {
                    Message msg = handler.obtainMessage();
                    msg.what = what;
                    msg.arg1 = arg1;
                    msg.arg2 = arg2;
                    msg.obj = obj;
                    msg.sendToTarget();
                }
            }
        }
    }
    
    public static final int MESSAGE_DOWNLOAD_PROGRESS = 101;
    public static final int MESSAGE_DOWNLOAD_UPDATE = 103;
    
}
