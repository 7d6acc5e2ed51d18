/*
 * Lazily builds one shared AsyncBaiduRouterImpl under a class lock. Context arguments after the
 * first call are ignored.
 */
package com.baidu.routerapi;

import android.content.Context;

public final class AsyncBaiduRouterFactory {

    private static AsyncBaiduRouter instance;

    private AsyncBaiduRouterFactory() {
    }

    public static synchronized AsyncBaiduRouter getInstance(Context context) {
        if (instance == null) {
            instance = new AsyncBaiduRouterImpl(context);
        }
        return instance;

    }
}
