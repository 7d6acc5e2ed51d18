/*
 * Maps request failures to a shared user reaction. processError first converts an SDK RouterError
 * into a RequestResult through CommonConvertSdkError, then processRequestResult switches on it:
 * the two account cases open a one-button dialog whose closing calls the matching registered
 * listener, the admin, binding, network and server cases show a toast, and each handled case
 * returns true. When the activity cannot host a dialog fragment, showDialog calls the dismiss
 * listener directly, so a caller waiting for the close still hears of it.
 */
package com.baidu.router.ui.component;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.baidu.router.R;
import com.baidu.router.service.CommonConvertSdkError;
import com.baidu.router.service.RequestResult;
import com.baidu.router.ui.component.dialog.AbstractRouterDialogFragment;
import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgOneBtn;
import com.baidu.router.util.ui.ToastUtil;
import com.baidu.routerapi.RouterError;
import com.baidu.routerapi.model.BindedBaiduUidInfo;

/**
 * Handles the request failures every screen treats alike: account not signed in or session
 * expired (a dialog; its listener hears when it closes), admin login no longer valid, router bound
 * elsewhere, phone not on the router's network, router's server unreachable (a toast). Returns
 * false for any other result, which the screen then handles itself.
 */
public class UIProcessCommonError implements IUIProcessCommonError {

    /** Told when the "account not signed in" dialog closes. */
    public interface IOnProcessBaiduAccountNotLoginListener {
        void onDismiss();
    }

    /** Told when the "session expired" dialog closes. */
    public interface IOnProcessBdussInvalidateListener {
        void onDismiss();
    }

    private final Activity mActivity;
    /**
     * Optional; when null the dialog still shows, but nobody is told when it closes.
     */
    private IOnProcessBaiduAccountNotLoginListener mNotLoginListener;
    private IOnProcessBdussInvalidateListener mBdussInvalidateListener;

    public UIProcessCommonError(Activity activity) {
        mActivity = activity;
    }

    public void setOnProcessBaiduAccountNotLoginListener(IOnProcessBaiduAccountNotLoginListener listener) {
        mNotLoginListener = listener;
    }

    public void setOnProcessBdussInvalidateListener(IOnProcessBdussInvalidateListener listener) {
        mBdussInvalidateListener = listener;
    }

    @Override
    public boolean processError(RouterError error) {
        return processRequestResult(new CommonConvertSdkError().convert(error));
    }

    @Override
    public boolean processRequestResult(RequestResult result) {
        // A null activity would throw in showDialog's getString, so the result is reported as not
        // handled instead.
        if (result == null || mActivity == null) {
            return false;
        }
        switch (result) {
            case FAIL_BAIDU_ACCOUNT_NOT_LOGIN:
                // The listener field is read when the dialog closes, not when it opens, so a
                // listener set while the dialog is up is the one told.
                showDialog(R.string.common_error_baidu_account_not_login, new AbstractRouterDialogFragment.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (mNotLoginListener != null) {
                            mNotLoginListener.onDismiss();
                        }
                    }
                });
                return true;
            case FAIL_INVALIDATE_BDUSS:
                showDialog(R.string.common_error_bduss_invalidate, new AbstractRouterDialogFragment.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (mBdussInvalidateListener != null) {
                            mBdussInvalidateListener.onDismiss();
                        }
                    }
                });
                return true;
            // Paired cases fall through to share one toast message.
            case FAIL_INVALIDATE_ADMIN_SIGN:
            case FAIL_ADMIN_NOT_LOGIN:
                ToastUtil.getInstance().showToast(R.string.common_error_admin_invalidate);
                return true;
            case FAIL_INVALIDATE_BIND:
            case FAIL_DEVICE_BIND_BY_ANOTHER:
                ToastUtil.getInstance().showToast(R.string.common_error_bind_invalidate);
                return true;
            case FAIL_NOT_IN_ROUTER_NETWORK:
                ToastUtil.getInstance().showToast(R.string.common_error_not_in_router_network);
                return true;
            case FAIL_TALK_SERVER:
                ToastUtil.getInstance().showToast(R.string.common_error_talk_server);
                return true;
            // Covers SUCCESS and every other result; the caller must deal with those itself.
            default:
                return false;
        }
    }

    /** Tells the user the router is bound to another account (named in info). */
    public void showBindAlert(BindedBaiduUidInfo info) {
        // A null info or a null name gives an empty string, so the message is formatted with ""
        // rather than the text "null".
        String name = info == null || info.baiduName == null ? "" : info.baiduName;
        showDialog(mActivity.getString(R.string.common_error_router_bound_to, name), null);
    }

    /** Tells the user the router is bound to no account, so binding may be tried again. */
    public void showUnbindAlert() {
        showDialog(mActivity.getString(R.string.common_error_router_not_bound), null);
    }

    /**
     * Callers must hold a non-null activity; only processRequestResult checks it before reaching
     * here.
     */
    private void showDialog(int messageResId, AbstractRouterDialogFragment.OnDismissListener dismissListener) {
        showDialog(mActivity.getString(messageResId), dismissListener);
    }

    private void showDialog(String message, AbstractRouterDialogFragment.OnDismissListener dismissListener) {
        // Dialog fragments need a FragmentActivity, and nothing is shown on a finishing activity;
        // the dismiss listener is still called at once so the caller can go on.
        if (!(mActivity instanceof FragmentActivity) || mActivity.isFinishing()) {
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
            return;
        }
        final DialogFragmentStyleTitleMsgOneBtn dialog = DialogFragmentStyleTitleMsgOneBtn
                .build((FragmentActivity) mActivity)
                .setTitle(R.string.common_error_title)
                .setMessage(message)
                .setButtonText(R.string.dialog_ok);
        // The single button only closes the dialog; any follow-up is left to the dismiss listener.
        dialog.setOnButtonClickListener(new DialogFragmentStyleTitleMsgOneBtn.OnButtonClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Null for the bind alerts, which need no follow-up.
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
    }
}
