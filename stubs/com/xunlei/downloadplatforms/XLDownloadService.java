/* Stand-in for the Thunder download engine SDK (com.xunlei.downloadplatforms): only the members the app calls. */
package com.xunlei.downloadplatforms;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.xunlei.downloadplatforms.callback.OnDownloadServiceConnListener;
import com.xunlei.downloadplatforms.callback.OnDownloadTaskStatusListener;
import com.xunlei.downloadplatforms.entity.DownloadParam;
import com.xunlei.downloadplatforms.entity.DownloadTaskInfo;
import com.xunlei.downloadplatforms.interfaces.IXLDownloadClient;
import com.xunlei.downloadplatforms.interfaces.IXLDownloadService;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The engine as a bound service. Tasks are kept and reported; the engine itself downloads
 * nothing, so a task stays waiting until it is paused or deleted.
 */
public class XLDownloadService extends Service implements IXLDownloadService {
    private final IBinder binder = new LocalBinder();
    private final Client client = new Client();
    private OnDownloadServiceConnListener serviceListener;

    public class LocalBinder extends Binder {
        public IXLDownloadService getXLDownloadService() {
            return XLDownloadService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public IXLDownloadClient getXLDownloadClient() {
        return client;
    }

    public void setDownloadServiceListener(OnDownloadServiceConnListener listener) {
        serviceListener = listener;
    }

    public void removeDownloadServiceConnListener() {
        serviceListener = null;
    }

    public void initDownloadServices() {
        if (serviceListener != null) {
            serviceListener.onDownloadServiceInit(0, 0);
        }
    }

    public void uninitDownloadServices() {
        if (serviceListener != null) {
            serviceListener.onDownloadServiceUninit(0, 0);
        }
    }

    static class Client implements IXLDownloadClient {
        private final Map<Integer, DownloadTaskInfo> tasks = new LinkedHashMap<Integer, DownloadTaskInfo>();
        private OnDownloadTaskStatusListener listener;
        private int nextId = 1;

        public void setDownloadTaskStausListener(OnDownloadTaskStatusListener listener) {
            this.listener = listener;
        }

        public void removeAllDownloadTaskStatusListener() {
            listener = null;
        }

        public int getAllTaskInfos(int usrData) {
            if (listener != null) {
                listener.onAllTaskInfoObtained(tasks.size(), 0, usrData, new ArrayList<DownloadTaskInfo>(tasks.values()));
            }
            return 0;
        }

        public int createDownloadTask(DownloadParam param, int usrData) {
            DownloadTaskInfo info = new DownloadTaskInfo(nextId++, param);
            tasks.put(info.getTaskId(), info);
            if (listener != null) {
                listener.onTaskCreated(0, info.getTaskId(), usrData, 0, info);
            }
            return 0;
        }

        public int pauseDownloadTask(int taskId, int usrData) {
            DownloadTaskInfo info = tasks.get(taskId);
            if (info == null) {
                return -1;
            }
            info.setTaskState(2);
            if (listener != null) {
                listener.onTaskPaused(0, taskId, usrData, 0, info);
            }
            return 0;
        }

        public int resumeDownloadTask(int taskId, int usrData) {
            DownloadTaskInfo info = tasks.get(taskId);
            if (info == null) {
                return -1;
            }
            info.setTaskState(0);
            if (listener != null) {
                listener.onTaskResumed(0, taskId, usrData, 0, info);
            }
            return 0;
        }

        public int deleteDownloadTask(int taskId, int usrData, boolean deleteFile) {
            DownloadTaskInfo info = tasks.remove(taskId);
            if (info == null) {
                return -1;
            }
            if (deleteFile) {
                new File(info.getFilePath(), info.getFileName()).delete();
            }
            if (listener != null) {
                listener.onTaskDeleted(0, taskId, usrData, 0);
            }
            return 0;
        }
    }
}
