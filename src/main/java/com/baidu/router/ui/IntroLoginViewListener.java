/*
 * Maps the intro view pager's login-view events to the activity. Entering opens the login view in
 * SapiMode.LOGIN, and leaving calls leaveLoginView.
 */
package com.baidu.router.ui;

import com.baidu.router.ui.component.IntroViewPager.OnInOutLoginViewListener;

class IntroLoginViewListener implements OnInOutLoginViewListener {
    final IntroLoginRegisterActivity activity;

    IntroLoginViewListener(IntroLoginRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEnterLoginView() {
        activity.enterLoginView(IntroLoginRegisterActivity.SapiMode.LOGIN);
    }

    @Override
    public void onLeaveLoginView() {
        activity.leaveLoginView();
    }
}
