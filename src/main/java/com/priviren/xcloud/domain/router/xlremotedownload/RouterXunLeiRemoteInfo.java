/*
 * Holds a remote download binding state: an activation code, a bind status, a task limit and
 * upload and download speed rates. The constructor starts bindStatus at -1, which BindStatusType
 * maps to UNKOWN. The nested enum turns a stored int status into a named type. toString lists
 * these fields and then appends the superclass's own toString.
 */
package com.priviren.xcloud.domain.router.xlremotedownload;

import com.priviren.xcloud.domain.router.pluginmanager.RouterPluginCmdBaseResponse;

public class RouterXunLeiRemoteInfo extends RouterPluginCmdBaseResponse {

    private String actCode;

    private int bindStatus;

    private int taskLimit;

    private long uploadSpeedRate;

    private long downloadSpeedRate;

    private static final long serialVersionUID = 1L;

    /**
     * A fresh object starts with bind status -1 so it reads as unknown rather than unbound, whose
     * code is 0; actCode stays null until set.
     */
    public RouterXunLeiRemoteInfo() {
        bindStatus = -1;
        taskLimit = 0;
        uploadSpeedRate = 0;
        downloadSpeedRate = 0;
    }

    public String getActCode() {
        return actCode;
    }

    public int getBindStatus() {
        return bindStatus;
    }

    public long getDownloadSpeedRate() {
        return downloadSpeedRate;
    }

    public int getTaskLimit() {
        return taskLimit;
    }

    public long getUploadSpeedRate() {
        return uploadSpeedRate;
    }

    public void setActCode(String actCode) {
        this.actCode = actCode;
    }

    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

    public void setDownloadSpeedRate(long downloadSpeedRate) {
        this.downloadSpeedRate = downloadSpeedRate;
    }

    public void setTaskLimit(int taskLimit) {
        this.taskLimit = taskLimit;
    }

    public void setUploadSpeedRate(long uploadSpeedRate) {
        this.uploadSpeedRate = uploadSpeedRate;
    }

    @Override
    public String toString() {
        return "RouterXunLeiRemoteInfo{" +
                "actCode='" + actCode + '\'' +
                ", bindStatus=" + bindStatus +
                ", taskLimit=" + taskLimit +
                ", uploadSpeedRate=" + uploadSpeedRate +
                ", downloadSpeedRate=" + downloadSpeedRate +
                "}" + super.toString();
    }

    public enum BindStatusType {

        BIND(1), UNBIND(0), UNKOWN(-1);

        /**
         * Scans values() in declaration order and returns the first constant whose code matches,
         * falling back to UNKOWN; for example, 1 gives BIND and 7 gives UNKOWN.
         */
        public static BindStatusType getBindStatusTypeByValue(int value) {
            BindStatusType bindStatusType = UNKOWN;
            for (BindStatusType type : BindStatusType.values()) {
                if (type.getValue() == value) {
                    bindStatusType = type;
                    break;
                }
            }
            return bindStatusType;
        }

        int value;

        BindStatusType(int argus) {
            value = argus;
        }

        public int getValue() {
            return value;
        }

        /**
         * Each constant is one shared instance, so changing its value changes what
         * getBindStatusTypeByValue matches everywhere in the program.
         */
        public void setValue(int value) {
            this.value = value;
        }
    }
}
