package com.baidu.router.ui;

import android.view.View;

import com.baidu.router.mediabackup.MediaBackupSavedStatusHelper;
import com.baidu.router.util.RouterLog;
import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgTwoBtn;

/**
 * Answers the "other router or other disk" question: continue forgets the old backup place and
 * backs up again; exit leaves the backup stopped.
 */
class ContinueBackupConfirmListener implements DialogFragmentStyleTitleMsgTwoBtn.OnButtonClickListener {
    private final MediaBackupControlActivity activity;
    private final int errorType;

    ContinueBackupConfirmListener(MediaBackupControlActivity activity, int errorType) {
        this.activity = activity;
        this.errorType = errorType;
    }

    @Override
    public void onLeftClick(View clickView) {
    }

    @Override
    public void onRightClick(View clickView) {
        RouterLog.d("MediaBackupControlActivity", "continue backup after error " + errorType);
        MediaBackupSavedStatusHelper.cleanOldBackupInfo();
        activity.updateBackupStatus(true);
    }
}
