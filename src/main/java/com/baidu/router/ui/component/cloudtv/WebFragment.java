/*
 * Hosts a web view whose first URL comes from the arguments and is loaded at the end of
 * onCreateView, once the view is configured. Each loadUrl releases the previous page object, gets
 * a new one from WebPageFactory, and routes the web view client's callbacks to it through a
 * PageEvents wrapper, which also tells the optional IWebListener and shows the reload view on
 * errors; the chrome client calls mPage directly. Script handlers are kept by message id on one
 * JSMessage that stays the same across page loads.
 */
package com.baidu.router.ui.component.cloudtv;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.baidu.router.R;
import com.baidu.router.ui.component.cloudtv.page.AbstractWebPage;
import com.baidu.router.ui.component.cloudtv.page.IWebPage;
import com.baidu.router.ui.component.cloudtv.page.JSMessage;
import com.baidu.router.ui.component.cloudtv.page.WebPageFactory;

/**
 * Shows web pages in a web view. Each URL gets the page object WebPageFactory makes for it, which
 * decides how its links are followed; the pages' script reaches the app as "Android".
 */
public class WebFragment extends Fragment {

    /** Hears what the web view does, for the screen that holds the fragment. */
    public interface IWebListener {
        void onReceiveTitle(WebFragment fragment, String title);

        void onProgressChanged(WebFragment fragment, long progress);

        void onPageStarted(WebFragment fragment, String url);

        void onPageFinished(WebFragment fragment, String url);
    }

    private static final String KEY_URL = "url";

    private WebView mWebView;
    private View mReloadView;
    /**
     * setWebViewConfig only has an effect before onCreateView, since config runs there once.
     */
    private DefaultWebViewConfig mConfig = new DefaultWebViewConfig();
    private IWebListener mWebListener;
    private final JSMessage mJSMessage = new JSMessage();
    /**
     * One client for the fragment's whole life; only its listener is swapped for each page, so
     * setWebViewClient is never called again.
     */
    private final WebFragmentWebViewClient mWebViewClient = new WebFragmentWebViewClient();
    private AbstractWebPage mPage;

    public static WebFragment newInstance(String url) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    public void setWebViewConfig(DefaultWebViewConfig config) {
        mConfig = config;
    }

    public void setWebListener(IWebListener listener) {
        mWebListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cloudtv_web_fragment, container, false);
        mWebView = (WebView) view.findViewById(R.id.cloudtv_web_view);
        mReloadView = view.findViewById(R.id.cloudtv_reload);
        mReloadView.setOnClickListener(new ReloadClickListener(this));
        // The configuration, the script bridge and both clients are set before the first loadUrl
        // below, so the first page already loads with them.
        mConfig.config(mWebView);
        mWebView.addJavascriptInterface(mJSMessage, "Android");
        mWebView.setWebViewClient(mWebViewClient);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // mPage is set by loadUrl at the end of onCreateView, before the web view starts
                // loading, so it exists when these callbacks arrive.
                mPage.onReceiveTitle(view, title);
                if (mWebListener != null) {
                    mWebListener.onReceiveTitle(WebFragment.this, title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mPage.onProgressChanged(view, newProgress);
                if (mWebListener != null) {
                    mWebListener.onProgressChanged(WebFragment.this, newProgress);
                }
            }
        });
        // The arguments must come from newInstance; a fragment created any other way has none, and
        // getArguments() is null here.
        loadUrl(getArguments().getString(KEY_URL));
        return view;
    }

    /** Loads a URL under the page object made for it. */
    public void loadUrl(String url) {
        // Must be called after onCreateView, because mReloadView and mWebView are used unchecked;
        // the page being replaced is released before the new one is made.
        if (mPage != null) {
            mPage.release();
        }
        mPage = WebPageFactory.createWebPage(url);
        mPage.setWebFragment(this);
        mWebViewClient.setWebClientListenner(new PageEvents(mPage));
        // Hides the reload view left by an earlier error; onError shows it again if this load
        // fails too.
        mReloadView.setVisibility(View.GONE);
        mWebView.loadUrl(url);
    }

    public void reload() {
        mReloadView.setVisibility(View.GONE);
        mWebView.reload();
    }

    public String getUrl() {
        return mWebView.getUrl();
    }

    public boolean canGoBack() {
        return mWebView.canGoBack();
    }

    public void goBack() {
        mWebView.goBack();
    }

    public WebView getWebView() {
        return mWebView;
    }

    public void addJSMessageHandler(int messageId, JSMessage.JSHandler handler) {
        mJSMessage.addHandler(messageId, handler);
    }

    public void removeJSMessageHandler(int messageId) {
        mJSMessage.removeHandler(messageId);
    }

    @Override
    public void onDestroyView() {
        if (mPage != null) {
            mPage.release();
        }
        // After this, getUrl, goBack and the other web view methods must not be called until a new
        // view is created.
        mWebView.destroy();
        super.onDestroyView();
    }

    /** Hands the web view's events to the page, and tells the listener and the reload view. */
    private class PageEvents implements IWebPage {
        private final IWebPage page;

        PageEvents(IWebPage page) {
            this.page = page;
        }

        /**
         * The answer comes from the page alone; the listener is not asked.
         */
        @Override
        public boolean shouldOverrideUrl(WebView webView, String url) {
            return page.shouldOverrideUrl(webView, url);
        }

        @Override
        public void onPageStarted(WebView webView, String url) {
            page.onPageStarted(webView, url);
            if (mWebListener != null) {
                mWebListener.onPageStarted(WebFragment.this, url);
            }
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            page.onPageFinished(webView, url);
            if (mWebListener != null) {
                mWebListener.onPageFinished(WebFragment.this, url);
            }
        }

        /**
         * This and onReceiveTitle reach only the page; the listener hears them from the chrome
         * client instead.
         */
        @Override
        public void onProgressChanged(WebView webView, long newProgress) {
            page.onProgressChanged(webView, newProgress);
        }

        /**
         * Besides the page's own handling, the reload view is shown; reload and loadUrl hide it
         * again.
         */
        @Override
        public void onError(WebView webView, int errorCode, String failingUrl) {
            page.onError(webView, errorCode, failingUrl);
            mReloadView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceiveTitle(WebView webView, String title) {
            page.onReceiveTitle(webView, title);
        }

        @Override
        public void release() {
            page.release();
        }
    }
}
