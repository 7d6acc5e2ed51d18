/*
 * Routes bind results during startup. On success both callbacks start RouterActivity and then call
 * BaseActivity.closeApplication. On failure each callback opens its own screen,
 * GetDefaultBindRouterFailedActivity or BindRouterFailedActivity, and leaves the host activity
 * running.
 */
package com.baidu.router.ui.startup.baidulogin;

import android.app.Activity;
import android.content.Intent;

import com.baidu.router.ui.BaseActivity;
import com.baidu.router.ui.RouterActivity;
import com.baidu.router.ui.startup.BindRouterFailedActivity;
import com.baidu.router.ui.startup.GetDefaultBindRouterFailedActivity;

public class StartupOnBindRouterListener implements IOnBindRouterListener {

    private BaiduAccountLoginFragment fragment;

    public StartupOnBindRouterListener(BaiduAccountLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGetDefaultBindRouter(boolean valid) {
        Activity activity = fragment.getActivity();

        if (valid) {
            Intent intent = new Intent(activity, RouterActivity.class);
            activity.startActivity(intent);
            // RouterActivity is started before closeApplication is called.
            BaseActivity.closeApplication();
        } else {
            Intent intent = new Intent(activity, GetDefaultBindRouterFailedActivity.class);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onDoBindRouter(boolean valid) {
        Activity activity = fragment.getActivity();

        if (valid) {
            Intent intent = new Intent(activity, RouterActivity.class);
            activity.startActivity(intent);
            // Same order as in the default-router callback: start RouterActivity first, then call
            // closeApplication.
            BaseActivity.closeApplication();
        } else {
            Intent intent = new Intent(activity,BindRouterFailedActivity.class);
            activity.startActivity(intent);
        }
    }
}
