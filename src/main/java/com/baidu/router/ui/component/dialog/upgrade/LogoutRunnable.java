/*
 * Logs the user out and closes the app in a fixed sequence: clears the cached router list for the
 * current uid, shuts down the async router client, logs out of the SAPI account manager and then
 * of the login state machine, and finally calls BaseActivity.closeApplication.
 */
package com.baidu.router.ui.component.dialog.upgrade;

import com.baidu.router.RouterApplication;
import com.baidu.router.account.AccountUtils;
import com.baidu.router.model.startup.LoginStateMachine;
import com.baidu.router.ui.BaseActivity;
import com.baidu.router.util.RouteCacheManager;
import com.baidu.routerapi.AsyncBaiduRouterFactory;
import com.baidu.sapi2.SapiAccountManager;

class LogoutRunnable implements Runnable {
    final AbstractUpgradeDialog dialog;
    LogoutRunnable(AbstractUpgradeDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void run() {
        // The uid is read before either logout call runs, so the cache cleared is that of the
        // account being logged out.
        RouteCacheManager.getInstance(RouterApplication.getInstance().getApplicationContext())
            .clearCachedRouterList(AccountUtils.getInstance().getUid());
        //停止调用短连接
        AsyncBaiduRouterFactory.getInstance(RouterApplication.getInstance().getApplicationContext()).shutDown(false);
        //退出账户
        SapiAccountManager.getInstance().logout();
        
        LoginStateMachine.getInstance().logout();
        BaseActivity.closeApplication();
    }
}
