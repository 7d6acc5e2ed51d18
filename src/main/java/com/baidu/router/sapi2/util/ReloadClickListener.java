package com.baidu.router.sapi2.util;

import android.view.View;

import com.baidu.sapi2.SapiWebView;

/**
 * Reloads the web view when the error view is clicked.
 */
final class ReloadClickListener implements View.OnClickListener {

    final SapiWebView webView;
    final View errorView;

    ReloadClickListener(SapiWebView webView, View errorView) {
        this.webView = webView;
        this.errorView = errorView;
    }

    @Override
    public void onClick(View v) {
        webView.post(new ReloadRunnable(this));
    }
}
