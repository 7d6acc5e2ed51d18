/*
 * Turns a queued code string into a call of the page's JavaScript function functionName with the
 * escaped code and token, then removes pending progress checks from this handler.
 */
package com.baidu.sapi2;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

/**
 * 回调处理器
 */
class JsHandler extends Handler {

    final SapiWebView webView;

    String functionName;
    String token;

    JsHandler(SapiWebView webView) {
        this.webView = webView;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages without a payload are dropped, which skips onCallbackHandled too.
        if (msg.obj == null) {
            return;
        }
        String codePair = (String) msg.obj;
        // The call needs both functionName and token to be non-empty; the steps after this block
        // run either way.
        if (!TextUtils.isEmpty(functionName) && !TextUtils.isEmpty(token)) {
            // 触发前端回调函数
            String js = String.format("javascript:%s('%s','%s');", functionName,
                    escapeJsString(codePair), escapeJsString(token));
            webView.loadUrl(js);
            if (!TextUtils.isEmpty(webView.pendingUrl)) {
                post(new PostLoadTask(this));
            }
        }
        webView.onCallbackHandled();
        removeCallbacks(webView.progressCheckTask);
    }

    private static String escapeJsString(String value) {
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\' || c == '\'' || c == '"' || c == '%' || c == '<' || c == '>'
                    || c < 0x20 || c == 0x7f || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

}
