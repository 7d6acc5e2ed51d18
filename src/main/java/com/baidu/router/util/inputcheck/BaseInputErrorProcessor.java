/*
 * Maps each check result to one overridable hook, each doing nothing by default, so a subclass
 * reacts only to the results it cares about.
 */
package com.baidu.router.util.inputcheck;

/**
 * Calls the hook of each check result; a subclass overrides the hooks it reacts to.
 */
public abstract class BaseInputErrorProcessor implements IInputErrorProcessor {

    @Override
    public void processErrorIgnoreSameCase(ICheckInputValidity.ErrorCode code) {
        switch (code) {
            case SUCCESS:
                onSuccess();
                break;
            case EMPTY_ERROR:
                onEmptyError();
                break;
            case TYPE_UNSUPPORT:
                onTypeUnsupport();
                break;
            case LENGTH_TOO_SHORT:
                onLengthTooShort();
                break;
            case LENGTH_TOO_LONG:
                onLengthTooLong();
                break;
            // SAME_AS_OLD, the only enum value without a case, lands here and calls no hook.
            default:
                break;
        }
    }

    protected void onSuccess() {
    }

    protected void onEmptyError() {
    }

    protected void onTypeUnsupport() {
    }

    protected void onLengthTooShort() {
    }

    protected void onLengthTooLong() {
    }
}
