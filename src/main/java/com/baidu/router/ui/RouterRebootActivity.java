/*
 * Restarts one router and then rejoins its Wi-Fi network. The reboot button is wired to
 * RouterRebootClickListener, and a two-button confirm dialog is wired to
 * RouterRebootConfirmListener. doRebootRouter sends a signed restart through the device object
 * that RebootBasicInfoListener watches, and WifiReconnectListener receives WifiConnect's reconnect
 * results. The current Wi-Fi configuration is captured in onCreate, and reConnectRouter later
 * hands it back with timings chosen by LAN or remote access. One-button status alerts are kept in
 * mAlertDialog, so back is ignored while one is visible. onDestroy dismisses that alert, cancels
 * Wi-Fi checks and unregisters both listeners.
 */
package com.baidu.router.ui;

import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.baidu.router.R;
import com.baidu.router.RouterApplication;
import com.baidu.router.account.AccountUtils;
import com.baidu.router.device.IRouterBasicInfoListener;
import com.baidu.router.device.RouterBasicInfo;
import com.baidu.router.device.RouterBasicInfoManager;
import com.baidu.router.ui.component.TitleBarFragment;
import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgOneBtn;
import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgTwoBtn;
import com.baidu.router.util.RouterLog;
import com.baidu.router.util.RouterUtil;
import com.baidu.router.util.network.WifiConnect;
import com.baidu.routerapi.AsyncBaiduRouter;
import com.baidu.routerapi.AsyncBaiduRouterFactory;

public class RouterRebootActivity extends SettingBaseActivity {
    private static final String TAG = "RouterRebootActivity";
    /**
     * Milliseconds passed to reconnectWifi: 240000 (4 minutes) when the device is reached over
     * LAN, 300000 (5 minutes) otherwise.
     */
    private static final int LAN_DELAY_TIMES = 240000;
    private static final int WAN_DELAY_TIMES = 300000;
    /**
     * Status codes passed as refCode to showAlertDialog and on to RouterRebootDialogClickListener;
     * within this class only STATUS_REBOOT_ONGOING changes the dialog, by making it
     * non-cancelable.
     */
    static final int STATUS_REBOOT_FAILED = 0;
    static final int STATUS_REBOOT_SUCCESS = 1;
    static final int STATUS_RECONNECT_TIMEOUT = 2;
    static final int STATUS_REBOOT_ONGOING = 3;
    private Handler mMainHandler = new Handler();
    private TitleBarFragment mTitleBarFragment;
    private Button mRebootBtn;
    /**
     * Makes onResume replace the title bar's back listener only once per activity instance.
     */
    private boolean hasChangedBackListener = false;
    private String mDeviceId;
    private String mBduss;
    private AsyncBaiduRouter mAsyncBaiduRouter;
    private RouterBasicInfoManager mRouterBasicInfoManager;
    private RouterBasicInfo mRouterBasicInfo;
    private IRouterBasicInfoListener mRouterBasicInfoListener;
    protected DialogFragmentStyleTitleMsgOneBtn mAlertDialog = null;
    private WifiConnect mWifiConnect;
    private WifiConfiguration mConfiguration;
    /**
     * Registered with WifiConnect in onCreate and unregistered in onDestroy.
     */
    private WifiConnect.WifiReConnectListener mListener = new WifiReconnectListener(this);


    final void dismissAlertDialog() {
        // Dismisses only while the activity is not finishing; dismissAllowingStateLoss lets the
        // call run after state has been saved without throwing.
        if (mAlertDialog != null && !isFinishing()) {
            mAlertDialog.dismissAllowingStateLoss();
        }
    }

    final void reConnectRouter() {
        // Example: a LAN device gives isInLan true and delayTime 240000, so the call is
        // reconnectWifi(mConfiguration, true, 240000, 240000); otherwise both timing arguments are
        // 300000.
        boolean isInLan = RouterApplication.getInstance().isLan(mDeviceId);
        int delayTime = isInLan ? LAN_DELAY_TIMES : WAN_DELAY_TIMES;
        // mConfiguration was captured in onCreate, so it names the network the phone was on when
        // this screen opened.
        mWifiConnect.reconnectWifi(mConfiguration, isInLan, delayTime, delayTime);
    }

