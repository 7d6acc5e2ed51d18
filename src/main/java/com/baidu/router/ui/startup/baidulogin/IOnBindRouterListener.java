/*
 * Callbacks that tell a host how a bind attempt ended; valid is true when it succeeded, and each
 * implementation shown here branches on it.
 */
package com.baidu.router.ui.startup.baidulogin;

public interface IOnBindRouterListener {
    void onGetDefaultBindRouter(boolean valid);
    void onDoBindRouter(boolean valid);
}
