package com.baidu.smarthome.ui.component;

import android.view.View;

import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgOneBtn;

/**
 * The router could not be identified: its one button leaves the scan screen.
 */
class IdentifyFailedDialogListener implements DialogFragmentStyleTitleMsgOneBtn.OnButtonClickListener {
    final ScanDeviceFragment fragment;

    IdentifyFailedDialogListener(ScanDeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
