/*
 * Wraps the SapiAccountManager session, exposing its stored values, and handles account-level
 * error codes from router requests. An invalid-login code calls resetAccountInfo to tear down
 * per-account caches and workers, then shows a re-login dialog whose button and cancel listeners
 * both call redirectToAccountPage. The dialogs map, keyed by activity class name, holds the dialog
 * shown for each screen, so a burst of errors yields one dialog, and redirectToAccountPage removes
 * that entry again. One shared instance comes from getInstance.
 */
package com.baidu.router.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.router.R;
import com.baidu.router.RouterApplication;
import com.baidu.router.filetransfer.task.NetDiskTaskManager;
import com.baidu.router.ui.AccountMgrActivity;
import com.baidu.router.ui.IntroLoginRegisterActivity;
import com.baidu.router.util.FileDiffOperator;
import com.baidu.router.util.RouterLog;
import com.baidu.router.util.config.PersonalConfig;
import com.baidu.router.util.imageloader.ImageLoaderHelper;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.utils.enums.SocialType;

import java.util.HashMap;

/**
 * 平台账号操作类
 */
public final class AccountUtils {

    /**
     * Code that commonErrorHandling treats as an invalid login, triggering the reset and the
     * re-login dialog.
     */
    public static final int RESULT_BDUSS_INVALID = -6;

    public static final int UER_NOT_ACTIVATED = -3;

    public static final int USERNAME_PASSWORD_VERIFY_FAILED = -1;

    /**
     * Code that commonErrorHandling only logs yet still reports as handled.
     */
    public static final int RESULT_NOT_TEST_USER = -25;

    /**
     * Shared, mutable choice of credential kind; starts as BDUSS.
     */
    public static AuthType authType = AuthType.BDUSS;

    private HashMap<String, Dialog> dialogs = new HashMap<String, Dialog>();

    /**
     * Package-private, so instances come only from AccountUtilsHolder.
     */
    AccountUtils() {
    }

