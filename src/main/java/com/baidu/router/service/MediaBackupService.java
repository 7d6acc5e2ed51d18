/*
 * Keeps one backup run going as a chain: each task runs on the single worker thread and posts its
 * outcome to uiHandler, and onStepDone then queues the next task, reports an error or stops the
 * service. The volatile backingUp flag is the shared switch: tasks holding this service can poll
 * it through continueBackup and canUpload, and once it is false any late step message is ignored.
 * The application is told the service is up in onCreate and down in onDestroy.
 */
package com.baidu.router.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.router.RouterApplication;
import com.baidu.router.filemanager.fileoperation.FileOperationFactory;
import com.baidu.router.filemanager.fileoperation.IFileOperation;
import com.baidu.router.filemanager.util.RouterFileHelper;
import com.baidu.router.mediabackup.MediaBackupProgressNotify;
import com.baidu.router.mediabackup.MediaBackupSavedStatusHelper;
import com.baidu.router.mediabackup.task.MediaBackupCheckNewFileTask;
import com.baidu.router.mediabackup.task.MediaBackupDiskStatusCheckTask;
import com.baidu.router.mediabackup.task.MediaBackupFileUploadTask;
import com.baidu.router.mediabackup.task.MediaBackupGetPhoneDirTask;
import com.baidu.router.model.DeviceData.DeviceInfo;
import com.baidu.router.model.startup.LoginStateMachine;
import com.baidu.router.util.RouterLog;
import com.baidu.router.util.network.ConnectivityState;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Backs the chosen albums up to the router's disk. One run goes: WiFi and router check, disk
 * check (5002), count of new photos (5003), this phone's folder on the disk (5004), then the
 * upload (5005 progress, 5006 done, 5007 stopped). Each step runs on one worker thread and reports
 * to the main thread; the screen hears about it through MediaBackupProgressNotify.
 */
public class MediaBackupService extends Service {
    private static final String TAG = "MediaBackupService";

    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            onStepDone(msg);
        }
    };
    private IFileOperation fileOperation;
    /**
     * volatile, so a change made here is seen by any thread that calls continueBackup or
     * canUpload.
     */
    private volatile boolean backingUp;

    @Override
    public void onCreate() {
        super.onCreate();
        RouterApplication.getInstance().setMediaBackupServiceStatus(true);
        fileOperation = FileOperationFactory.creatFileOperation(RouterFileHelper.getFileOperationType());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent counts as having no action, so it can only start a backup or, with the
        // switch off, stop the service.
        String action = intent == null ? null : intent.getAction();
        RouterLog.d(TAG, "onStartCommand " + action + ", backingUp = " + backingUp);
        // The stop action and a switched-off backup both end the service, even in the middle of a
        // run.
        if ("com.baidu.router.mediabackup.stopbackup".equals(action)
                || !MediaBackupSavedStatusHelper.getBackupSwitcherStatus(this)) {
            finishBackup();
        } else if ("com.baidu.router.mediabackup.networkchanged".equals(action)
                && !intent.getBooleanExtra("is_wifi", false)) {
            // Off WiFi a running upload stops at its next check.
            backingUp = false;
            MediaBackupProgressNotify.notifyBackupError(MediaBackupProgressNotify.ERR_NOT_CONNECT_WIFI);
        } else if (!backingUp) {
            startBackup();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        backingUp = false;
        // shutdownNow interrupts the running task and drops queued ones. backingUp is cleared
        // first, so any step message still in flight is ignored.
        worker.shutdownNow();
        RouterApplication.getInstance().setMediaBackupServiceStatus(false);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public Handler getUIHandler() {
        return uiHandler;
    }

    /**
     * False once the user stopped backup or the phone left WiFi.
     */
    public boolean continueBackup() {
        return backingUp;
    }

    public boolean canUpload() {
        return backingUp;
    }

    private void startBackup() {
        // No run starts off WiFi; the error is shown and backingUp stays false.
        if (!ConnectivityState.isWifi()) {
            MediaBackupProgressNotify.notifyBackupError(MediaBackupProgressNotify.ERR_NOT_CONNECT_WIFI);
            return;
        }
        // Backup was switched on at one router; another router needs the user's yes first.
        DeviceInfo deviceInfo = LoginStateMachine.getInstance().getDeviceInfo();
        String openDeviceId = MediaBackupSavedStatusHelper.getBackupOpenDeviceId(this);
        if (deviceInfo != null && !TextUtils.isEmpty(openDeviceId)
                && !TextUtils.equals(openDeviceId, deviceInfo.getDeviceId())) {
            MediaBackupProgressNotify.notifyBackupError(MediaBackupProgressNotify.ERR_ROUTER_MISMATCH);
            return;
        }
        // Set before the first task is queued, because onStepDone drops every message while the
        // flag is false.
        backingUp = true;
        MediaBackupProgressNotify.notifyBackupError(MediaBackupProgressNotify.NO_ERROR);
        worker.execute(new MediaBackupDiskStatusCheckTask(uiHandler, fileOperation));
    }

    final void onStepDone(Message msg) {
        RouterLog.d(TAG, "step " + msg.what + ", arg1 = " + msg.arg1 + ", arg2 = " + msg.arg2);
        // Steps that finish after a stop, a network loss or a failure are dropped here, which ends
        // the chain.
        if (!backingUp) {
            return;
        }
        switch (msg.what) {
        case 5002:
            if (msg.arg1 != MediaBackupProgressNotify.NO_ERROR) {
                failBackup(msg.arg1);
            } else {
                worker.execute(new MediaBackupCheckNewFileTask(uiHandler));
            }
            break;
        case 5003:
            if (msg.arg1 != MediaBackupProgressNotify.NO_ERROR) {
                failBackup(msg.arg1);
            } else if (msg.arg2 == 0) {
                // Nothing new to back up.
                MediaBackupProgressNotify.notifyBackupProgress(true, -1, 0, null);
                finishBackup();
            } else {
                worker.execute(new MediaBackupGetPhoneDirTask(this, uiHandler, fileOperation));
            }
            break;
        case 5004:
            // A null folder path is a failure; a NO_ERROR code with no path becomes ERR_UNKNOWN,
            // so the screen still gets an error.
            if (msg.obj == null) {
                failBackup(msg.arg1 == MediaBackupProgressNotify.NO_ERROR
                        ? MediaBackupProgressNotify.ERR_UNKNOWN : msg.arg1);
            } else {
                worker.execute(new MediaBackupFileUploadTask(this, (String) msg.obj, fileOperation));
            }
            break;
        case 5005:
            if (msg.arg1 != MediaBackupProgressNotify.NO_ERROR) {
                failBackup(msg.arg1);
            } else {
                // Progress passes obj (an Integer) and arg2 on unchanged, and the run keeps going.
                MediaBackupProgressNotify.notifyBackupProgress(false, (Integer) msg.obj, msg.arg2, null);
            }
            break;
        case 5006:
            MediaBackupProgressNotify.notifyBackupProgress(true, (Integer) msg.obj, msg.arg2, null);
            finishBackup();
            break;
        // Any other code, 5007 for a stopped upload among them, ends the run without an error
        // notice.
        default:
            finishBackup();
            break;
        }
    }

    private void failBackup(int errorType) {
        MediaBackupProgressNotify.notifyBackupError(errorType);
        finishBackup();
    }

    /**
     * stopSelf leads to onDestroy, which shuts the worker down, so each run needs a fresh start
     * command.
     */
    private void finishBackup() {
        backingUp = false;
        stopSelf();
    }
}
