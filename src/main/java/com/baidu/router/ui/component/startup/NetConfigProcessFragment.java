/*
 * Collects a Wi-Fi name and password for the router and submits them through StartupService.
 * newInstance stores the network config type and data in the arguments, and onCreate reads them
 * back. onCreate also takes the current Wi-Fi configuration from WifiConnect for the device id
 * held by LoginStateMachine. The view wires the next button, the password visibility check box and
 * a pull-to-refresh container. Validation methods check each field and show or hide its error
 * label. doSetWifiAndAdminInfo sends the entered values with a WifiInfoCallback, while the button
 * shows a waiting state through showProgressDialog and dismissProgressDialog. onDestroy unbinds
 * any service connections still held.
 */
package com.baidu.router.ui.component.startup;

import android.net.wifi.WifiConfiguration;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.router.R;
import com.baidu.router.RouterApplication;
import com.baidu.router.model.startup.LoginStateMachine;
import com.baidu.router.model.startup.NetInitStatus.NetConfigType;
import com.baidu.router.service.StartupService;
import com.baidu.router.ui.component.network.NetConfigBaseFragment;
import com.baidu.router.util.inputcheck.ICheckInputValidity;
import com.baidu.router.util.inputcheck.ICheckInputValidity.ErrorCode;
import com.baidu.router.util.inputcheck.WifiAndAdminInitialPasswordInputValidity;
import com.baidu.router.util.inputcheck.WifiSettingSsidInputValidity;
import com.baidu.router.util.network.WifiConnect;

