package com.baidu.router.util.inputcheck;

/**
 * A device's new remark name: not empty, other than the old name, at most 30 characters. It also
 * keeps the last code the dialog stored, so an error is shown once, not on every keystroke.
 */
public class DeviceRemarkInputValidity implements ICheckInputValidity {

    private static final int MAX_LENGTH = 30;

    private final String mOldName;
    private ErrorCode mLastCode;

    public DeviceRemarkInputValidity(String oldName) {
        mOldName = oldName;
    }

    @Override
    public ErrorCode validate(String input) {
        if (input == null || input.length() == 0) {
            return ErrorCode.EMPTY_ERROR;
        }
        if (input.equals(mOldName)) {
            return ErrorCode.SAME_AS_OLD;
        }
        if (input.length() > MAX_LENGTH) {
            return ErrorCode.LENGTH_TOO_LONG;
        }
        return ErrorCode.SUCCESS;
    }

    public void storeCode(ErrorCode code) {
        mLastCode = code;
    }

    public boolean isErrorSameAsLast(ErrorCode code) {
        return mLastCode == code;
    }
}
