/*
 * Holds remote download settings: a task limit and upload and download rates, each -1 until set,
 * plus two flags that record whether the limit or the rates were set. The flags are kept apart
 * from the values. Writing a value alone leaves its flag unchanged, so callers also set the flags
 * through saveSetConfig or the single-flag setters.
 */
package com.priviren.xcloud.domain.router.xlremotedownload;

import com.priviren.xcloud.domain.Domain;

public class RouterXunLeiRemoteConfig extends Domain {

    private int taskLimit = -1;

    private boolean isSetTaskLimit = false;

    private long uploadRate = -1;

    /**
     * One flag covers both uploadRate and downloadRate; there is no separate flag for each
     * direction.
     */
    private boolean isSetRate = false;

    private long downloadRate = -1;

    public long getDownloadRate() {
        return downloadRate;
    }

    public int getTaskLimit() {
        return taskLimit;
    }

    public long getUploadRate() {
        return uploadRate;
    }

    public boolean isSetRate() {
        return isSetRate;
    }

    public boolean isSetTaskLimit() {
        return isSetTaskLimit;
    }

    /**
     * Sets both flags in one call and overwrites earlier values; for example, saveSetConfig(true,
     * false) marks the task limit as set and the rates as not set.
     */
    public void saveSetConfig(boolean isSetTaskLimit, boolean isSetRate) {
        this.isSetTaskLimit = isSetTaskLimit;
        this.isSetRate = isSetRate;
    }

    public void setDownloadRate(long downloadRate) {
        this.downloadRate = downloadRate;
    }

    public void setSetRate(boolean isSetRate) {
        this.isSetRate = isSetRate;
    }

    public void setSetTaskLimit(boolean isSetTaskLimit) {
        this.isSetTaskLimit = isSetTaskLimit;
    }

    public void setTaskLimit(int taskLimit) {
        this.taskLimit = taskLimit;
    }

    public void setUploadRate(long uploadRate) {
        this.uploadRate = uploadRate;
    }

    @Override
    public String toString() {
        return "RouterXunLeiRemoteConfig{" +
                "taskLimit=" + taskLimit +
                ", isSetTaskLimit=" + isSetTaskLimit +
                ", uploadRate=" + uploadRate +
                ", isSetRate=" + isSetRate +
                ", downloadRate=" + downloadRate +
                '}';
    }
}
