package com.baidu.router.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.baidu.bdcvf.CertVerifier;
import com.baidu.router.R;
import com.baidu.router.model.startup.StartupData;
import com.baidu.router.ui.component.startup.CheckingFragment;
import com.baidu.router.ui.component.startup.IntrouductionFragment;

/**
 * Certificate check result of the start screen. Passed: the introduction on the first start,
 * else the check of the router and account; failed: a dialog whose only way out exits the app.
 */
class StartupVerifyCallback implements CertVerifier.ResultListener {

    final StartupActivity activity;
    final Bundle savedInstanceState;

    StartupVerifyCallback(StartupActivity activity, Bundle savedInstanceState) {
        this.activity = activity;
        this.savedInstanceState = savedInstanceState;
    }

    @Override
    public void onVerifyFail(int errcode) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.verify_failed_dialog_title)
                .setMessage(R.string.verify_failed_dialog_text)
                .setCancelable(false)
                .setPositiveButton(R.string.dialog_button_exit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BaseActivity.closeApplication();
                    }
                })
                .show();
    }

    @Override
    public void onVerifyOK() {
        activity.mContainerViewGroup = (ViewGroup) activity.findViewById(R.id.startup_container);
        // After a re-creation the fragment manager restores the fragment that was shown.
        if (savedInstanceState != null) {
            return;
        }
        Fragment fragment;
        String tag;
        if (StartupData.getInstance().isFirstStartup()) {
            fragment = IntrouductionFragment.newInstance();
            tag = IntrouductionFragment.FRAGMENT_TAG;
        } else {
            fragment = CheckingFragment.newInstance();
            tag = "CheckingFragment";
        }
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.startup_container, fragment, tag).commit();
    }
}
