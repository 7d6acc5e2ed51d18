package com.baidu.router.ui;

import com.baidu.router.util.inputcheck.BaseInputErrorProcessor;
import com.baidu.router.util.inputcheck.ICheckInputValidity;
import com.baidu.router.util.ui.EditTextUtil;

/**
 * Marks the old password field while it breaks the rules. When it passes, the button is enabled
 * if the other field passes too.
 */
class OldPwdErrorProcessor extends BaseInputErrorProcessor {

    private final AdminpwdSettingActivity activity;

    OldPwdErrorProcessor(AdminpwdSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSuccess() {
        EditTextUtil.hideError(activity.mOldPwdView);
        activity.mBtnLayout.setEnabled(activity.mValidity.validate(activity.mNewPwdEditText.getText()
                .toString()) == ICheckInputValidity.ErrorCode.SUCCESS);
    }

    @Override
    protected void onTypeUnsupport() {
        EditTextUtil.showError(activity.mOldPwdView);
    }

    @Override
    protected void onLengthTooShort() {
        EditTextUtil.showError(activity.mOldPwdView);
    }

    @Override
    protected void onLengthTooLong() {
        EditTextUtil.showError(activity.mOldPwdView);
    }
}
