/*
 * Dismisses the DialogFragmentUpgradeBoth dialog, then asks it to exit the app, without notifying
 * its click listener.
 */
package com.baidu.router.ui.component.dialog.upgrade;

import android.view.View;

class ExitAppClickListener implements View.OnClickListener {
    final DialogFragmentUpgradeBoth dialog;

    ExitAppClickListener(DialogFragmentUpgradeBoth dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        dialog.exitApp();
    }
}
