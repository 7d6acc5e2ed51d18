/*
 * Acts as both the service connection and the request listener for the bind. When StartupService
 * connects, it stores the service on the fragment and asks it to bind the router, passing the
 * value from AccountUtils.getBduss() and the admin info held by LoginStateMachine. The response
 * then starts either the main screen or the bind-failed screen, and finishes the current activity.
 */
package com.baidu.router.ui.component.startup;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.baidu.router.account.AccountUtils;
import com.baidu.router.model.DeviceData.DeviceInfo;
import com.baidu.router.model.startup.LoginStateMachine;
import com.baidu.router.service.AbstractRequestListener;
import com.baidu.router.service.RequestResult;
import com.baidu.router.service.StartupService;
import com.baidu.router.ui.RouterActivity;
import com.baidu.router.ui.startup.BindRouterFailedActivity;

/**
 * Sends the bind of the admin's router to the signed-in account; success opens the main screen,
 * failure the bind-failed screen.
 */
class BindRouterConnection extends AbstractRequestListener<DeviceInfo> implements ServiceConnection {

    final BindRouterFragment fragment;

    BindRouterConnection(BindRouterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The binder is cast to StartupService.StatupBinder, so a connection to any other service
        // would throw ClassCastException here.
        fragment.mStartupService = ((StartupService.StatupBinder) service).getService();
        fragment.mStartupService.bindRouter(AccountUtils.getInstance().getBduss(),
                LoginStateMachine.getInstance().getAdminInfo(), this);
    }

    /**
     * Nothing is cleared on disconnect, so fragment.mStartupService keeps the last service
     * reference.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    @Override
    public void onResponse(RequestResult result, DeviceInfo deviceInfo) {
        Activity activity = fragment.getActivity();
        // The response can arrive after the fragment has left its activity. It is then dropped, so
        // even a success is not recorded in LoginStateMachine.
        if (activity == null) {
            return;
        }
        if (result == RequestResult.SUCCESS) {
            // The bound device is recorded before the main screen starts, so the next screen can
            // read it.
            LoginStateMachine.getInstance().baiduHasBindRouter(deviceInfo);
            activity.startActivity(new Intent(activity, RouterActivity.class));
        } else {
            activity.startActivity(new Intent(activity, BindRouterFailedActivity.class));
        }
        // On either outcome the current activity closes, so back does not lead to the bind screen
        // again.
        activity.finish();
    }
}
