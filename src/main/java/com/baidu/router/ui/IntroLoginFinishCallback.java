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
        // Posts BACK_TO_INTRO_PAGE to the activity handler rather than acting inside the callback.
        activity.mHandler.sendEmptyMessage(IntroLoginRegisterActivity.BACK_TO_INTRO_PAGE);
    }
}
