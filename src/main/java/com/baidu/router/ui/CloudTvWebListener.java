/*
 * Feeds page events from a WebFragment into CloudTVActivity. A received title goes to the
 * activity's title text view when that view exists. At both page start and page finish, the title
 * bar is shown or hidden by whether the URL is the cloud TV main page. Progress updates are
 * ignored.
 */
package com.baidu.router.ui;

import com.baidu.router.ui.component.cloudtv.WebFragment;
import com.baidu.router.util.RouterLog;

/**
 * @description: 云电视的WEB Listener实现类
 */
class CloudTvWebListener implements WebFragment.IWebListener {

    final CloudTVActivity activity;

    CloudTvWebListener(CloudTVActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveTitle(WebFragment fragment, String title) {
        if (activity.mTitleTextView != null) {
            activity.mTitleTextView.setText(title);
        }
    }

    @Override
    public void onProgressChanged(WebFragment fragment, long progress) {
    }

    @Override
    public void onPageStarted(WebFragment fragment, String url) {
        RouterLog.d("CloudTVActivity", "start url = " + url);
        activity.setTitleBarVisible(activity.isCloudTvMainPage(url));
    }

    @Override
    public void onPageFinished(WebFragment fragment, String url) {
        RouterLog.d("CloudTVActivity", "finish url = " + url);
        activity.setTitleBarVisible(activity.isCloudTvMainPage(url));
    }
}
