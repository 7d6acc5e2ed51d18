/*
 * Tracks, for one router device, the files being downloaded and tells registered listeners about
 * load results and add failures. loadDownloadingFiles fetches the remote list asynchronously, and
 * DownloadListCallback replaces the local list before notifying. addDownloadingFile records a file
 * locally first, then asks the router to start it; a remote failure removes it again through
 * DownloadTaskCallback and reports a mapped error code. Duplicate checks compare entries by id.
 */
package com.baidu.router.device;

import android.text.TextUtils;

import com.baidu.router.RouterApplication;
import com.baidu.router.util.RouterConstants;
import com.baidu.routerapi.AsyncBaiduRouterFactory;
import com.baidu.routerapi.AsyncCallback;
import com.baidu.routerapi.RouterError;
import com.baidu.routerapi.model.DownloadInfo;
import com.baidu.routerapi.model.LoadDownloadingTaskResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

public class DownloadFilesImp implements IDownloadFiles {

    private List<DownloadInfo> downloadingFiles;

    private List<IDownloadFilesListener> listeners;

    /**
     * Result codes for addDownloadingFile and onDownloadResult; DownloadTaskCallback also compares
     * RouterError codes against several of them.
     */
    public static final int ADD_DOWNLOAD_SUCCESS = 0;

    public static final int ADD_FAIL_OVER_SIZE = -19999;

    public static final int ADD_FAIL_ALREADY_IN_TASK = -19998;

    /**
     * Reported when the router answers with HTTP unauthorized.
     */
    public static final int ADD_FAIL_FOR_BDUSS_INVALIDATE = -3;

    /**
     * Reported both for this router code and for HTTP not found.
     */
    public static final int ADD_FAIL_NO_ROUTER_BIND = -7;

    public static final int ADD_FAIL_TASK_MAXIMIZING = 2215;

    public static final int ADD_FAIL_DISK_FULL = 2002;

    public static final int ADD_FAIL_DISK_READONLY = 2003;

    public static final int ADD_FAIL_NO_DISK_FOUND = 2013;

    private final String deviceId;

    public DownloadFilesImp(String deviceId) {
        this.deviceId = deviceId;
        downloadingFiles = new ArrayList<DownloadInfo>();
        listeners = new ArrayList<IDownloadFilesListener>();
    }

    /**
     * Callback for one add request; keeps the DownloadInfo so a failure can take it off the local
     * list.
     */
    private class DownloadTaskCallback implements AsyncCallback<DownloadInfo, RouterError> {

        protected DownloadInfo info;

        protected DownloadTaskCallback(DownloadInfo info) {
            this.info = info;
        }

        @Override
        public void onFail(RouterError error) {
            // Removing first lets the same file be added again once the failure is reported.
            removeDownloadingFile(info);
            // Known codes pass through unchanged, unauthorized becomes -3, not found becomes -7,
            // and any other code becomes -1 with message "fail". Example: errorCode 2002 reaches
            // listeners as ADD_FAIL_DISK_FULL with an empty message.
            switch (error.errorCode) {
            case DownloadFilesImp.ADD_FAIL_OVER_SIZE:
                notifyDownloadResult(DownloadFilesImp.ADD_FAIL_OVER_SIZE, "");
                break;
            case DownloadFilesImp.ADD_FAIL_ALREADY_IN_TASK:
                notifyDownloadResult(DownloadFilesImp.ADD_FAIL_ALREADY_IN_TASK, "");
                break;
            case RouterConstants.HTTP_STATUS_UNAUTHORIZED:
                notifyDownloadResult(DownloadFilesImp.ADD_FAIL_FOR_BDUSS_INVALIDATE, "");
                break;
            case DownloadFilesImp.ADD_FAIL_NO_ROUTER_BIND:
                notifyDownloadResult(DownloadFilesImp.ADD_FAIL_NO_ROUTER_BIND, "");
                break;
            case RouterConstants.HTTP_NOT_FOUND:
                notifyDownloadResult(DownloadFilesImp.ADD_FAIL_NO_ROUTER_BIND, "");
                break;
            case DownloadFilesImp.ADD_FAIL_NO_DISK_FOUND:
                notifyDownloadResult(DownloadFilesImp.ADD_FAIL_NO_DISK_FOUND, "");
                break;
            case DownloadFilesImp.ADD_FAIL_DISK_FULL:
                notifyDownloadResult(DownloadFilesImp.ADD_FAIL_DISK_FULL, "");
                break;
            case DownloadFilesImp.ADD_FAIL_DISK_READONLY:
                notifyDownloadResult(DownloadFilesImp.ADD_FAIL_DISK_READONLY, "");
                break;
            default:
                notifyDownloadResult(-1, "fail");
                break;
            }
        }

        /**
         * Success changes nothing, because the file was recorded when the request was sent.
         */
        @Override
        public void onSuccess(DownloadInfo result) {
        }

    }

