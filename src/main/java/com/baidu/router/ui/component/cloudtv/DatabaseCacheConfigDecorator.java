/*
 * Wraps another DefaultWebViewConfig: the wrapped set-up runs first, then DOM storage and
 * databases are turned on and the default cache mode is set, so these settings override whatever
 * the wrapped config chose for them.
 */
package com.baidu.router.ui.component.cloudtv;

import android.webkit.WebSettings;
import android.webkit.WebView;

/** Adds the pages' own storage (DOM storage and databases) to another set-up. */
public class DatabaseCacheConfigDecorator extends DefaultWebViewConfig {
    private final DefaultWebViewConfig config;

    public DatabaseCacheConfigDecorator(DefaultWebViewConfig config) {
        this.config = config;
    }

    @Override
    public void config(WebView webView) {
        config.config(webView);
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }
}
