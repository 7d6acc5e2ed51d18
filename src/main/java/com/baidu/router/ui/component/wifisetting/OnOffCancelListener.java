/*
 * Runs when the on/off dialog is cancelled: both network switches are reset from the stored 2.4G
 * and 5G enabled flags, which undoes the pending toggle.
 */
package com.baidu.router.ui.component.wifisetting;

import com.baidu.router.ui.component.dialog.AbstractRouterDialogFragment;

class OnOffCancelListener implements AbstractRouterDialogFragment.OnCancelListener {
    final WifiSettingOnOffFragment fragment;

    OnOffCancelListener(WifiSettingOnOffFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        fragment.mBox24.setCheckedState(fragment.mInfo24.isEnable());
        fragment.mBox5.setCheckedState(fragment.mInfo5.isEnable());
    }
}
