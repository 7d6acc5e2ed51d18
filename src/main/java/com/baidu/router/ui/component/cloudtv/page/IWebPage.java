/*
 * Callbacks a web view client forwards to the page object that handles the current URL, plus
 * release for tearing it down.
 */
package com.baidu.router.ui.component.cloudtv.page;

import android.webkit.WebView;

public interface IWebPage {

    boolean shouldOverrideUrl(WebView webView, String url);

    void onPageStarted(WebView webView, String url);

    void onPageFinished(WebView webView, String url);

    void onProgressChanged(WebView webView, long newProgress);

    void onError(WebView webView, int errorCode, String failingUrl);

    void onReceiveTitle(WebView webView, String title);

    void release();
}
