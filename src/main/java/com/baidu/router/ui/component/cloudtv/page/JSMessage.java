/*
 * Bridge object exposed to page JavaScript that routes each message to the handler registered
 * under its numeric id. A Hashtable is used because bridge calls arrive on a different thread from
 * the one that registers and removes handlers.
 */
package com.baidu.router.ui.component.cloudtv.page;

import android.webkit.JavascriptInterface;

import java.util.Hashtable;

public final class JSMessage {
    private final Hashtable<Integer, JSHandler> mJSHashtable = new Hashtable<Integer, JSHandler>();

    /**
     * A second registration for an id is ignored, so a new handler takes effect only after
     * removeHandler.
     */
    public void addHandler(int messageId, JSHandler handler) {
        if (!mJSHashtable.containsKey(messageId)) {
            mJSHashtable.put(messageId, handler);
        }
    }

    @JavascriptInterface
    public void onMessage(int messageId, String message) {
        JSHandler handler = mJSHashtable.get(messageId);
        if (handler != null) {
            handler.onHandle(messageId, message);
        }
    }

    @JavascriptInterface
    public void onMessage(int messageId, String[] message, String[] type) {
        JSHandler handler = mJSHashtable.get(messageId);
        if (handler != null) {
            handler.onHandle(messageId, message, type);
        }
    }

    public void removeHandler(int messageId) {
        mJSHashtable.remove(messageId);
    }

    public interface JSHandler {

        public abstract void onHandle(int messageID, String message);

        public abstract void onHandle(int messageID, String[] message, String[] type);
    }
}
