package com.baidu.router.ui.component.cloudtv;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;

/** The web view's plain set-up for the cloud TV pages: script on, pages fit the screen. */
public class DefaultWebViewConfig {

    @SuppressLint("SetJavaScriptEnabled")
    public void config(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }
}
