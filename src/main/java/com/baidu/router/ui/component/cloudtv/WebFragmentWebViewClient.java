/*
 * Forwards WebView callbacks to a pluggable IWebPage, so the page logic can vary while one client
 * is installed. Page start, page finish, load errors and SSL errors first go through the base
 * WebViewClient and then to the page. The page also decides whether navigation is overridden.
 */
package com.baidu.router.ui.component.cloudtv;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.router.ui.component.cloudtv.page.IWebPage;

public final class WebFragmentWebViewClient extends WebViewClient {

    /**
     * setWebClientListenner must be called before the WebView fires any callback, because every
     * callback dereferences this field without a null check.
     */
    private IWebPage webPage;

    /**
     *
     * @return  web page listener of the fragment
     */
    public IWebPage getWebClientListener() {
        return webPage;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        this.webPage.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        this.webPage.onPageStarted(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // cloudtv page failed to load
        super.onReceivedError(view, errorCode, description, failingUrl);
        this.webPage.onError(view, errorCode, failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // cloudtv ssl error
        super.onReceivedSslError(view, handler, error);
        // SSL failures reuse the page's onError path with the fixed code -1909 and the view's
        // current URL. The base call before it cancels the load by default.
        this.webPage.onError(view, -1909, view.getUrl());
    }

    /**
     * set web page listener of the fragment
     *
     * @param webPage
     */
    public void setWebClientListenner(IWebPage webPage) {
        this.webPage = webPage;
    }
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The super branch runs only when the page returns false. For AbstractWebPage subclasses,
        // which always return true, WebView never loads a URL by itself.
        return webPage.shouldOverrideUrl(view, url) ? true : super
                .shouldOverrideUrlLoading(view, url);
    }

}
