/*
 * A progress dialog for an OpenFileDialog download that writes progress and rate into views held
 * by the owning dialog, skipping any that are null. Releasing the back key marks the flow finished
 * and dismisses the dialog. It then runs dialog.mRun on a new thread, or pauses a transfer-list
 * task that was not already running, and finishes the owner.
 */
package com.baidu.router.ui.component.netdisk;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

import com.baidu.router.R;

class OpenFileProgressDialog extends Dialog {

    private Context context;
    final OpenFileDialog dialog;

    protected OpenFileProgressDialog(OpenFileDialog dialog, Context context) {
        super(context, R.style.PlusOneDialog);
        this.context = context;
        this.dialog = dialog;
    }

    public void updateProgress(int progress) {
        if (dialog.openFileProgressBar != null) {
            dialog.openFileProgressBar.setProgress(progress);
        }
    }

    public void updateRate(String rate) {
        if (dialog.mRateView != null) {
            dialog.mRateView.setText(rate);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {
            dialog.isFinishDialog = true;
            dialog.dismissDialog();
            if (!dialog.isTransferListTask) {
                Thread thread = new Thread(dialog.mRun);
                thread.start();
            } else {
                if (dialog.mTask != null
                        && !dialog.isTransferListRunningTask) {
                    dialog.mTask.pause();
                }
            }
            dialog.finish();
        }
        // Returns true for every key without calling super, so the default Dialog key-up handling
        // never runs.
        return true;
    }

    /**
     * The argument is ignored and false is always passed on, so this method can never enable
     * cancel on touch outside.
     */
    @Override
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        super.setCanceledOnTouchOutside(false);
    }
};
