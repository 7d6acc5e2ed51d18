/*
 * Signals a recoverable download failure; because it extends Throwable directly, catch (Exception)
 * blocks do not catch it. The no-arg constructor leaves mFinalStatus at 0.
 */
package com.baidu.router.util.netdisk.filetransfer;

public class Retry extends Throwable {
    public int mFinalStatus;

    public Retry() {
        super();
    }

    public Retry(int finalStatus, String errMsg) {
        super(errMsg);
        this.mFinalStatus = finalStatus;
    }

    public Retry(int finalStatus, String errMsg, Throwable th) {
        super(errMsg, th);
        this.mFinalStatus = finalStatus;
    }
}
