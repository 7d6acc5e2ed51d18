/*
 * Lets the user edit the name and password of one router Wi‑Fi network and submit the change
 * through a bound WifiSettingService. onAttach binds the service and registers with the hosting
 * WifiSettingActivity's adapter, and onDetach undoes both. The form starts from the
 * WifiSettingInfo passed to newInstance, or starts a loading refresh when none is usable. Text
 * watchers and helper listeners call back into the package-private methods to validate input and
 * toggle the confirm button. Get and set results return through onGetWifiInfo and onSetWifiInfo,
 * which update mInfo, the fields, the button and the toasts.
 */
package com.baidu.router.ui.component.wifisetting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.router.R;
import com.baidu.router.RouterApplication;
import com.baidu.router.model.DeviceData.DeviceInfo;
import com.baidu.router.model.WifiSettingInfo;
import com.baidu.router.model.startup.LoginStateMachine;
import com.baidu.router.service.IWifiSettingService;
import com.baidu.router.service.Request;
import com.baidu.router.service.WifiSettingService;
import com.baidu.router.ui.WifiSettingActivity;
import com.baidu.router.ui.component.BaseFragment;
import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgTwoBtn;
import com.baidu.router.util.inputcheck.ICheckInputValidity;
import com.baidu.router.util.inputcheck.IInputErrorProcessor;
import com.baidu.router.util.inputcheck.WifiSettingPasswordInputValidity;
import com.baidu.router.util.inputcheck.WifiSettingSsidInputValidity;
import com.baidu.router.util.network.WifiConnect;
import com.baidu.router.util.ui.EditTextUtil;
import com.baidu.router.util.ui.ToastUtil;

import java.util.List;

import open.com.handmark.pulltorefresh.library.PullToRefreshBase;
import open.com.handmark.pulltorefresh.library.PullToRefreshLayout;

/**
 * Registered with the activity adapter so that settings pushed from there refresh this form
 * through onGetWifiInfo.
 */
