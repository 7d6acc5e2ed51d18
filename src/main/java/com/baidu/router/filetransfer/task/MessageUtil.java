/*
 * Static fan-out of task events to every registered Handler: each send builds one Message per
 * handler, with what set to one of the MESSAGE_ codes, and queues it to that handler's thread.
 * Registration, removal and sending all lock the same object, so the list does not change during a
 * send.
 */
package com.baidu.router.filetransfer.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

public class MessageUtil {

    public static final int MESSAGE_UPLOAD_PROGRESS = 100;
    public static final int MESSAGE_DOWNLOAD_PROGRESS = 101;
    public static final int MESSAGE_UPLOAD_UPDATE = 102;
    public static final int MESSAGE_DOWNLOAD_UPDATE = 103;
    public static final int MESSAGE_TASK_ADDED = 104;
    public static final int MESSAGE_ALL_TASK_LOADED = 105;
    public static final int MESSAGE_TASK_DELETED = 106;

    private static final Object lock = new Object();

    private static ArrayList<Handler> handlers = new ArrayList<Handler>();

    public static void register(Handler handler) {
        // Null handlers are dropped here, which is why the five-argument send can skip its null
        // check.
        if (handler != null) {
            synchronized (lock) {
                handlers.add(handler);
            }
        }
    }

    public static void remove(Handler handler) {
        synchronized (lock) {
            handlers.remove(handler);
        }
    }

    public static void sendMsg(int message) {
        // Delegates with zero args and no object or bundle, so it returns at once when no handler
        // is registered.
        sendMsg(message, 0, 0, null, null);
    }

    public static void sendMsg(int message, int arg1, int arg2) {
        synchronized (lock) {
            for (Handler h : handlers) {
                if (h != null) {
                    Message msg = h.obtainMessage();
                    msg.what = message;
                    msg.arg1 = arg1;
                    msg.arg2 = arg2;
                    msg.sendToTarget();
                }
            }
        }
    }

    public static void sendMsg(int message, int arg1, int arg2, Object object, Bundle data) {
        if (handlers == null || handlers.isEmpty()) {
            return;
        }
        synchronized (lock) {
            for (Handler h : handlers) {
                // Unlike the other sends, this takes a pooled Message with no target, attaches
                // both obj and the Bundle, and delivers it through sendMessage.
                Message msg = Message.obtain();
                msg.what = message;
                msg.arg1 = arg1;
                msg.arg2 = arg2;
                msg.obj = object;
                msg.setData(data);
                h.sendMessage(msg);
            }
        }
    }

    public static void sendMsgWithObj(int message, int arg1, Object obj) {
        synchronized (lock) {
            for (Handler h : handlers) {
                if (h != null) {
                    Message msg = h.obtainMessage();
                    msg.what = message;
                    // arg2 is left at its default; NetDiskDownloadTask uses this to send the new
                    // state in arg1 and the task id in obj.
                    msg.arg1 = arg1;
                    msg.obj = obj;
                    msg.sendToTarget();
                }
            }
        }
    }

}
