package com.baidu.router.ui.component.cloudtv.page;

import android.webkit.WebView;

import com.baidu.router.R;
import com.baidu.router.util.RouterLog;
import com.baidu.router.util.ui.ToastUtil;

public class BaiduCloudTVDetailWebPage extends AbstractWebPage {
    private static final String TIE_BA_URL = "http://tieba.baidu.com/";
    private static final String TAG = "BaiduCloudTVDetailWebPage";

    public BaiduCloudTVDetailWebPage(String url) {
        super(url);
    }

    @Override
    protected boolean onShouldOverrideUrl(WebView view, String url) {
        RouterLog.d(TAG, "url = " + url);
        // Tieba links only show a toast. Every other link starts a lookup with this page's URL and
        // the clicked URL.
        if (url.toLowerCase().startsWith(TIE_BA_URL)) {
            ToastUtil.getInstance().showToast(R.string.message_for_play_link);
        } else {
            new BaiduCloudTVDetailWebPage$FetchVideoInfoAsysncTask(getWebFragment()).execute(mUrl, url);
        }
        // Returning true stops AbstractWebPage from loading the clicked URL.
        return true;
    }

    @Override
    protected void removeJsHandler() {
    }
}
