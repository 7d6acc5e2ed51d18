/*
 * Connects the login fragment to StartupService. Once the binding is made, the service instance is
 * stored in the fragment and the router binding flow starts at once.
 */
package com.baidu.router.ui.startup.baidulogin;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.baidu.router.service.StartupService;

/**
 * 百度帐号登录-登录服务连接对象.
 * 
 */
class StartupServiceConnection implements ServiceConnection {

    /**
     * 外部登录帐号fragment.
     */
    final BaiduAccountLoginFragment fragment;

    /**
     * 连接构造方法.
     * 
     * @param fragment
     */
    StartupServiceConnection(BaiduAccountLoginFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * mStartupService is set before doBindRouter() runs, because the listeners in this package
     * send their follow-up requests through it.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // 登录帐号与服务绑定成功
        fragment.mStartupService = ((StartupService.StatupBinder) service).getService();
        fragment.doBindRouter();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

}
