package com.baidu.sapi2;

/**
 * Part of the sign-in page stand-in: loads the page that waited for a script callback.
 */
class PostLoadTask implements Runnable {

    final JsHandler handler;

    PostLoadTask(JsHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        String url = handler.webView.pendingUrl;
        handler.webView.pendingUrl = null;
        handler.webView.loadUrl(url);
    }
}