public class WifiSettingModifyFragment extends BaseFragment
        implements WifiSettingActivity.WifiSettingAdapter.IWifiSettingChangeListener {
    public static final String TAG = WifiSettingModifyFragment.class.getSimpleName();

    private static final String BUNDLE_WIFI_SETTING_INFO = "BUNDLE_WIFI_SETTING_INFO";
    private static final String BUNDLE_WIFI_SSID_USED = "BUNDLE_WIFI_SSID_USED";

    /**
     * Type codes compared with WifiSettingInfo.getType(). Type 10 picks the wifi24 toast strings
     * and also refreshes the login device info. Type 11 picks the wifi5 strings.
     */
    public static final int NETWORK_24 = 10;
    public static final int NETWORK_5 = 11;

    PullToRefreshLayout mPull;
    /**
     * The network being edited. Its type decides which entry of a refreshed list is accepted.
     * While it is null the confirm button stays disabled.
     */
    private WifiSettingInfo mInfo;
    String mSsidUsed;

    IWifiSettingService mService;
    /**
     * Holds the most recent get or set request only, so onDestroy cancels just that one.
     */
    private Request mRequest;

    /**
     * Posts to the main looper so the delayed retry in getWifiInfo runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    View mEditSsidLayout;
    EditText mEditSsid;
    EditText mEditPwd;
    CheckBox mBoxPwd;
    View mPwdLayout;
    private View mBtnLayout;
    private TextView mBtnText;
    private ProgressBar mBtnProgress;
    private View mFailLayout;
    private Button mRetry;

    private ICheckInputValidity mValSsid = new WifiSettingSsidInputValidity();
    private ICheckInputValidity mValPwd = new WifiSettingPasswordInputValidity();

    /**
     * The helper objects take this fragment so they can call its package-private methods. Examples
     * are validateSsidAndReponseUI, setWifiInfo and getWifiInfo.
     */
    private ServiceConnection mServiceConnection = new WifiSettingServiceConnection(this);

    private IInputErrorProcessor mSsidProcessor = new SsidErrorProcessor(this);
    private IInputErrorProcessor mPwdProcessor = new ModifyPwdErrorProcessor(this);

    @Override
    public void notifyWifiChanged(List<WifiSettingInfo> settings) {
        onGetWifiInfo(settings);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Intent intent = new Intent(activity, WifiSettingService.class);
        // BIND_AUTO_CREATE starts the service if needed. Until mService is set, getWifiInfo keeps
        // retrying and setWifiInfo sends nothing.
        activity.bindService(intent, mServiceConnection, Activity.BIND_AUTO_CREATE);
        ((WifiSettingActivity) activity).getAdapter().registerDataListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wifisetting_modify, container, false);

        this.initUI(view);
        this.initData(this.getArguments());

        return view;
    }

    @Override
    public void onDestroy() {
        if (mRequest != null) {
            // Attempts to cancel the outstanding request, interrupting it if it is running, so
            // that it stops once the fragment is gone.
            mRequest.getFuture().cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        Activity activity = this.getActivity();
        if (activity != null) {
            ((WifiSettingActivity) activity).getAdapter().unRegisterDataListener(this);
            // Unbinds the connection made in onAttach, whether or not a service was delivered.
            activity.unbindService(mServiceConnection);
            // Closes the soft keyboard opened for the name field so that it does not stay up after
            // the fragment leaves.
            EditTextUtil.hideSoftInputKeyBoard(activity, mEditSsid);
        }
        super.onDetach();
    }

    public static WifiSettingModifyFragment newInstance(WifiSettingInfo info, String useSsid) {
        WifiSettingModifyFragment fragment = new WifiSettingModifyFragment();

        // The capacity of 2 matches the two entries put below.
        Bundle bundle = new Bundle(2);
        bundle.putParcelable(BUNDLE_WIFI_SETTING_INFO, info);
        bundle.putString(BUNDLE_WIFI_SSID_USED, useSsid);

        fragment.setArguments(bundle);

        return fragment;
    }

    private void initUI(View view) {
        mPull = (PullToRefreshLayout) view.findViewById(R.id.wifisetting_pull);
        mEditSsidLayout = view.findViewById(R.id.wifisetting_ssid_layout);
        mEditSsid = (EditText) view.findViewById(R.id.wifisetting_ssid_edit);
        mEditPwd = (EditText) view.findViewById(R.id.wifisetting_password_edit);
        mBoxPwd = (CheckBox) view.findViewById(R.id.wifisetting_showpwd_chk);
        mPwdLayout = view.findViewById(R.id.wifisetting_password_layout);
        mBtnLayout = view.findViewById(R.id.wifisetting_op_btn_layout);
        mBtnText = (TextView) view.findViewById(R.id.wifisetting_op_btn_txt);
        mBtnProgress = (ProgressBar) view.findViewById(R.id.wifisetting_op_btn_prg);

        // Starts disabled. Only updateUIBtn, via validateAllWithoutReponseUI, or the error
        // processors can turn it on.
        mBtnLayout.setEnabled(false);
        // LOAD_ONLY mode. The refresh listener drives loading of the current settings.
        mPull.setMode(PullToRefreshBase.Mode.LOAD_ONLY);
        mPull.setOnRefreshListener(new ModifyPullRefreshListener(this));

        mEditSsid.addTextChangedListener(new SsidTextWatcher(this));
        mEditPwd.addTextChangedListener(new PwdTextWatcher(this));
        mBoxPwd.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
        mBtnLayout.setOnClickListener(new SsidConfirmClickListener(this));

        mFailLayout = view.findViewById(R.id.fail_layout);
        mRetry = (Button) view.findViewById(R.id.btn_retry);
        mRetry.setOnClickListener(new GetWifiInfoRetryListener(this));

        // Tapping the scrollable content hides the keyboard.
        mPull.getRefreshableView().setOnClickListener(new HideKeyboardClickListener(this));
    }

    private void initData(Bundle bundle) {
        if (bundle != null) {
            mInfo = bundle.getParcelable(BUNDLE_WIFI_SETTING_INFO);
            mSsidUsed = bundle.getString(BUNDLE_WIFI_SSID_USED);
        }

        // With no info or an empty name there is nothing to edit, so a delayed loading refresh is
        // started instead. Otherwise both fields are filled, with the cursor placed after the
        // text.
        if (mInfo == null || TextUtils.isEmpty(mInfo.getSsid())) {
            mPull.doLoadingReFreshDelay();
        } else {
            EditTextUtil.setTextFollowedSelection(mEditSsid, mInfo.getSsid());
            EditTextUtil.setTextFollowedSelection(mEditPwd, mInfo.getPwd());
        }
    }

    void showAlertDialog() {
        // Asks for confirmation before changing the network. ModifyConfirmDialogListener handles
        // the two buttons.
        DialogFragmentStyleTitleMsgTwoBtn dialog = DialogFragmentStyleTitleMsgTwoBtn.build(this.getActivity())
                .setTitle(R.string.tips)
                .setMessage(R.string.confirm_modify_wifisetting_message)
                .setButtonTextLeft(R.string.cancel)
                .setButtonTextRight(R.string.confirm);
        dialog.setOnButtonClickListener(new ModifyConfirmDialogListener(this));
        dialog.setAnimation(R.style.dialog_confirm_buttom_animation);
        dialog.show();
    }

    private void onWifiInfoChanged(WifiSettingInfo info) {
        mInfo = info;

        // Only a type 10 change is copied into LoginStateMachine. It builds a DeviceInfo that
        // keeps the current device id and takes the new name. For example, renaming type 10 to
        // "Home" stores the same device id with "Home".
        if (mInfo != null && mInfo.getType() == NETWORK_24) {
            DeviceInfo deviceInfo = new DeviceInfo(LoginStateMachine.getInstance().getDeviceInfo().getDeviceId(),
                    mInfo.getSsid());
            LoginStateMachine.getInstance().setDeviceInfo(deviceInfo);
        }
    }

    /**
     * A null list is ignored completely. Otherwise an entry replaces mInfo only when its type
     * equals mInfo's type, and the last such entry wins. If mInfo is null, nothing matches.
     * updateUI still runs, even for an empty list, and leaves the button disabled.
     */
    void onGetWifiInfo(List<WifiSettingInfo> list) {
        if(list != null){
            for (WifiSettingInfo info : list) {
                if (mInfo != null && info.getType() == mInfo.getType()) {
                    this.onWifiInfoChanged(info);
                }
            }
            this.updateUI();
        }
    }

    void onSetWifiInfo(boolean result, WifiSettingInfo info) {
        // -1 marks a type that is neither 10 nor 11, and no toast is shown for it.
        int resId = -1;
        if (info.getType() == NETWORK_24) {
            if (result) {
                resId = R.string.wifi_modify_wifi24_success_toast;
            } else {
                resId = R.string.wifi_modify_wifi24_failed_toast;
            }
        } else if (info.getType() == NETWORK_5) {
            if (result) {
                resId = R.string.wifi_modify_wifi5_success_toast;
            } else {
                resId = R.string.wifi_modify_wifi5_failed_toast;
            }
        }

        // After a failure mInfo keeps the old values. The button then compares the fields against
        // the network as it was before the attempt.
        if(result){
            this.onWifiInfoChanged(info);
        }
        this.updateUIBtn();

        if(resId != -1) {
            ToastUtil.getInstance().showToast(resId, Toast.LENGTH_LONG);
        }
    }

    void onSetWifiInfo(boolean result, boolean isInCurNet, WifiSettingInfo info) {
        if (info == null) {
            return;
        }

        // Reconnects only when the change succeeded and the phone was on the edited network.
        // isInCurNet was measured before the request was sent, while the old name was still in
        // effect.
        if (result && isInCurNet) {
            WifiConnect wifiConnect =
                    new WifiConnect(RouterApplication.getInstance().getApplicationContext(),
                            LoginStateMachine.getInstance().getDeviceInfo().getDeviceId());

            wifiConnect.registerConnectListener(new WifiReconnectToast(info.getSsid()));

            wifiConnect.connectWifi(info.getSsid(), info.getPwd(), 3, true);
        }

        this.onSetWifiInfo(result, info);
    }

    /**
     * True only when both fields pass validation and at least one differs from mInfo. Example:
     * same name with a new valid password gives true. Both unchanged gives false. Unlike the two
     * methods below, it produces no error feedback.
     */
    private boolean validateAllWithoutReponseUI() {
        if (mInfo == null) {
            return false;
        }
        String ssid = mEditSsid.getText().toString();
        String pwd = mEditPwd.getText().toString();

        return mValSsid.validate(ssid) == ICheckInputValidity.ErrorCode.SUCCESS
                && mValPwd.validate(pwd) == ICheckInputValidity.ErrorCode.SUCCESS
                && (!TextUtils.equals(mInfo.getSsid(), ssid)
                || !TextUtils.equals(mInfo.getPwd(), pwd));
    }

    void validateSsidAndReponseUI() {
        String ssid = mEditSsid.getText().toString();
        // The button is disabled first, and the processor's handling of the validation code
        // decides what follows.
        mBtnLayout.setEnabled(false);

        mSsidProcessor.processErrorIgnoreSameCase(mValSsid.validate(ssid));
    }

    void validatePwdAndReponseUI() {
        String pwd = mEditPwd.getText().toString();
        mBtnLayout.setEnabled(false);

        mPwdProcessor.processErrorIgnoreSameCase(mValPwd.validate(pwd));
    }

    private boolean isInCurrentNet() {
        if (mInfo == null) {
            return false;
        }

        WifiConfiguration curConfig = getCurrentWifiConfigation();
        if (curConfig == null) {
            return false;
        }

        // WifiConfiguration.SSID carries surrounding double quotes for normal names, so the
        // comparison below adds them. Example: mInfo name Home must match "\"Home\"".
        String curSsid = "";
        if (curConfig != null) {
            curSsid = curConfig.SSID;
        }

        // The name must match, and the router must also be reported on the LAN for the logged-in
        // device id.
        boolean bSameBrand = RouterApplication.getInstance()
                .isLan(LoginStateMachine.getInstance().getDeviceInfo().getDeviceId());

        return bSameBrand && curSsid != null
                && curSsid.equals("\"" + mInfo.getSsid() + "\"");
    }

    private WifiConfiguration getCurrentWifiConfigation() {
        WifiManager wifiManager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return null;
        }

        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null) {
            return null;
        }

        // Finds the saved configuration whose network id equals the active connection's id. It
        // returns null when none matches, for example when the phone is not connected.
        int curNetId = wifiInfo.getNetworkId();
        List<WifiConfiguration> mWifiConfigs = wifiManager.getConfiguredNetworks();
        if (mWifiConfigs == null) {
            return null;
        }

        // match
        for (WifiConfiguration conf : mWifiConfigs) {
            if (mWifiConfigs != null && conf.networkId == curNetId) {
                return conf;
            }
        }

        return null;
    }

    void setWifiInfo() {
        // mInfo must be non-null here. The request keeps mInfo's type, enable flag and hide-ssid
        // flag and takes only the name and password from the fields.
        WifiSettingInfo setInfo = new WifiSettingInfo(mInfo.getType(),
                mInfo.isEnable(),
                mEditSsid.getText().toString(),
                mEditPwd.getText().toString(),
                mInfo.isSsidHideEnable());

        if (mService != null) {
            // isInCurrentNet is evaluated now, before the router changes, and handed to the
            // listener for the later reconnect decision.
            mRequest = mService.setWifiInfo(setInfo,
                    new SetWifiInfoRequestListener(this, setInfo, isInCurrentNet()));
        }
    }

    void updateUIBtn() {
        // hideBtnLoading enables the button, then the next line replaces that state with the
        // validation result.
        this.hideBtnLoading();
        mBtnLayout.setEnabled(this.validateAllWithoutReponseUI());
    }

    private void hideBtnLoading() {
        mBtnText.setText(R.string.confirm);
        mBtnProgress.setVisibility(View.GONE);
        mBtnLayout.setBackgroundResource(R.drawable.ui5_image_op_btn_selector);
        mBtnLayout.setEnabled(true);
    }

    void showBtnLoading() {
        mBtnText.setText(R.string.wifi_set_data_loading);
        mBtnProgress.setVisibility(View.VISIBLE);
        mBtnLayout.setBackgroundResource(R.drawable.ui5_image_op_btn_flat);
        mBtnLayout.setEnabled(false);
    }

    void showGetWifiInfoFailedLayout() {
        mFailLayout.setVisibility(View.VISIBLE);
    }

    void hideGetWifiInfoFailedLayout() {
        mFailLayout.setVisibility(View.GONE);
    }

    /**
     * Refills both fields from mInfo, when present, before recomputing the button state.
     */
    private void updateUI() {
        if (mInfo != null) {
            EditTextUtil.setTextFollowedSelection(mEditSsid, mInfo.getSsid());
            EditTextUtil.setTextFollowedSelection(mEditPwd, mInfo.getPwd());
        }

        this.updateUIBtn();
    }

    void getWifiInfo() {
        if (mService != null) {
            mRequest = mService.getWifiInfo(new GetWifiInfoRequestListener(this));
        } else {
            // While the service is not yet bound, ModifyRefreshRunnable is posted after 500 ms
            // instead of failing the load.
            mHandler.postDelayed(new ModifyRefreshRunnable(this), 500);
        }
    }
}
