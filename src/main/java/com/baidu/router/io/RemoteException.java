/*
 * Checked exception carrying a numeric error code; getMessage puts it before the text, so code 5
 * with "busy" reads "errorCode = 5 busy".
 */
package com.baidu.router.io;

public class RemoteException extends Exception {
    private static final long serialVersionUID = -1460894893738016580L;
    private int mErrorCode;

    public RemoteException(int errcode, String message) {
        super(message);
        this.mErrorCode = errcode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    @Override
    public String getMessage() {
        return "errorCode = " + mErrorCode + " " + super.getMessage();
    }
}
