package com.baidu.router.sapi2.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.router.R;
import com.baidu.sapi2.SapiWebView;

/**
 * Adds the app's own views to the sign-in page: the no-network view, whose reload button hides
 * it and loads the page again.
 */
public final class SapiWebViewUtil {

    private SapiWebViewUtil() {
    }

    public static void addCustomView(Context context, SapiWebView webView) {
        View errorView = LayoutInflater.from(context).inflate(R.layout.layout_sapi_network_unavailable, null);
        errorView.findViewById(R.id.btn_network_reload).setOnClickListener(new ReloadClickListener(webView, errorView));
        webView.setNoNetworkView(errorView);
    }
}
