/*
 * Collects an address, netmask, gateway and DNS server and sends them to the router. Next runs
 * checkInputValidate, then showConfirmDialog, and NetSelectConfirmListener's right button calls
 * doSet. doSet shows progress, takes a listener from the overridable factory and calls setStaticIP
 * on the async router SDK. Each SDK callback is posted to the main looper before the listener
 * runs. Progress is an inline bar together with a disabled next button, not a dialog.
 */
package com.baidu.router.ui.component.network;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.baidu.router.R;
import com.baidu.router.RouterApplication;
import com.baidu.router.account.AccountUtils;
import com.baidu.router.model.startup.LoginStateMachine;
import com.baidu.router.model.startup.NetInitStatus.NetConfigType;
import com.baidu.router.service.AbstractRequestListener;
import com.baidu.router.service.CommonConvertSdkError;
import com.baidu.router.service.RequestResult;
import com.baidu.router.util.RouterUtil;
import com.baidu.router.util.ui.ToastUtil;
import com.baidu.routerapi.AsyncBaiduRouterFactory;
import com.baidu.routerapi.BaiduRouterAdapter;
import com.baidu.routerapi.RouterError;

import java.util.regex.Pattern;

/**
 * Form for a static IP connection: address, netmask, gateway and DNS, each a dotted IPv4
 * address. Subclasses change the result listener and the reconnect error toast, as with
 * PPPOEFragment.
 */
public class StaticIPFragment extends NetSelectBaseFragment {

    private static final Pattern IPV4 = Pattern.compile(
            "((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");

    /**
     * Stays INVALIDATE_TYPE when no arguments were set, and is passed as-is to showConfirmDialog.
     */
    NetConfigType mNetType = NetConfigType.INVALIDATE_TYPE;
    private EditText mIp;
    private EditText mNetmask;
    private EditText mGateway;
    private EditText mDns;
    private View mNextButton;
    private ProgressBar mProgress;
    /**
     * Bound to the main looper so that respond can hand each SDK result to the UI thread.
     */
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());

    /**
     * The type is stored as an int under BUNDLE_NET_TYPE and turned back into a NetConfigType in
     * onCreateView.
     */
    public static StaticIPFragment newInstance(int netType) {
        StaticIPFragment fragment = new StaticIPFragment();
        Bundle bundle = new Bundle(1);
        bundle.putInt("BUNDLE_NET_TYPE", netType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.startup_static_ip_fragment, container, false);
        if (getArguments() != null) {
            // This is NetConfigType's own lookup by int, not the name-based Enum.valueOf. If the
            // arguments lack the key, getInt returns 0.
            mNetType = NetConfigType.valueOf(getArguments().getInt("BUNDLE_NET_TYPE"));
        }
        mIp = (EditText) view.findViewById(R.id.static_ip_address);
        mNetmask = (EditText) view.findViewById(R.id.static_ip_netmask);
        mGateway = (EditText) view.findViewById(R.id.static_ip_gateway);
        mDns = (EditText) view.findViewById(R.id.static_ip_dns);
        mProgress = (ProgressBar) view.findViewById(R.id.static_ip_progress);
        mNextButton = view.findViewById(R.id.static_ip_next);
        mNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Invalid input stops here after the toast from checkInputValidate, and no dialog
                // opens.
                if (checkInputValidate()) {
                    showConfirmDialog(mNetType);
                }
            }
        });
        return view;
    }

    /**
     * All four fields must be dotted IPv4 addresses; otherwise one toast says so.
     */
    final boolean checkInputValidate() {
        // Fields are checked in the order address, netmask, gateway, DNS, and the loop stops at
        // the first bad one, so several bad fields still give a single toast. Each value is
        // trimmed first, so surrounding spaces are accepted. The netmask is checked only for the
        // IPv4 shape.
        for (EditText field : new EditText[] {mIp, mNetmask, mGateway, mDns}) {
            if (!IPV4.matcher(field.getText().toString().trim()).matches()) {
                ToastUtil.getInstance().showToast(R.string.static_ip_error_formate_error);
                return false;
            }
        }
        return true;
    }

    @Override
    public void showProgressDialog(String message) {
        // The message is ignored. Disabling next marks the busy state and also blocks a second
        // submit while a request is pending.
        mNextButton.setEnabled(false);
        mProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissProgressDialog() {
        // Re-enables next, so after a failure the user can correct the fields and send again.
        mNextButton.setEnabled(true);
        mProgress.setVisibility(View.GONE);
    }

    @Override
    protected void doSet() {
        // Progress is shown before the request, and the listener's dismiss always runs later
        // because respond posts it to the UI thread.
        showProgressDialog(null);
        // The listener comes from the factory hook, so a subclass decides what a result does.
        final AbstractRequestListener<Void> listener = newSetPStaticIPConnectListener();
        // Sends the device id from LoginStateMachine, getBduss, the sign from RouterUtil and the
        // four trimmed fields in the order address, netmask, gateway, DNS. The fields are read
        // now, so later edits do not change this request.
        AsyncBaiduRouterFactory.getInstance(RouterApplication.getInstance()).setStaticIP(
                LoginStateMachine.getInstance().getDeviceInfo().getDeviceId(),
                AccountUtils.getInstance().getBduss(), RouterUtil.getSign(),
                mIp.getText().toString().trim(), mNetmask.getText().toString().trim(),
                mGateway.getText().toString().trim(), mDns.getText().toString().trim(),
                new BaiduRouterAdapter() {
                    @Override
                    public void onSetStaticIP(boolean suc) {
                        // A false flag from the SDK becomes FAIL, which the listeners shown here
                        // report with a toast.
                        respond(listener, suc ? RequestResult.SUCCESS : RequestResult.FAIL);
                    }

                    @Override
                    public void onError(RouterError error) {
                        // SDK errors are turned into a RequestResult by CommonConvertSdkError
                        // before they reach the listener.
                        respond(listener, new CommonConvertSdkError().convert(error));
                    }
                });
    }

    /**
     * Posting puts the listener's work (dismissing progress, starting or finishing activities) on
     * the UI thread, whatever thread the SDK calls back on. The data is always null because the
     * request returns nothing.
     */
    private void respond(final AbstractRequestListener<Void> listener, final RequestResult result) {
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResponse(result, null);
            }
        });
    }

    /**
     * Factory hook so SettingStaticIPFragment can handle the result differently.
     */
    protected AbstractRequestListener<Void> newSetPStaticIPConnectListener() {
        return new StaticIPConnectListener(this);
    }
}
