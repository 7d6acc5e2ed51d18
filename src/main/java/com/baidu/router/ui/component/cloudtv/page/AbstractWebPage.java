/*
 * Base IWebPage that keeps the page's own URL and its hosting WebFragment, and leaves most
 * callbacks empty. shouldOverrideUrl asks the subclass hook first. If the hook declines, the URL
 * is loaded through the fragment rather than by WebView. release removes the subclass's JS
 * handlers and drops the fragment.
 */
package com.baidu.router.ui.component.cloudtv.page;

import android.webkit.WebView;

import com.baidu.router.ui.component.cloudtv.WebFragment;

public abstract class AbstractWebPage implements IWebPage {
    protected final String mUrl;
    protected WebFragment mWebFragment;

    public AbstractWebPage(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    public WebFragment getWebFragment() {
        return mWebFragment;
    }

    @Override
    public void onError(WebView view, int errorCode, String failingUrl) {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }

    @Override
    public void onPageStarted(WebView view, String url) {
    }

    @Override
    public void onProgressChanged(WebView view, long newProgress) {
    }

    protected abstract boolean onShouldOverrideUrl(WebView view, String url);

    @Override
    public void onReceiveTitle(WebView view, String title) {
    }

    @Override
    public void release() {
        removeJsHandler();
        this.mWebFragment = null;
    }

    protected abstract void removeJsHandler();

    public void setWebFragment(WebFragment webFragment) {
        this.mWebFragment = webFragment;
    }

    @Override
    public boolean shouldOverrideUrl(WebView view, String url) {
        if (!onShouldOverrideUrl(view, url)) {
            if (mWebFragment != null) {
                this.mWebFragment.loadUrl(url);
            }
        }
        // Always true, so WebView never navigates by itself. When no fragment is set, for example
        // after release, a URL the hook declines is simply dropped.
        return true;
    }
}
