package com.baidu.router.util.inputcheck;

/**
 * Checks what the user typed into one field.
 */
public interface ICheckInputValidity {

    enum ErrorCode {
        SUCCESS, EMPTY_ERROR, TYPE_UNSUPPORT, LENGTH_TOO_SHORT, LENGTH_TOO_LONG, SAME_AS_OLD
    }

    ErrorCode validate(String input);
}