import open.com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import open.com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class NetConfigProcessFragment extends NetConfigBaseFragment {

    private static final String NET_CONFIG_TYPE = "net_config_type";
    private static final String NET_CONFIG_DATA = "net_config_data";

    private NetConfigType mNetConfigType;
    private Parcelable mNetConfigData;
    private PullToRefreshScrollView mPull;
    private EditText mNameEditText;
    /**
     * Package-private, like the service, connection and value fields below, so other classes in
     * this package can reach them.
     */
    EditText mPasswordEditText;

    private TextView mNameErrorTextView;
    private TextView mPasswordErrorTextView;
    private CheckBox mPwdCheckBox;

    private View mNextButton;
    private ProgressBar mBtnProgress;
    private TextView mBtnText;
    private WifiConfiguration mWifiConfiguration;

    /**
     * Each validator is created once per fragment and reused for every check; name and password
     * follow different rules.
     */
    private ICheckInputValidity mNameCheckInputValidity = new WifiSettingSsidInputValidity();
    private ICheckInputValidity mPasswordInputValidity = new WifiAndAdminInitialPasswordInputValidity();

    /**
     * Must be set before doSetWifiAndAdminInfo runs; onDestroy sets it back to null.
     */
    StartupService mStartupService;
    RouterServiceConnection mRcConnection;
    StartupServiceConnection mConnection;
    String mName;
    String mPassword;

    public static NetConfigProcessFragment newInstance(NetConfigType type, Parcelable data) {
        NetConfigProcessFragment ret = new NetConfigProcessFragment();
        Bundle bundle = new Bundle();
        // The enum is stored as its int value and rebuilt in onCreate with NetConfigType.valueOf,
        // so both ends rely on the same value mapping.
        bundle.putInt(NET_CONFIG_TYPE, type.getValue());
        bundle.putParcelable(NET_CONFIG_DATA, data);
        ret.setArguments(bundle);
        return ret;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are assumed present, so the fragment has to be created through newInstance;
        // with a bare constructor getArguments returns null.
        Bundle bundle = getArguments();
        mNetConfigType = NetConfigType.valueOf(bundle.getInt(NET_CONFIG_TYPE));
        mNetConfigData = bundle.getParcelable(NET_CONFIG_DATA);

        // Requires LoginStateMachine to hold device info already, since its id is read without a
        // null check.
        String deviceId = LoginStateMachine.getInstance().getDeviceInfo().getDeviceId();
        WifiConnect wifiConnect = new WifiConnect(RouterApplication.getInstance(), deviceId);
        mWifiConfiguration = wifiConnect.getCurrentConfiguration();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View ret = inflater.inflate(R.layout.creating_network_layout, container, false);
        mNextButton = ret.findViewById(R.id.admin_login_btn);
        mBtnProgress = (ProgressBar) ret.findViewById(R.id.admin_login_progressbar_on);
        mBtnText = (TextView) ret.findViewById(R.id.admin_login_btn_text);
        mNextButton.setOnClickListener(new NextButtonClickListener(this));
        mNameEditText = (EditText) ret.findViewById(R.id.wifi_name_input);
        mNameErrorTextView = (TextView) ret.findViewById(R.id.wifi_name_input_error);
        mPasswordEditText = (EditText) ret.findViewById(R.id.wifi_password_input);
        mPasswordErrorTextView = (TextView) ret.findViewById(R.id.wifi_password_input_error);
        mPwdCheckBox = (CheckBox) ret.findViewById(R.id.wifi_password_visibility_checkbox);
        mPwdCheckBox.setOnCheckedChangeListener(new PasswordVisibilityCheckListener(this));
        mPull = (PullToRefreshScrollView) ret.findViewById(R.id.scroll_for_pull);
        mPull.setMode(Mode.LOAD_ONLY);
        return ret;
    }

    @Override
    public void onDestroy() {
        // Each connection is unbound from the activity only while still held and is cleared right
        // after, so this method never unbinds the same one twice.
        if (mConnection != null) {
            getActivity().unbindService(mConnection);
            mConnection = null;
        }
        if (mRcConnection != null) {
            getActivity().unbindService(mRcConnection);
            mRcConnection = null;
        }
        mStartupService = null;
        super.onDestroy();
    }

    private void setNameErrorUI(ErrorCode errorCode) {
        // The label is made visible first and SUCCESS hides it again. Codes with no case here,
        // such as LENGTH_TOO_SHORT for the name, keep it visible with its earlier text.
        mNameErrorTextView.setVisibility(View.VISIBLE);
        switch (errorCode) {
            case EMPTY_ERROR:
                mNameErrorTextView.setText(R.string.login_name_empty);
                break;
            case TYPE_UNSUPPORT:
                mNameErrorTextView.setText(R.string.login_name_no_support);
                break;
            case LENGTH_TOO_LONG:
                mNameErrorTextView.setText(R.string.login_name_too_long);
                break;
            case SUCCESS:
                mNameErrorTextView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void setPasswordErrorUI(ErrorCode errorCode) {
        // Same pattern as the name label: SUCCESS hides it, while a code with no case leaves the
        // earlier text showing.
        mPasswordErrorTextView.setVisibility(View.VISIBLE);
        switch (errorCode) {
            case EMPTY_ERROR:
                mPasswordErrorTextView.setText(R.string.login_pw_empty);
                break;
            case LENGTH_TOO_SHORT:
                mPasswordErrorTextView.setText(R.string.login_pw_too_short);
                break;
            case LENGTH_TOO_LONG:
                mPasswordErrorTextView.setText(R.string.login_pw_too_long);
                break;
            case SUCCESS:
                mPasswordErrorTextView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    final boolean isValidateName() {
        String name = mNameEditText.getText().toString();
        // Validation also updates the error label, so each call refreshes the UI even when the
        // result is not used.
        ICheckInputValidity.ErrorCode err = mNameCheckInputValidity.validate(name);
        setNameErrorUI(err);

        if (err == ICheckInputValidity.ErrorCode.SUCCESS) {
            return true;
        } else {
            return false;
        }
    }

    final boolean isValidatePassword() {
        String password = mPasswordEditText.getText().toString();
        // Returns true only for SUCCESS; every error code also puts its message on the password
        // label.
        ICheckInputValidity.ErrorCode err = mPasswordInputValidity.validate(password);
        setPasswordErrorUI(err);

        if (err == ICheckInputValidity.ErrorCode.SUCCESS) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void showProgressDialog(String content) {
        // The views exist only after onCreateView, so earlier calls do nothing. The content
        // argument is not shown; the label switches to a fixed waiting string while the button is
        // disabled.
        if (mBtnProgress != null && mBtnText != null && mNextButton != null) {
            mNextButton.setEnabled(false);
            mBtnProgress.setVisibility(View.VISIBLE);
            mBtnText.setText(R.string.login_yes_waiting);
        }
    }

    @Override
    public void dismissProgressDialog() {
        // Undoes showProgressDialog: it re-enables the button, hides the spinner and restores the
        // normal label.
        if (mBtnProgress != null && mBtnText != null && mNextButton != null) {
            mNextButton.setEnabled(true);
            mBtnProgress.setVisibility(View.GONE);
            mBtnText.setText(R.string.login_yes);
        }
    }

    final void doSetWifiAndAdminInfo() {
        mName = mNameEditText.getText().toString();
        mPassword = mPasswordEditText.getText().toString();
        // Name and password are kept in fields so later steps can read the submitted values, and
        // the name is also given to WifiInfoCallback. mStartupService must be non-null here.
        mStartupService.setWifiInfo(mName, mPassword, new WifiInfoCallback(this, mName));
    }
}
