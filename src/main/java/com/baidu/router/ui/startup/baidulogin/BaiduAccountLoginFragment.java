/*
 * Hosts the Baidu passport login page in a SapiWebView and, after a successful login, binds the
 * router to the account through StartupService. LoginAuthorizationListener handles the
 * authorization: it either binds the service or calls doBindRouter, and doBindRouter then picks
 * the admin or the non-admin request. BindRouterRequestListener reports a successful bind through
 * mOnBindRouterListener. The connection is shared with LoginAuthorizationListener and released in
 * onDetach.
 */
package com.baidu.router.ui.startup.baidulogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.router.R;
import com.baidu.router.RouterApplication;
import com.baidu.router.account.AccountUtils;
import com.baidu.router.model.DeviceData.DeviceInfo;
import com.baidu.router.model.startup.LoginStateMachine;
import com.baidu.router.sapi2.util.SapiWebViewUtil;
import com.baidu.router.service.StartupService;
import com.baidu.router.ui.component.BaseFragment;
import com.baidu.sapi2.SapiWebView;

/**
 * login with baidu account
 */
public class BaiduAccountLoginFragment extends BaseFragment {
    private static final String TAG = "BaiduAccountLoginFragment";
    /**
     * Package-private so LoginAuthorizationListener can move this web view back when a login
     * fails.
     */
    SapiWebView mLoginView;
    /**
     * Null until it is assigned elsewhere; performAdminLoginBindRouter checks it and binds the
     * service instead when it is null, but the non-admin path in doBindRouter calls it directly.
     */
    StartupService mStartupService;
    /**
     * Non-null once a service bind has been started; LoginAuthorizationListener uses it to choose
     * between binding and calling doBindRouter, and onDetach unbinds it.
     */
    StartupServiceConnection mConnection;

    /**
     * Starts as a listener whose methods do nothing, so a host that sets no listener sees no
     * reaction to bind results.
     */
    IOnBindRouterListener mOnBindRouterListener = new DefaultOnBindRouterListener();

    public static BaiduAccountLoginFragment newInstance() {
        BaiduAccountLoginFragment fragment = new BaiduAccountLoginFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Host activities call this before committing the fragment, so the listener is in place before
     * any login callback can arrive.
     */
    public void setOnBindRouterListener(IOnBindRouterListener mOnBindRouterListener) {
        this.mOnBindRouterListener = mOnBindRouterListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Each view creation builds a new web view, so mLoginView always refers to the one
        // currently on screen.
        mLoginView = new SapiWebView(getActivity());

        SapiWebViewUtil.addCustomView(getActivity(), mLoginView);

        mLoginView.setOnFinishCallback(new LoginFinishCallback(this));

        mLoginView.setAuthorizationListener(new LoginAuthorizationListener(this));

        // The page loads only after both callbacks are attached, so no finish or authorization
        // event can arrive without a handler.
        mLoginView.loadLogin();
        mLoginView.requestFocus();

        return mLoginView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the web view so it can complete an authorization that it
        // started through an activity for result.
        mLoginView.onAuthorizedResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Admin path: reads the bduss from AccountUtils and the router id from the LoginStateMachine's
     * device info, then asks the service whether that router is bound. If the service is not yet
     * available, this call only binds it through a new StartupServiceConnection and does not send
     * the request.
     */
    final void performAdminLoginBindRouter() {
        String bduss = AccountUtils.getInstance().getBduss();
        LoginStateMachine machine = LoginStateMachine.getInstance();
        DeviceInfo deviceInfo = machine.getDeviceInfo();
        String routerId = deviceInfo.getDeviceId();
        if (mStartupService != null) {
            mStartupService.isBindRouter(bduss, routerId, new BindRouterListener(this, deviceInfo));
        } else {
            mConnection = new StartupServiceConnection(this);
            Activity activity = getActivity();
            Intent intent = new Intent(activity, StartupService.class);
            activity.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Shows a progress dialog, then branches on LoginStateMachine.isAdminLogin(). The non-admin
     * branch calls mStartupService directly, so the service must already be connected before that
     * branch runs.
     */
    final void doBindRouter() {
        Context appContext = RouterApplication.getInstance().getApplicationContext();
        showProgressDialog(appContext.getString(R.string.login_progress_title_bind_router), false);

        LoginStateMachine machine = LoginStateMachine.getInstance();
        if (machine.isAdminLogin()) {
            performAdminLoginBindRouter();
        } else {
            String bduss = AccountUtils.getInstance().getBduss();
            mStartupService.getDefaultBindDeviceForAdminNotLoginRequest(bduss,
                    new DefaultBindRouterListener(this));
        }
    }

    @Override
    public void onDetach() {
        // Unbinds only when a bind was started, then clears the field so a second detach does not
        // unbind again.
        if (mConnection != null) {
            getActivity().unbindService(mConnection);
            mConnection = null;
        }
        super.onDetach();
    }
}
