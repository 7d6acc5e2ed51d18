/*
 * Does nothing in either callback; BaiduAccountLoginFragment uses it until a host sets another
 * listener.
 */
package com.baidu.router.ui.startup.baidulogin;

public class DefaultOnBindRouterListener implements IOnBindRouterListener {
    @Override
    public void onGetDefaultBindRouter(boolean valid) {

    }

    @Override
    public void onDoBindRouter(boolean valid) {

    }
}
