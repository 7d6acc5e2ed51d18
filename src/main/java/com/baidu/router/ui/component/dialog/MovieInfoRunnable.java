package com.baidu.router.ui.component.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.baidu.router.service.StartupService;

/**
 * The OK button of the "admin login no longer valid" dialog: sends the password to the router,
 * binding the startup service first when needed.
 */
class MovieInfoRunnable implements View.OnClickListener {

    final DialogFragmentAdminInvalidate dialog;

    MovieInfoRunnable(DialogFragmentAdminInvalidate dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.showLoginProgressDialog();
        if (dialog.mStartupService != null) {
            login(dialog);
        } else if (dialog.mConnection == null) {
            dialog.mConnection = new AdminServiceConnection(dialog);
            Activity activity = dialog.getActivity();
            activity.bindService(new Intent(activity, StartupService.class), dialog.mConnection,
                    Context.BIND_AUTO_CREATE);
        }
    }

    static void login(DialogFragmentAdminInvalidate dialog) {
        String password = dialog.mEdit.getText().toString();
        dialog.mStartupService.adminLogin(password, new AdminInvalidateLoginListener(dialog));
    }
}
