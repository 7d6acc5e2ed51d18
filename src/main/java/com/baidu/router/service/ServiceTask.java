package com.baidu.router.service;

import android.content.Intent;
import android.os.Message;

import com.baidu.router.io.ParallelAsyncTask;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs a listing intent of FileSystemService on the shared pool, so several listings run side by
 * side. While any runs, a diff is run the same way at once instead of waiting on the diff thread.
 */
class ServiceTask extends ParallelAsyncTask<Message, Void, Void> {
    private static final AtomicInteger running = new AtomicInteger(0);
    private static FileSystemService lastService;

    private final FileSystemService service;

    ServiceTask(FileSystemService service) {
        this.service = service;
        lastService = service;
    }

    static boolean isIdle() {
        return running.get() == 0;
    }

    static void handleImmediately(Intent intent) {
        Message msg = Message.obtain();
        msg.obj = intent;
        new ServiceTask(lastService).execute(msg);
    }

    @Override
    protected void onPreExecute() {
        running.incrementAndGet();
    }

    @Override
    protected Void doInBackground(Message... params) {
        try {
            service.onHandleIntent((Intent) params[0].obj);
        } finally {
            running.decrementAndGet();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        service.stopIfIdle();
    }
}