    final void showAlertDialog(String title, String msg, String btnText, int refCode) {
        // Each call replaces mAlertDialog with a new instance, so only the latest alert is checked
        // by onBackPressed and dismissed in onDestroy.
        mAlertDialog = DialogFragmentStyleTitleMsgOneBtn.build(this)
                .setTitle(title)
                .setMessage(msg)
                .setButtonText(btnText);
        mAlertDialog.setOnButtonClickListener(new RouterRebootDialogClickListener(this, refCode));
        // While a reboot is in progress the dialog ignores back presses and outside taps, so only
        // its button closes it.
        if (refCode == STATUS_REBOOT_ONGOING) {
            mAlertDialog.setCancelable(false);
        }
        mAlertDialog.setAnimation(R.style.Dialog_Anim);
        mAlertDialog.show();
    }

    private void showTwoBtnAlertDialog(String title, String msg) {
        DialogFragmentStyleTitleMsgTwoBtn dialog = DialogFragmentStyleTitleMsgTwoBtn
                .build(this).setTitle(title).setMessage(msg)
                .setButtonBackgroundRight(R.drawable.dialog_fragment_one_button_selector)
                .setButtonTextLeft(R.string.reboot_dialog_cancel)
                .setButtonTextRight(R.string.reboot_dialog_confirm);
        dialog.setOnButtonClickListener(new RouterRebootConfirmListener(this));
        dialog.setAnimation(R.style.Dialog_Anim);
        dialog.show();
    }

    public void doRebootClick(View v) {
        showTwoBtnAlertDialog(getString(R.string.dialog_confirm), getString(R.string.reboot_msg));
    }

    protected void doRebootRouter() {
        // Relies on the device object bound to the router client in onCreate; the signature is
        // freshly produced by RouterUtil.getSign() for each request.
        mRouterBasicInfo.restartRouter(mBduss, RouterUtil.getSign());
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed whenever the last one-button alert is showing; with no alert, or a
        // hidden one, the normal back handling runs.
        if (mAlertDialog == null || !mAlertDialog.isVisible()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_router_reboot_layout);
        mRebootBtn = (Button) findViewById(R.id.reboot_button);
        mRebootBtn.setOnClickListener(new RouterRebootClickListener(this));
        // After recreation the restored title bar is looked up rather than added again, so
        // onResume can still install its back listener on it.
        if (savedInstanceState == null) {
            mTitleBarFragment = TitleBarFragment.newInstance(R.string.router_system_reboot);
            getSupportFragmentManager().beginTransaction().add(R.id.root_container, mTitleBarFragment).commit();
        } else {
            mTitleBarFragment = (TitleBarFragment) getSupportFragmentManager().findFragmentById(R.id.root_container);
        }
        Intent intent = getIntent();
        mDeviceId = intent.getStringExtra("deviceid");
        mBduss = AccountUtils.getInstance().getBduss();
        mAsyncBaiduRouter = AsyncBaiduRouterFactory.getInstance(getApplicationContext());
        mRouterBasicInfoManager = RouterBasicInfoManager.getInstance();
        mAsyncBaiduRouter = AsyncBaiduRouterFactory.getInstance(getApplicationContext());
        // An empty id finishes early and skips the WifiConnect and listener setup; the null checks
        // in onDestroy cover that path.
        if (!TextUtils.isEmpty(mDeviceId)) {
            mRouterBasicInfo = (RouterBasicInfo) mRouterBasicInfoManager.forceGetDevice(mDeviceId);
        } else {
            RouterLog.e(TAG, "deviceId is empty");
            finish();
            return;
        }

        mWifiConnect = new WifiConnect(getApplicationContext(), mDeviceId);
        mWifiConnect.registerConnectListener(mListener);
        // Captured at screen start so reConnectRouter has a configuration to hand back after the
        // restart.
        mConfiguration = mWifiConnect.getCurrentConfiguration();

        mRouterBasicInfo.setAsyncBaiduRouter(mAsyncBaiduRouter);
        mRouterBasicInfoListener = new RebootBasicInfoListener(this);
        mRouterBasicInfo.registeListener(mRouterBasicInfoListener);
    }

    @Override
    protected void onDestroy() {
        // The alert is closed first; the Wi-Fi listener and pending checks are then stopped, and
        // the device listener is removed only if both it and the device were set.
        dismissAlertDialog();
        if (mWifiConnect != null) {
            mWifiConnect.unRegisterConnectListener();
            mWifiConnect.cancelAllCheck();
        }
        if (mRouterBasicInfo != null && mRouterBasicInfoListener != null) {
            mRouterBasicInfo.unregisteListener(mRouterBasicInfoListener);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // The back listener is installed here rather than in onCreate, and the flag keeps later
        // resumes from installing new listeners.
        if (mTitleBarFragment != null && !hasChangedBackListener) {
            hasChangedBackListener = true;

            mTitleBarFragment.setBackClickListener(new RouterRebootBackClickListener(this));

        }
        super.onResume();
    }
}
