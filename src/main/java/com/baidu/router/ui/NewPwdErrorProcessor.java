package com.baidu.router.ui;

import com.baidu.router.util.inputcheck.BaseInputErrorProcessor;
import com.baidu.router.util.inputcheck.ICheckInputValidity;
import com.baidu.router.util.ui.EditTextUtil;

/**
 * Marks the new password field while it breaks the rules. When it passes, the button is enabled
 * if the other field passes too.
 */
class NewPwdErrorProcessor extends BaseInputErrorProcessor {

    private final AdminpwdSettingActivity activity;

    NewPwdErrorProcessor(AdminpwdSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSuccess() {
        EditTextUtil.hideError(activity.mNewPwdView);
        activity.mBtnLayout.setEnabled(activity.mValidity.validate(activity.mOldPwdEditText.getText()
                .toString()) == ICheckInputValidity.ErrorCode.SUCCESS);
    }

    @Override
    protected void onTypeUnsupport() {
        EditTextUtil.showError(activity.mNewPwdView);
    }

    @Override
    protected void onLengthTooShort() {
        EditTextUtil.showError(activity.mNewPwdView);
    }

    @Override
    protected void onLengthTooLong() {
        EditTextUtil.showError(activity.mNewPwdView);
    }
}
