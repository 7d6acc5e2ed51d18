package com.baidu.router.ui;

import com.baidu.sapi2.SapiWebView.OnFinishCallback;

class IntroLoginFinishCallback
        implements OnFinishCallback {
    final IntroLoginRegisterActivity activity;

    IntroLoginFinishCallback(IntroLoginRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        // Posts 1001 to the activity handler rather than acting inside the callback.
        activity.mHandler.sendEmptyMessage(1001);
    }
}
