/*
 * Ends a download for good; transmit passes mFinalStatus to onFailed unless the task is paused or
 * the status is NETWORK_VERIFY_CHECKING. The no-arg constructor leaves mFinalStatus at 0.
 */
package com.baidu.router.util.netdisk.filetransfer;

public class StopRequestException extends Exception {
    private static final long serialVersionUID = 3600587640602555997L;
    public int mFinalStatus;

    public StopRequestException() {
        super();
    }

    public StopRequestException(int finalStatus, String errMsg) {
        super(errMsg);
        this.mFinalStatus = finalStatus;
    }

    public StopRequestException(int finalStatus, String errMsg, Throwable th) {
        super(errMsg, th);
        this.mFinalStatus = finalStatus;
    }
}
