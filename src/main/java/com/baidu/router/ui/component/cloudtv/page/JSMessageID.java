/*
 * Message ids shared between injected scripts and Java handlers.
 */
package com.baidu.router.ui.component.cloudtv.page;

public final class JSMessageID {
    /**
     * Must equal the literal id the sniffing script passes to Android.onMessage.
     */
    public static final int BAIDU_TV_CLOUD_SNIFF_URL = 999;

    private JSMessageID() {
    }
}
