/*
 * Runnable that, while the web view's load progress is still under 100, hands the stored payload
 * to the web view's jsHandler as message 1.
 */
package com.baidu.sapi2;

import android.os.Message;

class ProgressCheckTask implements Runnable {

    private String payload;
    final SapiWebView webView;

    ProgressCheckTask(SapiWebView webView) {
        this.webView = webView;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    @Override
    public void run() {
        if (webView.getProgress() < 100) {
            Message message = new Message();
            message.what = 1;
            message.obj = payload;
            webView.jsHandler.sendMessage(message);
            // Drops any other queued runs of this task from the handler.
            webView.jsHandler.removeCallbacks(this);
        }
    }
}
