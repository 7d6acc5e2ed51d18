/*
 * Closes the host activity when the SapiWebView reports that its page flow has finished.
 */
package com.baidu.router.ui.startup.baidulogin;

import android.app.Activity;

import com.baidu.sapi2.SapiWebView;

class LoginFinishCallback implements SapiWebView.OnFinishCallback {
    final BaiduAccountLoginFragment fragment;

    LoginFinishCallback(BaiduAccountLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        Activity activity = fragment.getActivity();
        activity.finish();
    }
}
