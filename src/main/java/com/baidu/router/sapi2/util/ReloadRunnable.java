package com.baidu.router.sapi2.util;

import android.view.View;

/**
 * Hides the error view and reloads the current URL.
 */
class ReloadRunnable implements Runnable {

    final ReloadClickListener owner;

    ReloadRunnable(ReloadClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // INVISIBLE keeps the error view's layout space while hiding it.
        owner.errorView.setVisibility(View.INVISIBLE);
        owner.webView.loadUrl(owner.webView.getUrl());
    }
}
