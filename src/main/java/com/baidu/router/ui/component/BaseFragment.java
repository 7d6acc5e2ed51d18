/*
 * Fragment base class that gives subclasses progress-dialog helpers, shared error handling and an
 * entry point to the login error screen, all tied to the host activity. Each dialog helper builds
 * a new CustomDialogUtil for the current activity and does nothing when getActivity() is null, as
 * it is while the fragment is detached. Both error methods hand their argument to a new
 * UIProcessCommonError built on every call and return its result unchanged.
 */
package com.baidu.router.ui.component;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.baidu.router.service.RequestResult;
import com.baidu.router.ui.startup.baidulogin.ErrorBaiduAccountLoginActivity;
import com.baidu.router.util.ui.CustomDialogUtil;
import com.baidu.routerapi.RouterError;

public class BaseFragment extends Fragment implements IUIProcessCommonError {
    private static final String TAG = "BaseFragment";

    public void dismissProgressDialog() {
        if (getActivity() != null) {
        	CustomDialogUtil progressDailogUtil = new CustomDialogUtil(getActivity());
        	progressDailogUtil.dismissProgressDialog();
        }
    }

    public void showProgressDialog(String content, boolean cancelable) {
        if (getActivity() != null) {
        	CustomDialogUtil progressDailogUtil = new CustomDialogUtil(getActivity());
            progressDailogUtil.showProgressDialog(content, cancelable);
        }
    }

    /**
     * Both listeners are attached before the dialog is shown, so they are in place for any cancel
     * or dismiss that follows.
     */
    protected void showProgressDialog(String content, boolean cancelable,
            DialogInterface.OnCancelListener cancelListener, DialogInterface.OnDismissListener dismissListener) {
        if (getActivity() != null) {
        	CustomDialogUtil progressDailogUtil = new CustomDialogUtil(getActivity());
        	progressDailogUtil.setOnCanceListener(cancelListener);
        	progressDailogUtil.setOnDissmissListener(dismissListener);
        	progressDailogUtil.showProgressDialog(content, cancelable);
        }
    }

    @Override
    public boolean processError(RouterError errorCode) {
    	// getActivity() is passed as is, so it may be null if this runs while the fragment is
    	// detached.
    	UIProcessCommonError uiProcessCommonError = new UIProcessCommonError(getActivity());
    	return uiProcessCommonError.processError(errorCode);
    }
    
    @Override
    public boolean processRequestResult(RequestResult result) {
    	UIProcessCommonError uiProcessCommonError = new UIProcessCommonError(getActivity());
    	return uiProcessCommonError.processRequestResult(result);
    }

    /**
     * Starts the login error activity, using the host activity as the context.
     */
    protected void performBaiduAccountLogin() {
        Intent intent = new Intent(getActivity(), ErrorBaiduAccountLoginActivity.class);
        startActivity(intent);
    }

    /**
     * Empty by default; subclasses may override it.
     */
    protected void onBaiduAccountLoginAlertCancel() {
    }
}
