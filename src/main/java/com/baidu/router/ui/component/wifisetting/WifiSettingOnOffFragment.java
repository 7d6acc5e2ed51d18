/*
 * Shows the on/off and hide-SSID switches and the detail rows for a router's 2.4GHz and 5GHz
 * networks. Reads go through a bound IWifiSettingService and write back through it. onAttach binds
 * the service and registers with the activity's adapter. onCreateView builds the views, then shows
 * the infos from the arguments or starts a pull-to-refresh load. Listener classes in this package
 * turn switch, click and refresh events into calls on the package-visible members here. Request
 * listeners hand results back to onGetWifiInfo, onSetWifiInfo or onSetHideSSIDInfo, which update
 * mInfo24 and mInfo5 and redraw through updateUI.
 */
package com.baidu.router.ui.component.wifisetting;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.router.R;
import com.baidu.router.RouterApplication;
import com.baidu.router.model.WifiSettingInfo;
import com.baidu.router.model.startup.LoginStateMachine;
import com.baidu.router.service.IWifiSettingService;
import com.baidu.router.service.Request;
import com.baidu.router.service.RequestResult;
import com.baidu.router.service.WifiSettingService;
import com.baidu.router.ui.WifiSettingActivity;
import com.baidu.router.ui.WifiSettingActivity.WifiSettingAdapter;
import com.baidu.router.ui.WifiSettingActivity.WifiSettingAdapter.IWifiSettingChangeListener;
import com.baidu.router.ui.component.BaseFragment;
import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgTwoBtn;
import com.baidu.router.ui.component.switcher.RouterSwitcher;
import com.baidu.router.util.ui.ToastUtil;

import java.util.List;

import open.com.handmark.pulltorefresh.library.PullToRefreshBase;
import open.com.handmark.pulltorefresh.library.PullToRefreshLayout;