    final void redirectToAccountPage(Activity activity, String className) {
        // Dropping the entry first lets the next invalid-login error build a fresh dialog for this
        // screen.
        dialogs.remove(className);

        // The destination depends on the session state when the dialog closes, not when the error
        // arrived.
        if (SapiAccountManager.getInstance().isLogin()) {
            Intent intent = new Intent(activity, AccountMgrActivity.class);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, IntroLoginRegisterActivity.class);
            activity.startActivity(intent);
        }
    }

    public static AccountUtils getInstance() {
        return AccountUtilsHolder.instance;
    }

    public enum AuthType {
        BDUSS, AccessToken
    }

    /**
     * Returns true for the codes handled here, -6 and -25, and false for any other, so callers can
     * fall back to their own handling; for example errno -1 returns false and changes nothing.
     */
    public boolean commonErrorHandling(Activity activity, int errno) {
        RouterLog.d("AccountUtils", "commonErrorHandling(), errno="
                + errno + ", fromActivity=" + activity);
        boolean ret;
        switch (errno) {
        case RESULT_BDUSS_INVALID:

            // remove AccountUtils cached info
            resetAccountInfo(activity);
            // display login dialog
            String className = activity.getComponentName().getClassName();
            Dialog currDialog = dialogs.get(className);
            // A dialog is built only when the activity is not finishing and none is showing for
            // this class; a second -6 while the first dialog is up still resets account info but
            // adds no dialog.
            if ((!activity.isFinishing()) && (currDialog == null || !currDialog.isShowing())) {
                DialogInterface.OnClickListener clickListener =
                        new AccountDialogClickListener(this, activity, className);
                DialogInterface.OnCancelListener cancelListener =
                        new AccountDialogCancelListener(this, activity, className);

                AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setTitle(R.string.log_in_again)
                    .setMessage(R.string.not_login_yet)
                    .setPositiveButton(R.string.confirm_label, clickListener)
                    .setOnCancelListener(cancelListener).create();

                // Touching outside cannot dismiss it, but the back key still cancels it, which the
                // cancel listener turns into the same redirect.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                // Stored after show so the check above finds it on the next error.
                dialogs.put(className, dialog);
            }

            ret = true;
            break;
        case RESULT_NOT_TEST_USER:
            RouterLog.d("AccountUtils", "Common.result_not_test_user:" + errno);
            ret = true;
            break;
        default:
            ret = false;
            break;
        }
        return ret;
    }

    public String getAccountInfo() {
        return getUid();
    }

    /**
     * Gives an empty string instead of null when the session has no bduss; the other session
     * getters below return the session value unchanged.
     */
    public String getBduss() {
        String bduss = SapiAccountManager.getInstance().getSession("bduss");
        if (bduss == null) {
            bduss = "";
        }
        return bduss;
    }

    public String getPToken() {
        return SapiAccountManager.getInstance().getSession("ptoken");
    }

    public String getSToken() {
        return SapiAccountManager.getInstance().getSession("stoken");
    }

    /**
     * Non-social accounts and any social type without its own case both get the email label.
     */
    public String getSocialName() {
        String socialName = null;

        if (!isSocialType()) {
            socialName = RouterApplication.getInstance().getString(R.string.email_label);
        } else {
            SocialType type = SapiAccountManager.getInstance().getSession().getSocialType();

            switch (type) {
                case SINA_WEIBO:
                    socialName = RouterApplication.getInstance().getString(R.string.sina_label);
                    break;
                case QQ:
                    socialName = RouterApplication.getInstance().getString(R.string.tencent_label);
                    break;
                case QZONE:
                    socialName = RouterApplication.getInstance().getString(R.string.tencent_zone);
                    break;
                case RENREN:
                    socialName = RouterApplication.getInstance().getString(R.string.renren_label);
                    break;
                case TENCENT_WEIBO:
                    socialName = RouterApplication.getInstance()
                            .getString(R.string.tencent_weibo_label);
                    break;
                default:
                    socialName = RouterApplication.getInstance().getString(R.string.email_label);
                    break;
            }
        }

        return socialName;

    }

    public SocialType getSocialType() {
        return SapiAccountManager.getInstance().getSession().getSocialType();
    }

    public String getUid() {
        return SapiAccountManager.getInstance().getSession("uid");
    }

    public String getUserName() {
        return SapiAccountManager.getInstance().getSession("displayname");
    }

    /**
     * True only when the session bduss is exactly "ANONYMOUS"; a null or empty bduss gives false.
     */
    public boolean isAnonymous() {
        boolean isAnonymous = false;
        String bduss = SapiAccountManager.getInstance().getSession("bduss");
        if (!TextUtils.isEmpty(bduss)) {
            isAnonymous = "ANONYMOUS".equals(bduss);
        }

        return isAnonymous;
    }

    public boolean isLogin() {
        return SapiAccountManager.getInstance().isLogin();
    }

    public boolean isSocialType() {
        return SapiAccountManager.getInstance().getSession().isSocialAccount();
    }

    /**
     * All steps run in order inside one try block, so an exception is logged and every later step
     * is skipped. The old bduss is read first because the background task hands it to
     * FileSystemProviderHelper before closing the database.
     */
    public void resetAccountInfo(Context context) {
        // clear cache
        try {
            String accessToken = getBduss();
            RouterLog.d("AccountUtils", "commonErrorHandling() invalidate old token=" + accessToken);
            // The database close runs on its own thread, so this method returns without waiting
            // for it.
            Thread thread = new Thread(new BdussInvalidateTask(accessToken, context));
            thread.start();
            // The diff config is set up again only when FileDiffOperator reports it did not
            // succeed.
            if (!FileDiffOperator.isSuccessful()) {
                FileDiffOperator.initDiffConfig();
            }

            // shut down thread pool
            NetDiskTaskManager.getInstance().shutDownTaskManager();
            // clear image cache
            ImageLoaderHelper.getInstance().clearMemoryCache();
            ImageLoaderHelper.getInstance().clearDiskCache();
            // destroy my config
            PersonalConfig.destroyMyConfig();

            RouterLog.d("AccountUtils", "in AccountUtils resetAccountInfo");
        } catch (Exception e) {
            RouterLog.e("AccountUtils", "resetAccountInfo error:" + e.toString(), e);
        }
    }

}
