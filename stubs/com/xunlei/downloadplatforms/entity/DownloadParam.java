/* Stand-in for the Thunder download engine SDK (com.xunlei.downloadplatforms): only the members the app calls. */
package com.xunlei.downloadplatforms.entity;

/** What to download and where. */
public class DownloadParam {
    private int taskType;
    private String url;
    private String fileName;
    private String filePath;

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
