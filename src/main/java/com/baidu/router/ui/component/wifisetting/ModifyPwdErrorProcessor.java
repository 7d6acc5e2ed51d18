/*
 * Reacts to the results of the password check on the modify screen. A password that is too long,
 * or has unsupported characters, marks the password field as wrong, ticks the password checkbox
 * and shows a long toast. A passing check clears the mark and refreshes the save button.
 */
package com.baidu.router.ui.component.wifisetting;

import android.widget.Toast;

import com.baidu.router.R;
import com.baidu.router.util.inputcheck.BaseInputErrorProcessor;
import com.baidu.router.util.ui.EditTextUtil;
import com.baidu.router.util.ui.ToastUtil;

class ModifyPwdErrorProcessor extends BaseInputErrorProcessor {
    final WifiSettingModifyFragment fragment;

    ModifyPwdErrorProcessor(WifiSettingModifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onLengthTooLong() {
        EditTextUtil.showError(fragment.mPwdLayout);
        fragment.mBoxPwd.setChecked(true);
        ToastUtil.getInstance().showToast(R.string.wifi_pwd_length_inavailable_error, Toast.LENGTH_LONG);
    }

    @Override
    protected void onTypeUnsupport() {
        EditTextUtil.showError(fragment.mPwdLayout);
        fragment.mBoxPwd.setChecked(true);
        ToastUtil.getInstance().showToast(R.string.wifi_pwd_type_inavailable_error, Toast.LENGTH_LONG);
    }

    @Override
    protected void onSuccess() {
        EditTextUtil.hideError(fragment.mPwdLayout);

        // updateUIBtn runs only on a pass, so a failed check leaves the button state as it was.
        fragment.updateUIBtn();
    }
}
