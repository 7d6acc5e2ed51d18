/*
 * One-button dialog handler for RomUpgradeActivity that keeps the dialog type given at
 * construction. A click compares that type with STATUS_UPGRADED_DIALOG and does nothing further in
 * this listener.
 */
package com.baidu.router.ui;

import android.view.View;

import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgOneBtn;

class RomUpgradeDialogClickListener implements DialogFragmentStyleTitleMsgOneBtn.OnButtonClickListener {
    
    private final RomUpgradeActivity activity;
    private final int dialogType;
    
    RomUpgradeDialogClickListener(RomUpgradeActivity activity, int dialogType) {
        this.activity = activity;
        this.dialogType = dialogType;
    }
    
    public void onClick(View v) {
        
        if (dialogType == activity.STATUS_UPGRADED_DIALOG) {
        }
        
    }

}
