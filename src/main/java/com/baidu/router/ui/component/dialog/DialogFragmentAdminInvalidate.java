/*
 * Password prompt built on a parent dialog that has an edit field, a button and a progress view.
 * initUI adds a text watcher, sets the hint from the BUNDLE_EDIT_HINT argument or a default
 * string, wires the button, and starts with the password error hidden. On success,
 * onVerifyPasswordSuccess closes the dialog, shows a toast and calls the optional listener, in
 * that order, and onDestroy unbinds the service connection when one is held.
 */
package com.baidu.router.ui.component.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.baidu.router.R;
import com.baidu.router.service.StartupService;
import com.baidu.router.util.ui.ToastUtil;

/**
 * A Fragment dialog to verify the administrator's password.
 */
public class DialogFragmentAdminInvalidate extends DialogFragmentStyleTitleMsgPwdEditOneBtn {
    private static final String TAG = "DialogFragmentAdminInvalidate";

    /**
     * Package-private; onDestroy unbinds mConnection and clears both fields.
     */
    StartupService mStartupService;
    AdminServiceConnection mConnection;

    private IOnAdminLoginSuccessListener mOnAdminLoginSuccessListener;

    public static DialogFragmentAdminInvalidate build(FragmentActivity act) {
        DialogFragmentAdminInvalidate dialogAdminInvalidate = new DialogFragmentAdminInvalidate();
        dialogAdminInvalidate.prepare(act);
        return dialogAdminInvalidate;
    }

    /**
     * The progress view comes from the parent class; these two methods switch it between shown and
     * gone.
     */
    final void showLoginProgressDialog() {
        mProgress.setVisibility(View.VISIBLE);

    }

    protected final void dismissLoginProgressDialog() {
        mProgress.setVisibility(View.GONE);
    }

    @Override
    protected void initUI(View view, Bundle savedInstanceState) {
        super.initUI(view, savedInstanceState);

        mEdit.addTextChangedListener(new PasswordTextWatcher(this));
        // The bundle is read without a null check, so it must be non-null here; an empty or absent
        // hint falls back to the default string.
        String editHint = savedInstanceState.getString("BUNDLE_EDIT_HINT");
        if (TextUtils.isEmpty(editHint)) {
            mEdit.setHint(R.string.admin_invalidate_hint);
        } else {
            mEdit.setHint(editHint);
        }
        mBtn.setOnClickListener(new MovieInfoRunnable(this));

        hidePwdError();
    }

    @Override
    public void onDestroy() {
        // Unbinding needs an attached activity; if getActivity returns null the connection is
        // kept. Clearing the fields afterwards stops a second unbind.
        if (mConnection != null) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.unbindService(mConnection);
                mConnection = null;
                mStartupService = null;
            }
        }
        super.onDestroy();
    }

    /**
     * Dismiss runs before the listener, so the listener is called once the dialog is already
     * closing.
     */
    protected void onVerifyPasswordSuccess() {
        // hide login dialog
        dismiss();
        // display toast
        ToastUtil.getInstance().showToast(R.string.admin_invalidate_login_success);
        if (mOnAdminLoginSuccessListener != null) {
            mOnAdminLoginSuccessListener.onAdminLoginSuccess();
        }
    }

    public void setOnAdminLoginSuccessListener(IOnAdminLoginSuccessListener listener) {
        mOnAdminLoginSuccessListener = listener;
    }

    public interface IOnAdminLoginSuccessListener {
        void onAdminLoginSuccess();
    }
}
