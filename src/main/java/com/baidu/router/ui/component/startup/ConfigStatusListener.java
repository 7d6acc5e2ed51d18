/*
 * Handles the router's network-initialisation status during the startup check. Only a successful
 * answer with a non-null status that says the router is not configured forwards to
 * NetTypeChooseActivity with the router's connection type. Every other outcome, including a failed
 * request or a null status, goes on to the admin login check on the fragment's StartupService,
 * with a DirectAdminLoginListener.
 */
package com.baidu.router.ui.component.startup;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.baidu.router.model.startup.NetInitStatus;
import com.baidu.router.service.AbstractRequestListener;
import com.baidu.router.service.RequestResult;
import com.baidu.router.ui.startup.NetTypeChooseActivity;
import com.baidu.router.util.RouterLog;

import java.lang.ref.WeakReference;

/**
 * Directly on the router: a router that has not been set up yet goes to the first network set-up;
 * a set-up router tries the admin login with the saved sign.
 */
class ConfigStatusListener extends AbstractRequestListener<NetInitStatus> {

    private static final String TAG = "CheckingFragment";

    /**
     * The weak reference keeps a pending request from holding the fragment. When it is cleared,
     * the response is ignored.
     */
    private final WeakReference<CheckingFragment> fragmentRef;

    ConfigStatusListener(CheckingFragment fragment) {
        fragmentRef = new WeakReference<CheckingFragment>(fragment);
    }

    @Override
    public void onResponse(RequestResult result, NetInitStatus status) {
        CheckingFragment fragment = fragmentRef.get();
        // A fragment no longer added has no activity to start from, so nothing happens.
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        // A failure or a null status is handled like a configured router and falls through to the
        // login check.
        if (result == RequestResult.SUCCESS && status != null && !status.getIsConfig()) {
            RouterLog.d(TAG, "ConfigStatusListener: router not set up, type " + status.getNetConfigType());
            FragmentActivity activity = fragment.getActivity();
            Intent intent = new Intent(activity, NetTypeChooseActivity.class);
            // The type goes into the intent as its getValue() under ROUTER_NET_CONNECT_TYPE.
            intent.putExtra(NetTypeChooseActivity.ROUTER_NET_CONNECT_TYPE, status.getNetConfigType().getValue());
            fragment.startActivityForDelayTime(intent);
        } else {
            // This relies on mStartupService having been set by CheckingServiceConnection; if the
            // field were null, this call would throw NullPointerException.
            fragment.mStartupService.checkAdminLogin(new DirectAdminLoginListener(fragment));
        }
    }
}
