/*
 * Ends the host activity with result code LOGIN_OK or LOGIN_FAIL for both callbacks, so a caller
 * that started it for result can branch on the outcome.
 */
package com.baidu.router.ui.startup.baidulogin;

import android.app.Activity;

public class NetDiskOnBindRouterListener implements IOnBindRouterListener {

    private BaiduAccountLoginFragment fragment;
    /**
     * LOGIN_OK is 1, the same as Activity.RESULT_FIRST_USER and not RESULT_OK (-1), so callers
     * must compare against these constants.
     */
    public static final int LOGIN_OK = 1;
    public static final int LOGIN_FAIL = 2;

    public NetDiskOnBindRouterListener(BaiduAccountLoginFragment fragment) {
        this.fragment = fragment;
    }

    private void finishWithResult(boolean valid) {
        Activity activity = fragment.getActivity();

        if (valid) {
            // The result is set before finish, so it is delivered to the caller when the activity
            // closes.
            activity.setResult(LOGIN_OK);
        } else {
            activity.setResult(LOGIN_FAIL);
        }
        activity.finish();

    }

    @Override
    public void onGetDefaultBindRouter(boolean valid) {
        finishWithResult(valid);
    }

    @Override
    public void onDoBindRouter(boolean valid) {
        finishWithResult(valid);
    }
}
