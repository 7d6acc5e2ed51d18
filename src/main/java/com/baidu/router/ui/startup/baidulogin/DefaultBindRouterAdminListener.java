/*
 * Callback for the admin login dialog that DefaultBindRouterListener opens. After a successful
 * admin login it asks the fragment to bind the router with admin credentials through
 * performAdminLoginBindRouter.
 */
package com.baidu.router.ui.startup.baidulogin;

import com.baidu.router.ui.component.dialog.DialogFragmentAdminInvalidate;

/**
 * Default绑定路由器的管理员登录监听器.
 * 
 */
class DefaultBindRouterAdminListener implements DialogFragmentAdminInvalidate.IOnAdminLoginSuccessListener {

    /**
     * 外部监听对象.
     */
    final DefaultBindRouterListener outerListener;

    /**
     * {@link BaiduAccountLoginFragment}.
     */
    final BaiduAccountLoginFragment fragment;

    /**
     * 构造.
     * 
     * @param outerListener {@link DefaultBindRouterListener}
     * @param fragment {@link BaiduAccountLoginFragment}
     */
    DefaultBindRouterAdminListener(DefaultBindRouterListener outerListener, BaiduAccountLoginFragment fragment) {
        this.outerListener = outerListener;
        this.fragment = fragment;
    }

    /**
     * The fragment is a strong reference here, unlike the weak one kept by the listener that
     * creates this object.
     */
    @Override
    public void onAdminLoginSuccess() {
        fragment.performAdminLoginBindRouter();
    }
}
