package com.baidu.router.crashlog;

import android.content.Context;

import com.baidu.router.util.RouterLog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Debug builds only: writes each uncaught exception to crash.log in the app's files folder,
 * then hands it on to the handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    private static final CrashHandler INSTANCE = new CrashHandler();

    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context mContext;

    private CrashHandler() {
    }

    public static CrashHandler getInstanceHandler() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context;
        // a second init keeps the handler found by the first, never handing on to itself
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            mDefaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        PrintWriter writer = null;
        try {
            writer = new PrintWriter(new FileWriter(new File(mContext.getFilesDir(), "crash.log"), true));
            writer.println("thread " + thread.getName() + " at " + System.currentTimeMillis());
            ex.printStackTrace(writer);
        } catch (IOException e) {
            RouterLog.e(TAG, "cannot write crash log", e);
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
