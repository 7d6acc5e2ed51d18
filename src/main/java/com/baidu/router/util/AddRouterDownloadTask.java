/*
 * Adds a cloud file to the download queue of the router bound to this device, through one
 * process-wide instance. download finds the bound device and its DownloadFilesImp, and moves its
 * listener registration there when the device has changed. It then stores the caller's callback,
 * copies the VideoInfo fields into a DownloadInfo and returns the immediate result code. Later
 * results arrive in onDownloadResult, which passes them to whichever callback the last download
 * call stored. getDownloadMsg turns any result code into display text.
 */
package com.baidu.router.util;

import android.text.TextUtils;

import com.baidu.router.R;
import com.baidu.router.RouterApplication;
import com.baidu.router.account.AccountUtils;
import com.baidu.router.device.DownloadFilesImp;
import com.baidu.router.device.DownloadingDeviceManager;
import com.baidu.router.device.IDownloadFilesListener;
import com.baidu.router.model.DeviceData.DeviceInfo;
import com.baidu.router.model.VideoInfo;
import com.baidu.router.model.startup.LoginStateMachine;
import com.baidu.routerapi.model.DownloadInfo;

import java.util.List;

/**
 * Puts a cloud file (its download link in a VideoInfo) on the bound router's download list. The
 * return value of download tells at once whether the task went out; a failure the router reports
 * later reaches the callback of the latest download.
 */
public class AddRouterDownloadTask implements IDownloadFilesListener {
    private static final String TAG = "AddRouterDownloadTask";
    /**
     * Created eagerly with the class, so getInstance always returns this same object.
     */
    private static final AddRouterDownloadTask instance = new AddRouterDownloadTask();

    /**
     * The device whose listener list currently holds this object; it is replaced when a download
     * targets another device.
     */
    private DownloadFilesImp registeredFiles;
    /**
     * Overwritten by each download call and read under this object's lock, so only the latest
     * caller gets later results.
     */
    private DownloadResultCallback callback;

    public static AddRouterDownloadTask getInstance() {
        return instance;
    }

    /**
     * 0 when the task was sent, else a DownloadFilesImp.ADD_FAIL_ code.
     */
    public synchronized int download(VideoInfo info, DownloadResultCallback resultCallback) {
        DeviceInfo deviceInfo = LoginStateMachine.getInstance().getDeviceInfo();
        // Without a bound device id, the call fails at once and nothing is sent; the callback from
        // an earlier call stays in place.
        if (deviceInfo == null || TextUtils.isEmpty(deviceInfo.getDeviceId())) {
            return DownloadFilesImp.ADD_FAIL_NO_ROUTER_BIND;
        }
        DownloadFilesImp files = DownloadingDeviceManager.getInstance().forceGetDevice(deviceInfo.getDeviceId());
        // Compared by reference. Registering only on a change keeps this listener from being added
        // twice to one device, and unregistering from the old device leaves it on at most one
        // device.
        if (files != registeredFiles) {
            if (registeredFiles != null) {
                registeredFiles.unregistListenner(this);
            }
            files.registListenner(this);
            registeredFiles = files;
        }
        // Stored before the task is sent. A result raised on another thread while this
        // synchronized method runs waits for the lock and then sees this callback.
        callback = resultCallback;

        DownloadInfo task = new DownloadInfo();
        task.id = info.id;
        task.name = info.name;
        task.totalSize = info.totalSize;
        task.url = info.url;
        task.md5 = info.md5;
        task.type = info.type;
        task.videoTitle = info.videoTitle;
        task.path = info.path;
        task.resourceType = info.resourceType;
        // The account's getBduss value is passed along with the task. The code comes back
        // unchanged: 0 when sent, otherwise an ADD_FAIL_ code.
        int ret = files.addDownloadingFile(task, AccountUtils.getInstance().getBduss(), "");
        RouterLog.d(TAG, "download " + info.name + " ret = " + ret);
        return ret;
    }

    /**
     * The text shown after the file name for a download result.
     */
    public static String getDownloadMsg(int code) {
        int resId;
        // Several codes share one text: ADD_FAIL_OVER_SIZE and ADD_FAIL_TASK_MAXIMIZING both give
        // the list-full message. Any code not listed, including unknown ones, falls to the general
        // failure text.
        switch (code) {
        case DownloadFilesImp.ADD_DOWNLOAD_SUCCESS:
            resId = R.string.router_download_added;
            break;
        case DownloadFilesImp.ADD_FAIL_OVER_SIZE:
        case DownloadFilesImp.ADD_FAIL_TASK_MAXIMIZING:
            resId = R.string.router_download_list_full;
            break;
        case DownloadFilesImp.ADD_FAIL_ALREADY_IN_TASK:
            resId = R.string.router_download_already_added;
            break;
        case DownloadFilesImp.ADD_FAIL_FOR_BDUSS_INVALIDATE:
            resId = R.string.router_download_sign_in_again;
            break;
        case DownloadFilesImp.ADD_FAIL_NO_ROUTER_BIND:
            resId = R.string.router_download_no_router;
            break;
        case DownloadFilesImp.ADD_FAIL_NO_DISK_FOUND:
            resId = R.string.router_download_no_disk;
            break;
        case DownloadFilesImp.ADD_FAIL_DISK_FULL:
            resId = R.string.router_download_disk_full;
            break;
        case DownloadFilesImp.ADD_FAIL_DISK_READONLY:
            resId = R.string.router_download_disk_read_only;
            break;
        default:
            resId = R.string.router_download_failed;
            break;
        }
        return RouterApplication.getInstance().getString(resId);
    }

    @Override
    public void onDownloadResult(int errno, String msg) {
        DownloadResultCallback current;
        // The callback is copied under the lock and called outside it, so a slow callback does not
        // hold up download calls.
        synchronized (this) {
            current = callback;
        }
        if (current != null) {
            current.onDownloadResult(errno, msg);
        }
    }

    @Override
    public void onDownloadFileArrived(List<DownloadInfo> allFiles) {
    }

    public interface DownloadResultCallback {
        void onDownloadResult(int resultCode, String errorMsg);
    }
}
