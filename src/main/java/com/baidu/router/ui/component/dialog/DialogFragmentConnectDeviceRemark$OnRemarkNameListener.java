package com.baidu.router.ui.component.dialog;

/**
 * Callback that receives the remark name as a String.
 */
public interface DialogFragmentConnectDeviceRemark$OnRemarkNameListener {
    void onRemarkName(final String name);
}
