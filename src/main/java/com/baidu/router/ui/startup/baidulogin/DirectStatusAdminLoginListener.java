/*
 * Callback for the admin login dialog that DirectStatusListener opens. When the admin logs in, it
 * starts the fragment's admin-based router binding through performAdminLoginBindRouter.
 */
package com.baidu.router.ui.startup.baidulogin;

import com.baidu.router.ui.component.dialog.DialogFragmentAdminInvalidate;

/**
 * 百度帐号登录-管理员密码错误，二次登录.
 * 
 */
class DirectStatusAdminLoginListener implements DialogFragmentAdminInvalidate.IOnAdminLoginSuccessListener {

    /**
     * 外部监听对象.
     */
    final DirectStatusListener outerListener;
    /**
     * {@link BaiduAccountLoginFragment}.
     */
    final BaiduAccountLoginFragment fragment;

    /**
     * 构造.
     * 
     * @param outerListener DirectStatusListener
     * @param fragment {@link BaiduAccountLoginFragment}
     */
    DirectStatusAdminLoginListener(DirectStatusListener outerListener, BaiduAccountLoginFragment fragment) {
        this.outerListener = outerListener;
        this.fragment = fragment;
    }

    /**
     * This does the same as DefaultBindRouterAdminListener, so both dialog paths end in one
     * binding step.
     */
    @Override
    public void onAdminLoginSuccess() {
        fragment.performAdminLoginBindRouter();
    }
}
