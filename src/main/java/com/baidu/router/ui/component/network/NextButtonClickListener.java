package com.baidu.router.ui.component.network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.baidu.router.service.StartupService;

/**
 * Next on the PPPoE form: both fields are checked, then the switch is confirmed, binding the
 * startup service first when needed.
 */
class NextButtonClickListener implements View.OnClickListener {
    final PPPOEFragment fragment;

    NextButtonClickListener(PPPOEFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.checkInputValidate()) {
            return;
        }
        if (fragment.mStartupService != null) {
            fragment.showConfirmDialog(fragment.mNetType);
        } else if (fragment.mConnection == null) {
            Activity activity = fragment.getActivity();
            fragment.mConnection = new PPPOEServiceConnection(fragment);
            activity.bindService(new Intent(activity, StartupService.class), fragment.mConnection,
                    Context.BIND_AUTO_CREATE);
        }
    }
}
