package com.baidu.router.ui.component;

/**
 * Page callback that reports the current page number.
 */
public interface IntroViewPager$IOnPageChangeListener {
    void onPageScrollStateChanged(int nowPage);
}
