/*
 * Callback pair for a dialog's OK and cancel button clicks.
 */
package com.baidu.router.ui.component;

public interface DialogCtrListener {
    void onOkBtnClick();
    
    void onCancelBtnClick();
}
