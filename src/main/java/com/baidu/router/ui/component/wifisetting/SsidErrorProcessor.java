/*
 * Reacts to the results of the SSID check on the modify screen. An SSID that is empty, too long or
 * of an unsupported type marks the field as wrong and shows a long toast for that case. A passing
 * check clears the mark and refreshes the save button. Unlike ModifyPwdErrorProcessor, it also
 * handles the empty case and ticks no checkbox.
 */
package com.baidu.router.ui.component.wifisetting;

import android.widget.Toast;

import com.baidu.router.R;
import com.baidu.router.util.inputcheck.BaseInputErrorProcessor;
import com.baidu.router.util.ui.EditTextUtil;
import com.baidu.router.util.ui.ToastUtil;

class SsidErrorProcessor extends BaseInputErrorProcessor {
    final WifiSettingModifyFragment fragment;

    SsidErrorProcessor(WifiSettingModifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onEmptyError() {
        EditTextUtil.showError(fragment.mEditSsidLayout);
        ToastUtil.getInstance().showToast(R.string.wifi_ssid_empty_error, Toast.LENGTH_LONG);
    }

    @Override
    protected void onLengthTooLong() {
        EditTextUtil.showError(fragment.mEditSsidLayout);
        ToastUtil.getInstance().showToast(R.string.wifi_ssid_length_inavailable_error, Toast.LENGTH_LONG);
    }

    @Override
    protected void onTypeUnsupport() {
        EditTextUtil.showError(fragment.mEditSsidLayout);
        ToastUtil.getInstance().showToast(R.string.wifi_ssid_type_inavailable_error, Toast.LENGTH_LONG);
    }

    @Override
    protected void onSuccess() {
        EditTextUtil.hideError(fragment.mEditSsidLayout);

        // The button state is recomputed only on a pass; any failing case leaves it as it was.
        fragment.updateUIBtn();
    }
}
