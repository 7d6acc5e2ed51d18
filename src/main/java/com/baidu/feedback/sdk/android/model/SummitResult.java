package com.baidu.feedback.sdk.android.model;

/**
 * Answer of the feedback service to a submission: 0 is success, 3004 "too often", -1 no network.
 */
public class SummitResult {
    private final int errnoCode;

    public SummitResult(int errnoCode) {
        this.errnoCode = errnoCode;
    }

    public int getErrnoCode() {
        return errnoCode;
    }
}
