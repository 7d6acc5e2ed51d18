package com.baidu.router.util.inputcheck;

/**
 * Turns a field check result into screen feedback.
 */
public interface IInputErrorProcessor {

    /**
     * Handles the result; SAME_AS_OLD is ignored.
     */
    void processErrorIgnoreSameCase(ICheckInputValidity.ErrorCode code);
}
