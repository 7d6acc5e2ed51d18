/*
 * Save-button handler for the SSID. If the typed SSID equals the one in use, the field is marked
 * wrong and a toast is shown; otherwise the confirm dialog opens.
 */
package com.baidu.router.ui.component.wifisetting;

import android.view.View;

import com.baidu.router.R;
import com.baidu.router.util.ui.EditTextUtil;
import com.baidu.router.util.ui.ToastUtil;

class SsidConfirmClickListener implements View.OnClickListener {
    final WifiSettingModifyFragment fragment;

    SsidConfirmClickListener(WifiSettingModifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // This is an exact, case-sensitive match; a null mSsidUsed never matches, so the dialog
        // opens.
        if (fragment.mEditSsid.getText().toString().equals(fragment.mSsidUsed)) {
            EditTextUtil.showError(fragment.mEditSsidLayout);
            ToastUtil.getInstance().showToast(R.string.wifi_ssid_is_same);
        } else {
            fragment.showAlertDialog();
        }
    }
}
