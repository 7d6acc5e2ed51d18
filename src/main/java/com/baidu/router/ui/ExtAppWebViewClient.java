package com.baidu.router.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the plug-in configuration page's links inside its own web view.
 */
class ExtAppWebViewClient extends WebViewClient {
    private final ExtAppConfigActivity activity;

    ExtAppWebViewClient(ExtAppConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
