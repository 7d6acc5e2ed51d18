package com.baidu.router.ui.component;

/**
 * Callbacks for entering and leaving the login page of the intro pager.
 */
public interface IntroViewPager$OnInOutLoginViewListener {
    void onEnterLoginView();

    void onLeaveLoginView();
}
