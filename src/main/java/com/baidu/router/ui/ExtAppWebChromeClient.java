package com.baidu.router.ui;

import android.webkit.WebChromeClient;

/**
 * Chrome client of the plug-in configuration page (the page's alerts and progress).
 */
class ExtAppWebChromeClient extends WebChromeClient {
    private final ExtAppConfigActivity activity;

    ExtAppWebChromeClient(ExtAppConfigActivity activity) {
        this.activity = activity;
    }
}
