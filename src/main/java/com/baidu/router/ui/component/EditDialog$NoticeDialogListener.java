package com.baidu.router.ui.component;

/**
 * Receives the button clicks of EditDialog together with the dialog instance.
 */
public interface EditDialog$NoticeDialogListener {
    public void onDialogPositiveClick(EditDialog dialog);
    
    public void onDialogNegativeClick(EditDialog dialog);
}
