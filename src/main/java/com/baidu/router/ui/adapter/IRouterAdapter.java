/*
 * Activity lifecycle contract plus router status queries and a checking trigger.
 */
package com.baidu.router.ui.adapter;

public interface IRouterAdapter extends IActivityLifeCycle {

    int getExtAppsNumber();

    String getUserName();

    boolean isDirect();

    void startCheckingStatus();
}
