/*
 * Web page used for any URL the factory does not recognise; it loads every URL itself except the
 * bare mobile cloud TV root, which it blocks with a toast.
 */
package com.baidu.router.ui.component.cloudtv.page;

import android.webkit.WebView;

import com.baidu.router.R;
import com.baidu.router.util.ui.ToastUtil;

public class DefaultWebPage extends AbstractWebPage {

    public DefaultWebPage(String homeUrl) {
        super(homeUrl);
    }

    @Override
    protected boolean onShouldOverrideUrl(WebView webView, String url) {
        boolean shouldOverrideUrl = false;

        // Only an exact, case-insensitive match is blocked, so any path or query after "/m/" loads
        // normally.
        if (isBaiduCloudTVModePage(url)) {
            shouldOverrideUrl = true;
            ToastUtil.getInstance().showToast(R.string.msg_bctv_switch_to_not_support_mode);
        }

        return shouldOverrideUrl;
    }

    @Override
    protected void removeJsHandler() {
        // do nothing
    }

    private static boolean isBaiduCloudTVModePage(String url) {
        String cloudTVUrl = "http://tv.baidu.com/m/";
        return (url.equalsIgnoreCase(cloudTVUrl));
    }
}