    /**
     * Callback for the list request, holding its owning instance explicitly.
     */
    private class DownloadListCallback implements
            AsyncCallback<LoadDownloadingTaskResult, RouterError> {

        private final DownloadFilesImp parent;

        DownloadListCallback(DownloadFilesImp parent) {
            this.parent = parent;
        }

        @Override
        public void onFail(RouterError error) {
            // Failure hands listeners a null list and leaves the local list as it was.
            parent.notifyFilesArrived(false, null);
        }

        @Override
        public void onSuccess(LoadDownloadingTaskResult result) {
            // The list is replaced before listeners run, so getDownloadingFiles inside a listener
            // returns the new entries.
            parent.setDownloadingFiles(result.mTasks);
            parent.notifyFilesArrived(result.mIsCache, result.mTasks);
        }

    }

    /**
     * Last list request, kept so the next load can cancel it.
     */
    Future<?> loadingTask = null;

    @Override
    public void loadDownloadingFiles(String bduss, String sign) {
        // An earlier request is cancelled, with interruption allowed, before the next starts, so
        // the newest load is the one meant to update the list.
        if (loadingTask != null) {
            loadingTask.cancel(true);
        }
        loadingTask = AsyncBaiduRouterFactory.getInstance(
                RouterApplication.getInstance().getApplicationContext()).getDownloadingTask(
                deviceId, bduss, sign, new RouterApiCallback(new DownloadListCallback(this)));

    }

    /**
     * Fires the remote add; its outcome reaches listeners only through DownloadTaskCallback.
     */
    private void startDownloadingTask(String bduss, DownloadInfo info, String sign) {
        AsyncBaiduRouterFactory.getInstance(
                RouterApplication.getInstance().getApplicationContext()).addDownloadingTask(
                deviceId, bduss, info, sign, new RouterApiCallback(new DownloadTaskCallback(info)));
    }

    private void notifyDownloadResult(int errno, String msg) {
        for (IDownloadFilesListener listener : listeners) {
            listener.onDownloadResult(errno, msg);
        }
    }

    private void notifyFilesArrived(boolean unUseParam, List<DownloadInfo> allFiles) {
        for (IDownloadFilesListener listener : listeners) {
            listener.onDownloadFileArrived(allFiles);
        }
    }

    /**
     * Linear scan calling equals on each stored id, so every stored entry needs a non-null id.
     */
    private boolean containsFile(DownloadInfo info) {
        for (DownloadInfo temp : downloadingFiles) {
            if (temp.id.equals(info.id)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns a code at once; remote failures arrive later through onDownloadResult. A duplicate
     * wins over the size limit: with 100 entries stored, re-adding a stored id returns
     * ADD_FAIL_ALREADY_IN_TASK, while a new id returns ADD_FAIL_OVER_SIZE.
     */
    @Override
    synchronized public int addDownloadingFile(DownloadInfo info, String bduss, String sign) {
        int ret = ADD_DOWNLOAD_SUCCESS;
        if (downloadingFiles.size() >= 100) {
            ret = ADD_FAIL_OVER_SIZE;
        }

        if (ret == ADD_DOWNLOAD_SUCCESS && !containsFile(info)) {
            downloadingFiles.add(info);
            startDownloadingTask(bduss, info, sign);
        } else if (containsFile(info)) {
            ret = ADD_FAIL_ALREADY_IN_TASK;
        }

        return ret;
    }

    @Override
    synchronized public void removeDownloadingFile(DownloadInfo info) {
        if (containsFile(info)) {
            downloadingFiles.remove(info);
        }
    }

    /**
     * Merges a list with no 100-entry limit and no remote request; ids already present are
     * skipped.
     */
    @Override
    synchronized public void addDownloadingFile(List<DownloadInfo> allFiles) {
        for (DownloadInfo info : allFiles) {
            if (!containsFile(info)) {
                downloadingFiles.add(info);
            }
        }
    }

    @Override
    synchronized public String getDeviceId() {
        return deviceId;
    }

    /**
     * Returns the internal list itself, so callers see later changes to it.
     */
    @Override
    synchronized public List<DownloadInfo> getDownloadingFiles() {
        return downloadingFiles;
    }

    /**
     * A null argument just empties the list.
     */
    @Override
    synchronized public void setDownloadingFiles(List<DownloadInfo> files) {
        downloadingFiles.clear();

        if (files != null) {
            downloadingFiles.addAll(files);
        }
    }

    /**
     * Null and already registered listeners are ignored.
     */
    @Override
    synchronized public void registListenner(IDownloadFilesListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    synchronized public void unregistListenner(IDownloadFilesListener listener) {
        listeners.remove(listener);
    }

    /**
     * Returns the first entry whose md5 matches, or null; TextUtils.equals treats two nulls as
     * equal, so a null md5 matches an entry without one.
     */
    public synchronized DownloadInfo findDownloadInfoByMd5(String md5) {
        DownloadInfo downloadInfo = null;
        for (DownloadInfo info : downloadingFiles) {
            if (TextUtils.equals(md5, info.md5)) {
                downloadInfo = info;
                break;
            }
        }

        return downloadInfo;
    }

    public static DownloadFilesImp sDownloadFilesImp = null;

}
