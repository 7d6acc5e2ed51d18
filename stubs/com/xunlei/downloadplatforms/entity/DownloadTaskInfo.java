/* Stand-in for the Thunder download engine SDK (com.xunlei.downloadplatforms): only the members the app calls. */
package com.xunlei.downloadplatforms.entity;

/** A download task and its state (0 waiting, 1 running, 2 paused, 3 done, 4 failed). */
public class DownloadTaskInfo {
    private final int taskId;
    private final DownloadParam param;
    private int taskState;
    private long fileSize;
    private long downloadedSize;

    public DownloadTaskInfo(int taskId, DownloadParam param) {
        this.taskId = taskId;
        this.param = param;
    }

    public int getTaskId() {
        return taskId;
    }

    public String getUrl() {
        return param.getUrl();
    }

    public String getFilePath() {
        return param.getFilePath();
    }

    public String getFileName() {
        return param.getFileName();
    }

    public int getTaskState() {
        return taskState;
    }

    public void setTaskState(int taskState) {
        this.taskState = taskState;
    }

    public long getFileSize() {
        return fileSize;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }
}