public class WifiSettingOnOffFragment extends BaseFragment implements
        IWifiSettingChangeListener {

    public static final String TAG = WifiSettingOnOffFragment.class.getSimpleName();

    private static final String BUNDLE_WIFI_SETTING_INFO24 = "BUNDLE_WIFI_SETTING_INFO24";
    private static final String BUNDLE_WIFI_SETTING_INFO5 = "BUNDLE_WIFI_SETTING_INFO5";

    /**
     * Bound to the main looper, so the delayed work posted by getWifiInfo runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Current state of each band, and null while that band is unknown. updateUI hides the layout
     * of a band whose info is null. These fields are package-visible so that the listeners can
     * read them.
     */
    WifiSettingInfo mInfo24;
    WifiSettingInfo mInfo5;

    /**
     * Main on/off switches. Their loading state is ended by updateUI or by a listener refusing the
     * change.
     */
    RouterSwitcher mBox24;
    RouterSwitcher mBox5;
    
    /**
     * Hide-SSID switches. setWifiInfo disables them while an on/off request is pending.
     */
    RouterSwitcher mHideSSIDSwitcher24;
    RouterSwitcher mHideSSIDSwitcher5;

    private TextView mText24;
    private TextView mText5;
    
    /**
     * Rows that open a band's details. They are hidden while that band is switched off.
     */
    View mView24;
    View mView5;
    
    private View mLayout24;
    private View mLayout5;
    
    private View mViewHideSSID24;
    private View mViewHideSSID5;

    PullToRefreshLayout mPull;

    private View mFailLayout;
    private Button mRetry;

    /**
     * Null until the service is connected. While it is null, getWifiInfo defers, and setWifiInfo
     * and setHideSSIDInfo send nothing.
     */
    IWifiSettingService mService;

    private ServiceConnection mServiceConnection = new OnOffServiceConnection(this);

    private boolean mIsBound;

    /**
     * Only the most recent request is kept, so onDestroy cancels that one alone.
     */
    private Request mRequest;

    // Saved configuration of the currently connected network, or null if none matches
    private WifiConfiguration getCurrentWifiConfigation() {
        // The do/while(false) lets each break leave early with config still null.
        WifiConfiguration config = null;
        WifiManager manager = (WifiManager) getActivity().getSystemService(Service.WIFI_SERVICE);
        do {
            if (manager != null) {
                WifiInfo wifiInfo = manager.getConnectionInfo();
                if (wifiInfo == null) {
                    break;
                }
                int networkId = wifiInfo.getNetworkId();
                List<WifiConfiguration> configs = manager.getConfiguredNetworks();
                if (configs == null) {
                    break;
                }
                // Matches the network id of the current connection against the saved
                // configurations.
                for (WifiConfiguration existingConfig : configs) {
                    if (configs != null) {
                        if (existingConfig.networkId == networkId) {
                            config = existingConfig;
                            break;
                        }
                    }
                }
            }
        } while (false);
        return config;
    }

    /**
     * Loads both bands' state. If the service is not bound yet, it posts an OnOffRefreshRunnable
     * to run 500 ms later instead of sending a request.
     */
    final void getWifiInfo() {
        if (mService == null) {
            mHandler.postDelayed(new OnOffRefreshRunnable(this), 500);
        } else {
            // The result arrives in WifiInfoRequestListener. That listener ends the pull refresh
            // and calls onGetWifiInfo or showGetWifiInfoFailedLayout.
            mRequest = mService.getWifiInfo(new WifiInfoRequestListener(this));
        }
    }

    final void hideGetWifiInfoFailedLayout() {
        mFailLayout.setVisibility(View.GONE);
    }

    /**
     * Looks up every view and attaches the package's listeners. Each hide-SSID switch gets its
     * band's loading listener. The main switches get Switcher24ToggleLoadingListener and
     * Box5LoadingListener.
     */
    private void initUI(View rootView) {
        mText24 = (TextView) rootView.findViewById(R.id.text24);
        mText5 = (TextView) rootView.findViewById(R.id.text5);
        
        mBox24 = (RouterSwitcher) rootView.findViewById(R.id.on_off_wifi_settory24);
        mBox5 = (RouterSwitcher) rootView.findViewById(R.id.on_off_wifi_settory5);
        
        mViewHideSSID24 = rootView.findViewById(R.id.viewHideSSID24);
        mViewHideSSID5 = rootView.findViewById(R.id.viewHideSSID5);
        
        mHideSSIDSwitcher24 = (RouterSwitcher) rootView.findViewById(R.id.hide_ssid_switcher24);
        mHideSSIDSwitcher5 = (RouterSwitcher) rootView.findViewById(R.id.hide_ssid_switcher5);
        mHideSSIDSwitcher24.setOnLoadingListener(new Switcher24LoadingListener(this));
        mHideSSIDSwitcher5.setOnLoadingListener(new Switcher5LoadingListener(this));

        // Both main switches start unchecked. updateUI sets their real state once infos are known.
        mBox24.setCheckedState(false);
        mBox5.setCheckedState(false);

        mBox24.setOnLoadingListener(new Switcher24ToggleLoadingListener(this));
        mBox5.setOnLoadingListener(new Box5LoadingListener(this));

        mView24 = rootView.findViewById(R.id.to24);
        mView24.setOnClickListener(new To24ClickListener(this));

        mView5 = rootView.findViewById(R.id.to5);
        mView5.setOnClickListener(new To5ClickListener(this));
        
        mLayout24 = rootView.findViewById(R.id.layout24);
        mLayout5 = rootView.findViewById(R.id.layout5);

        mPull = (PullToRefreshLayout) rootView.findViewById(R.id.on_off_pull_refresh_view);
        mPull.setMode(PullToRefreshBase.Mode.LOAD_ONLY);
        mPull.setOnRefreshListener(new RefreshListener(this));

        mFailLayout = rootView.findViewById(R.id.get_wifi_info_failed_layout);
        mRetry = (Button) rootView.findViewById(R.id.get_wifi_info_failed_retry_button);
        mRetry.setOnClickListener(new RetryClickListener(this));
    }

    /**
     * bundle holds the arguments from newInstance. Only fields that are still null are taken from
     * it, so infos already held take precedence.
     */
    private void initUIState(Bundle bundle) {
        if (bundle != null) {
            if (mInfo24 == null) {
                mInfo24 = bundle.getParcelable(BUNDLE_WIFI_SETTING_INFO24);
            }
            if (mInfo5 == null) {
                mInfo5 = bundle.getParcelable(BUNDLE_WIFI_SETTING_INFO5);
            }

            // With neither band known, the switches stay disabled and a delayed pull-to-refresh
            // load is started. Otherwise the stored infos are drawn at once.
            if (mInfo24 == null && mInfo5 == null) {
                mBox24.setEnabled(false);
                mBox5.setEnabled(false);
                mPull.doLoadingReFreshDelay();
            } else {
                updateUI();
            }
        } else {
            mBox24.setEnabled(false);
            mBox5.setEnabled(false);
            mPull.doLoadingReFreshDelay();
        }
    }

    /**
     * True only when the phone's current saved network has exactly this SSID and the app is on the
     * router's LAN. For example, the SSID Home matches a config.SSID of "Home" with its quotes.
     * Without a current configuration the result is false.
     */
    final boolean isInCurrentNet(String ssid) {
        boolean isLan = false;
        WifiConfiguration config = getCurrentWifiConfigation();
        do {
            if (config == null) {
                break;
            }
            String curSsid = "";
            if (config != null) {
                curSsid = config.SSID;
            }
            isLan = RouterApplication.getInstance().isLan(
                    LoginStateMachine.getInstance().getDeviceInfo().getDeviceId());
            // the configured SSID is stored in quotes
            isLan = isLan && (curSsid != null) && curSsid.equals("\"" + ssid + "\"");
        } while (false);
        return isLan;
    }

    /**
     * Either info may be null. If both are null, initUIState starts loading from the router
     * instead of drawing.
     */
    public static WifiSettingOnOffFragment newInstance(final WifiSettingInfo info24,
            final WifiSettingInfo info5) {
        WifiSettingOnOffFragment fragment = new WifiSettingOnOffFragment();
        Bundle bundle = new Bundle(2);
        bundle.putParcelable(BUNDLE_WIFI_SETTING_INFO24, info24);
        bundle.putParcelable(BUNDLE_WIFI_SETTING_INFO5, info5);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A null list is ignored completely, with no redraw. Each info replaces the stored one of its
     * type, and infos of other types are dropped.
     */
    final void onGetWifiInfo(final List<WifiSettingInfo> settingInfoList) {
        if (settingInfoList != null) {
            for (WifiSettingInfo info : settingInfoList) {
                onWifiInfoChanged(info);
            }
            updateUI();
        }
    }

    /**
     * info is the requested hide-SSID state. On failure the stored info is left unchanged, so the
     * redraw puts the switch back to its old state.
     */
    final void onSetHideSSIDInfo(boolean isSuccess, final WifiSettingInfo info, 
    		RequestResult result) {
    	if (isSuccess) {
            onWifiInfoChanged(info);
            
        } else {
        	// Only these three results get a toast here. Any other failure result just redraws.
        	if (result == RequestResult.FAIL_ROUTER_PARA_ERROR) {
            	ToastUtil.getInstance().showToast(R.string.n_setting_failed_paramter_error,
            	        Toast.LENGTH_LONG);
            } else if (result == RequestResult.FAIL_HTTP) {
            	ToastUtil.getInstance().showToast(R.string.n_setting_failed_network_error,
            	        Toast.LENGTH_LONG);
            } else if (result == RequestResult.FAIL_TALK_SERVER) {
            	ToastUtil.getInstance().showToast(R.string.n_setting_failed_server_busy,
            	        Toast.LENGTH_LONG);
            }
        }
        // The redraw runs on success and on failure. It also enables the controls again that
        // setHideSSIDInfo disabled.
        updateUI();
    }
    
    /**
     * info is the requested state, so on failure isEnable() names the action that failed. Only
     * TYPE_WIFI_24 and TYPE_WIFI_5 get a toast; -1 means none.
     */
    final void onSetWifiInfo(boolean isSuccess, final WifiSettingInfo info) {
        // Example: turning 5GHz off fails. info then has TYPE_WIFI_5 with isEnable false, so
        // settory_5_failed_close is shown. mInfo5 keeps its old state, and updateUI moves the
        // switch back.
        int tipResId = -1;
        if (isSuccess) {
        	if (info.getType() == WifiSettingInfo.TYPE_WIFI_24) {
            	if (info.isEnable()) {
            		tipResId = R.string.box_open;
            	} else {
            		tipResId = R.string.box_close;
            	}
            } else if (info.getType() == WifiSettingInfo.TYPE_WIFI_5) {
            	if (info.isEnable()) {
            		tipResId = R.string.settory_5_open;
            	} else {
            		tipResId = R.string.settory_5_close;
            	}
            }
            onWifiInfoChanged(info);
            
        } else {
        	if (info.getType() == WifiSettingInfo.TYPE_WIFI_24) {
            	if (info.isEnable()) {
            		tipResId = R.string.n_setting_failed_open;
                } else {
                	tipResId = R.string.n_setting_failed_close;
                }
            } else if (info.getType() == WifiSettingInfo.TYPE_WIFI_5) {
            	if (info.isEnable()) {
            		tipResId = R.string.settory_5_failed_open;
            	} else {
            		tipResId = R.string.settory_5_failed_close;
            	}
            }
        }
        // The redraw comes before the toast and happens in every case, which ends the switch's
        // loading and enables the controls again.
        updateUI();
        if (tipResId != -1) {
        	ToastUtil.getInstance().showToast(tipResId, Toast.LENGTH_LONG);
        }
    }

    /**
     * Null infos and unknown types leave both fields as they are.
     */
    private void onWifiInfoChanged(WifiSettingInfo info) {
        if (info != null) {
            // TYPE_WIFI_24 is the 2.4GHz network, TYPE_WIFI_5 the 5GHz network
            if (info.getType() == WifiSettingInfo.TYPE_WIFI_24) {
                mInfo24 = info;
            } else if (info.getType() == WifiSettingInfo.TYPE_WIFI_5) {
                mInfo5 = info;
            }
        }
    }

    /**
     * Sends a hide-SSID change. The main switches and detail rows are disabled until the reply's
     * updateUI, while the hide switch that started the change is left alone. Without a service
     * nothing is sent and the controls stay as they were.
     */
    final void setHideSSIDInfo(final WifiSettingInfo info) {
        if (mService != null) {
        	mBox24.setEnabled(false);
        	mBox5.setEnabled(false);
        	mView24.setEnabled(false);
        	mView5.setEnabled(false);
            mRequest = mService.setSSIDHide(info,
                    new HideSSIDRequestListener(this, info));
        }
    }
    
    /**
     * Sends an on/off change. The hide-SSID switches and detail rows are disabled until
     * onSetWifiInfo redraws. Without a service nothing is sent.
     */
    final void setWifiInfo(final WifiSettingInfo info) {
        if (mService != null) {
        	mHideSSIDSwitcher24.setEnabled(false);
        	mHideSSIDSwitcher5.setEnabled(false);
        	mView24.setEnabled(false);
        	mView5.setEnabled(false);
            mRequest = mService.setWifiInfo(info,
                    new WifiSettingRequestListener(this, info));
        }
    }

    /**
     * Asks for confirmation before an on/off change goes out. Cancelling goes to
     * OnOffCancelListener, and the buttons go to OnOffSetWifiClickListener, which carries info.
     */
    final void showAlertDialog(final WifiSettingInfo info) {
        DialogFragmentStyleTitleMsgTwoBtn dialog = DialogFragmentStyleTitleMsgTwoBtn.build(
        		getActivity()).setTitle(
        		R.string.alert).setMessage(
                R.string.on_off_alert).setButtonTextLeft(R.string.cancel).setButtonTextRight(
                        R.string.ok);
        dialog.setOnCancelListener(new OnOffCancelListener(this));
        dialog.setOnButtonClickListener(new OnOffSetWifiClickListener(this, info));
        dialog.setAnimation(R.style.dialog_animation_fade);
        dialog.show();
    }

    final void showGetWifiInfoFailedLayout() {
        mFailLayout.setVisibility(View.VISIBLE);
    }
    
    /**
     * Asks for confirmation before a hide-SSID change. Cancelling goes to HideSsidCancelListener,
     * and the buttons go to HideSsidConfirmClickListener, which carries info.
     */
    final void showHideSSIDAlertDialog(final WifiSettingInfo info) {
        DialogFragmentStyleTitleMsgTwoBtn dialog = DialogFragmentStyleTitleMsgTwoBtn.build(
        		getActivity()).setTitle(
        		R.string.hide_ssid_alert).setMessage(
                R.string.hide_ssid_alert_hint).setButtonTextLeft(R.string.cancel).setButtonTextRight(
                        R.string.ok);
        dialog.setOnCancelListener(new HideSsidCancelListener(this));
        dialog.setOnButtonClickListener(new HideSsidConfirmClickListener(this, info));
        dialog.setAnimation(R.style.dialog_animation_fade);
        dialog.show();
    }

    /**
     * The cast requires the host activity to be a WifiSettingActivity.
     */
    final void to24() {
        ((WifiSettingActivity) getActivity()).to24();
    }

    final void to5() {
        ((WifiSettingActivity) getActivity()).to5();
    }

    /**
     * Redraws from mInfo24 and mInfo5. It shows each known band's layout, ends loading on both
     * main switches and enables every control, and then sets the checked states. A band whose info
     * is null keeps its views, but they are hidden.
     */
    private void updateUI() {
    	if (mInfo24 == null) {
    		mLayout24.setVisibility(View.GONE);
    	} else {
    		mLayout24.setVisibility(View.VISIBLE);
    	}
    	if (mInfo5 == null) {
    		mLayout5.setVisibility(View.GONE);
    	} else {
    		mLayout5.setVisibility(View.VISIBLE);
    	}
        mBox24.onLoadingComplete(true);
        mBox5.onLoadingComplete(true);
        mBox24.setEnabled(true);
        mBox5.setEnabled(true);
        mHideSSIDSwitcher24.setEnabled(true);
        mHideSSIDSwitcher5.setEnabled(true);
        mView24.setEnabled(true);
        mView5.setEnabled(true);
        if (mInfo24 != null) {
            updateUIEnable(R.string.on_off_title24, mBox24,
                    mView24, mInfo24.isEnable(), mViewHideSSID24, 
                    mHideSSIDSwitcher24, mInfo24.isSsidHideEnable());
        }
        if (mInfo5 != null) {
        	updateUIEnable(R.string.on_off_title5, mBox5,
                    mView5, mInfo5.isEnable(), mViewHideSSID5, 
                    mHideSSIDSwitcher5, mInfo5.isSsidHideEnable());
        }
    }

    /**
     * A band that is switched off hides its detail row and hide-SSID row. The hide switch's
     * checked state is then left as it was, and it is set only while the band is on.
     */
    private void updateUIEnable(int titleRstId, RouterSwitcher box, View clickTView, boolean enable,
    		View hideSSIDView, RouterSwitcher hideSSIDSwitcher, boolean isSsidHideEnable) {
        box.setCheckedState(enable);
        if (enable) {
            clickTView.setVisibility(View.VISIBLE);
            hideSSIDView.setVisibility(View.VISIBLE);
            hideSSIDSwitcher.setCheckedState(isSsidHideEnable);
        } else {
        	clickTView.setVisibility(View.GONE);
        	hideSSIDView.setVisibility(View.GONE);
        }
    }

    @Override
    public void notifyWifiChanged(final List<WifiSettingInfo> settingInfoList) {
        onGetWifiInfo(settingInfoList);
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // Paired with unbindService in onDetach, which unbinds only when the bind succeeded.
        mIsBound = activity.bindService(new Intent(activity, WifiSettingService.class), mServiceConnection,
                Service.BIND_AUTO_CREATE);

        // The host must be a WifiSettingActivity. Registration is skipped when it has no adapter
        // yet.
        final WifiSettingAdapter adapter = ((WifiSettingActivity) activity).getAdapter();
        if (adapter != null) {
            adapter.registerDataListener(this);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_wifi_setting_on_off, container, false);
        initUI(rootView);
        initUIState(getArguments());
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (mRequest != null) {
            // Passing true interrupts the request if it is running. The listeners' weak references
            // and isAdded checks cover replies that still arrive.
            mRequest.getFuture().cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {

        // With no activity, neither the unbind nor the unregistration happens.
        Activity activity = getActivity();
        if (activity != null) {
            if (mIsBound) {
                activity.unbindService(mServiceConnection);
                mIsBound = false;
            }
            ((WifiSettingActivity) activity).getAdapter().unRegisterDataListener(this);

        }
        super.onDetach();
    }
}
