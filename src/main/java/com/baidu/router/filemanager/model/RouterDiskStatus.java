/*
 * Mutable disk-state record with flags for disk inserted, read-only and NAS connection, plus a
 * uuid, a user directory, and total and usable sizes. Setters fill it and getters read it back
 * without checks. Fields stay false, null and 0 until they are set.
 */
package com.baidu.router.filemanager.model;

public class RouterDiskStatus {
    private boolean mIsDiskInsert;
    private boolean mIsReadOnly;
    private boolean mIsConnectNas;
    private String mUuid;
    private String mUserdir;
    private long mTotal;
    private long mUsable;

    public boolean IsConnectNas() {
        return mIsConnectNas;
    }

    public boolean IsReadOnly() {
        return mIsReadOnly;
    }

    public long getTotal() {
        return mTotal;
    }

    public long getUsable() {
        return mUsable;
    }

    public String getUserdir() {
        return mUserdir;
    }

    public String getUuid() {
        return mUuid;
    }

    public boolean isIsDiskInsert() {
        return mIsDiskInsert;
    }

    /**
     * Uses a strict comparison in whatever units setUsable received: 9 gives true and 10 gives
     * false, and an unset status (0) also counts as low.
     */
    public boolean isLowSpace() {
        return mUsable < 10;
    }

    public void setIsConnectNas(boolean isConnectNas) {
        this.mIsConnectNas = isConnectNas;
    }

    public void setIsDiskInsert(boolean isDiskInsert) {
        this.mIsDiskInsert = isDiskInsert;
    }

    public void setIsReadOnly(boolean isReadOnly) {
        this.mIsReadOnly = isReadOnly;
    }

    public void setTotal(long total) {
        this.mTotal = total;
    }

    public void setUsable(long usable) {
        this.mUsable = usable;
    }

    public void setUserdir(String userDir) {
        this.mUserdir = userDir;
    }

    public void setUuid(String uuid) {
        this.mUuid = uuid;
    }

    /**
     * Prints the user directory under the label mRootdir, so search logs for that name.
     */
    @Override
    public String toString() {
        return "mIsConnectNas = " + mIsConnectNas + ", " +
                "mIsDiskInsert = " + mIsDiskInsert + ", " +
                "mIsReadOnly = " + mIsReadOnly + ", " +
                "mUuid = " + mUuid + ", " +
                "mRootdir = " + mUserdir + ", " +
                "mTotal = " + mTotal + ", " +
                "mUsable = " + mUsable;
    }
}
