/*
 * Shows the settings screen and routes each row tap to its action. Most rows simply start another
 * screen, passing the current router's device id where needed. The admin password, factory reset
 * and network rows first need a bound RouterService to check the admin login. For these rows the
 * fragment shows a progress dialog, binds the service when none is held yet (handing the row id to
 * the new connection), and otherwise calls doRouterServiceOperation at once. The fragment also
 * mirrors the upgrade prompt state on an icon, registering as a listener in onCreateView and
 * unregistering in onDestroyView, and unbinds the service in onDestroy.
 */
package com.baidu.router.ui.component.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.router.R;
import com.baidu.router.RouterApplication;
import com.baidu.router.account.AccountUtils;
import com.baidu.router.model.DeviceData;
import com.baidu.router.model.startup.LoginStateMachine;
import com.baidu.router.service.RouterService;
import com.baidu.router.ui.AboutActivity;
import com.baidu.router.ui.AppUpgradeActivity;
import com.baidu.router.ui.BaseActivity;
import com.baidu.router.ui.CloudSecurityActivity;
import com.baidu.router.ui.FeedBackActivity;
import com.baidu.router.ui.QosModeActivity;
import com.baidu.router.ui.RouterFormatActivity;
import com.baidu.router.ui.RouterRebootActivity;
import com.baidu.router.ui.RouterShutDownActivity;
import com.baidu.router.ui.SettingBaseActivity;
import com.baidu.router.ui.StartupActivity;
import com.baidu.router.ui.WifiSettingActivity;
import com.baidu.router.ui.component.BaseFragment;
import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgOneBtn;
import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgTwoBtn;
import com.baidu.router.ui.component.upgrade.SettingUpgradeActivity;
import com.baidu.router.ui.setting.SettingAccountBindActivity;
import com.baidu.router.ui.setting.SettingDeveloperSetActivity;
import com.baidu.router.util.RomUpdateCheck;
import com.baidu.router.util.RouteCacheManager;
import com.baidu.router.util.network.ConnectivityState;
import com.baidu.router.util.ui.ToastUtil;
import com.baidu.router.util.AppAndRomUpdateStatusManager;
import com.baidu.router.util.upgrade.UpgradeDataPool;
import com.baidu.routerapi.AsyncBaiduRouterFactory;

public class SettingFragment extends BaseFragment implements UpgradeDataPool.IPromptStatusChangedListener {
    private static final String TAG = "SettingFragment";
    /**
     * These row ids run from 0 to 16 and are all distinct. onCreateView writes them over each
     * row's layout id, and doRouterServiceOperation and the click handlers compare View.getId()
     * against them, so no two rows may share a value.
     */
    static final int SET_WIFI_VIEW = 0;
    static final int ADMIN_PWD_VIEW = 1;
    static final int ADMIN_DISK_VIEW = 2;
    static final int CLOSE_ROUTER_VIEW = 3;
    static final int RESET_ROUTER_VIEW = 4;
    static final int RESTART_ROUTER_VIEW = 5;
    static final int YUN_SECURITY_VIEW = 6;
    static final int FEED_BACK_VIEW = 7;
    static final int VERSION_CHECK_VIEW = 8;
    static final int SET_ACCOUNT_VIEW = 9;
    static final int SET_NETWORK_VIEW = 10;
    static final int SET_HARDWARE_VERION_VIEW = 11;
    static final int SET_LOGOUT_VIEW = 12;
    static final int ABOUT_APP_VIEW = 13;
    static final int SET_DEVELOPER_SET_VIEW = 14;
    static final int CLOUD_SECURITY = 15;
    static final int QOS_MODE_VIEW = 16;
    /**
     * Device id of the router from LoginStateMachine, filled in by onCreateView and left empty
     * when no device is known. It is sent as the "deviceid" extra to the wifi, format, shutdown
     * and reboot screens and is given to the ROM update check.
     */
    String mDeviceId = "";

    private View mSetWifiView;
    private View mAdminPwdView;
    private View mAdminDiskView;
    private View mCloseRouterView;
    private View mResetFactoryView;
    private View mRestartRouterView;
    private View mUserFeedbackView;
    private View mVersionCheckView;
    private View mAboutAppView;
    private View mAccountView;
    private View mSetNetworkView;
    private View mLogoutView;
    private View mCloudsecView;
    private View mDeveloperSetView;
    private View mQosModeView;

    /**
     * Its background marks whether an upgrade prompt is pending; it is first set in
     * initUpgradePrompt.
     */
    ImageView mAppVersionCheckIcon;

    /**
     * Connection of the current bind, or null when not bound. The admin-check handlers unbind any
     * old connection before making a new one, and onDestroy unbinds it.
     */
    RouterServiceConnection mRouterServiceConnection;
    /**
     * Service from the bind. While it is null, the admin-check rows bind first instead of calling
     * doRouterServiceOperation.
     */
    RouterService mRouterService;
    /**
     * Handler on the main looper, so posted work runs on the UI thread whatever thread posts it.
     */
    Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * One listener instance is shared by every row, and the rows are told apart by their ids.
     */
    private View.OnClickListener mOnClickListener = new SettingItemClickListener(this);

    /**
     * Signs out and restarts at the startup screen. The steps run in this order: drop the cached
     * router list of the current uid, shut down the async router client, reset the stored account
     * data, close the app's activities, reset the login state machine, then start StartupActivity
     * and finish the host. needPrompt and clearUUID are passed on to cleanActivityAndCache.
     */
    protected void logout(FragmentActivity activity, boolean needPrompt, boolean clearUUID) {
        String uid = AccountUtils.getInstance().getUid();
        // With no uid there is no cache key, so the cache clear is skipped.
        if (!TextUtils.isEmpty(uid)) {
            RouteCacheManager.getInstance(activity).clearCachedRouterList(uid);
        }
        AsyncBaiduRouterFactory.getInstance(activity.getApplicationContext()).shutDown(false);
        AccountUtils.getInstance().resetAccountInfo(RouterApplication.getInstance());
        cleanActivityAndCache(activity, needPrompt, clearUUID);
        LoginStateMachine.getInstance().logout();
        // These last two steps use getActivity() rather than the activity parameter, so the
        // fragment must still be attached.
        startActivity(new Intent(getActivity().getApplicationContext(), StartupActivity.class));
        getActivity().finish();
    }

    private void cleanActivityAndCache(FragmentActivity activity, boolean needDialog, boolean killAppProcess) {
        BaseActivity.closeApplication();
    }

    // these settings need an admin login check before they open
    final void doRouterServiceOperation(int viewId) {
        // Only the admin password, factory reset and network rows start an admin login check, each
        // with a listener that carries the row id; any other id is ignored. For example, the
        // factory reset row has id 4, so its tap reaches checkAdminLogin with an
        // AdminInfoRequestListener for 4. mRouterService must be non-null here.
        switch (viewId) {
            case ADMIN_PWD_VIEW:
                mRouterService.checkAdminLogin(new AdminInfoRequestListener(this, viewId));
                break;
            case RESET_ROUTER_VIEW:
                mRouterService.checkAdminLogin(new AdminInfoRequestListener(this, viewId));
                break;
            case SET_NETWORK_VIEW:
                mRouterService.checkAdminLogin(new AdminInfoRequestListener(this, viewId));
                break;
        }
    }

    /**
     * Sets the icon at once from the current prompt state, then registers for later changes;
     * onDestroyView undoes the registration.
     */
    private void initUpgradePrompt() {
        UpgradeDataPool upgradeDataPool = UpgradeDataPool.getInstance();
        mAppVersionCheckIcon.setBackgroundResource(upgradeDataPool.isPromptAvailable() ? R.drawable.version_check_new_icon : R.color.version_check_no_prompt);
        upgradeDataPool.registerPromptStatusChangedListener(this);
    }

    /**
     * Shorthand for the three-argument form, with an alarm style of -1.
     */
    final void showAlertDialog(String title, String info) {
        showAlertDialog(title, info, -1);
    }

    final void showAlertDialog(String title, String info, int alarmStyle) {
        DialogFragmentStyleTitleMsgOneBtn dialog = DialogFragmentStyleTitleMsgOneBtn
            .build(getActivity())
            .setTitle(title)
            .setMessage(info)
            .setButtonText(R.string.setting_alert_okbtn);
        // SingleButtonDialogListener receives the OK tap, with this fragment as its target.
        dialog.setOnButtonClickListener(new SingleButtonDialogListener(this));
        dialog.setAnimation(R.style.dialogPopAnim);
        dialog.show();
    }

    /**
     * The progress dialog lives on the host activity, so it only appears when the host is a
     * SettingBaseActivity. With any other host, or none, the call does nothing.
     */
    private void showProgressDialog(String msg) {
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            if (activity instanceof SettingBaseActivity) {
                ((SettingBaseActivity) activity).showProgressDialog(msg);
            }
        }
    }

    /**
     * Counterpart of showProgressDialog, with the same host checks. It is package-private, so
     * other classes in this package can call it.
     */
    final void dimissProgressDialog() {
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            if (activity instanceof SettingBaseActivity) {
                ((SettingBaseActivity) activity).dismissProgressDialog();
            }
        }
    }

    /**
     * This handler is public, unlike the other row handlers, and opens the wifi settings for
     * mDeviceId.
     */
    public void doWifiClick(View v) {
        Intent intent = new Intent(getActivity(), WifiSettingActivity.class);
        intent.putExtra("deviceid", mDeviceId);
        startActivity(intent);
    }

    /**
     * This row needs the admin login. The progress dialog is shown first. Then either
     * RouterService is bound, with the row id handed to the new RouterServiceConnection, or
     * doRouterServiceOperation runs straight away when the service is already held.
     */
    protected void doAdminPwdClick(View v) {
        //need admin login
        showProgressDialog(getString(R.string.is_checking_router_interface_condition));
        if (mRouterService == null) {
            final Activity activity = getActivity();
            // An earlier connection is unbound before it is replaced, so its bind is not left
            // behind.
            if (activity != null && mRouterServiceConnection != null) {
                activity.unbindService(mRouterServiceConnection);
            }
            mRouterServiceConnection = new RouterServiceConnection(this, v.getId());
            // With no activity, no bind is made, and the progress dialog was not shown either.
            if (activity != null) {
                Intent intent = new Intent(activity, RouterService.class);
                activity.bindService(intent, mRouterServiceConnection, Activity.BIND_AUTO_CREATE);
            }
        } else {
            // When called from the admin password row, this id is ADMIN_PWD_VIEW (1).
            doRouterServiceOperation(v.getId());
        }

    }

    protected void doAdminDiskClick(View v) {
        Intent intent = new Intent(getActivity().getApplicationContext(), RouterFormatActivity.class);
        intent.putExtra("deviceid", mDeviceId);
        startActivity(intent);
    }

    protected void doCloseRouterClick(View v) {
        Intent intent = new Intent(getActivity().getApplicationContext(), RouterShutDownActivity.class);
        intent.putExtra("deviceid", mDeviceId);
        startActivity(intent);
    }

    /**
     * Same bind-then-check flow as doAdminPwdClick; from the reset row the id is RESET_ROUTER_VIEW
     * (4).
     */
    protected void doResetRouterClick(View v) {
        showProgressDialog(getString(R.string.is_checking_router_interface_condition));
        if (mRouterService == null) {
            final Activity activity = getActivity();
            if (activity != null && mRouterServiceConnection != null) {
                activity.unbindService(mRouterServiceConnection);
            }
            mRouterServiceConnection = new RouterServiceConnection(this, v.getId());
            if (activity != null) {
                Intent intent = new Intent(activity, RouterService.class);
                activity.bindService(intent, mRouterServiceConnection, Activity.BIND_AUTO_CREATE);
            }
        } else {
            doRouterServiceOperation(v.getId());
        }

    }

    protected void doRestartRouterClick(View v) {
        Intent intent = new Intent(getActivity().getApplicationContext(), RouterRebootActivity.class);
        intent.putExtra("deviceid", mDeviceId);
        startActivity(intent);

    }

    protected void doCloudSecurityClick(View v) {
        Intent intent = new Intent(getActivity().getApplicationContext(), CloudSecurityActivity.class);
        startActivity(intent);
    }

    protected void doAdminSecurityClick(View v) {
        // not implemented
    }

    protected void doFeedbackClick(View v) {
        // Feedback needs a live connection; without one, only a toast is shown.
        if (!ConnectivityState.isConnected()) {
            ToastUtil.getInstance().showToast(R.string.network_exception_message);
        } else {
            Intent intent = new Intent(getActivity(), FeedBackActivity.class);
            startActivity(intent);
        }
    }

    protected void doVersionCheckClick(View v) {
        // UpgradeDataPool is told of the prompt click before the upgrade screen is opened.
        UpgradeDataPool.getInstance().onPromptClick();
        Intent intent = new Intent(getActivity(), SettingUpgradeActivity.class);
        startActivity(intent);
    }

    protected void doSetAccount(View v) {
        Intent intent = new Intent(getActivity(), SettingAccountBindActivity.class);
        startActivity(intent);
    }

    protected void doSetHardwareVersion(View v) {
        // The ROM prompt flag is cleared, and a RomUpdateCheck for mDeviceId is started with
        // RomUpdateCheckListener taking the result. The progress dialog is shown only after the
        // check has been started.
        AppAndRomUpdateStatusManager.getInstance().setIsRomPrompt(false);
        new RomUpdateCheck(mDeviceId).startDetectLatestRomAsync(new RomUpdateCheckListener(this));
        showProgressDialog(getString(R.string.setting_check_rom_version_message));
    }

    /**
     * Same bind-then-check flow again, here for SET_NETWORK_VIEW (10).
     */
    protected void doSetNetWork(View v) {
        showProgressDialog(getString(R.string.is_checking_router_interface_condition));
        if (mRouterService == null) {
            final Activity activity = getActivity();
            if (activity != null && mRouterServiceConnection != null) {
                activity.unbindService(mRouterServiceConnection);
            }
            mRouterServiceConnection = new RouterServiceConnection(this, v.getId());
            if (activity != null) {
                Intent intent = new Intent(activity, RouterService.class);
                activity.bindService(intent, mRouterServiceConnection, Activity.BIND_AUTO_CREATE);
            }
        } else {
            doRouterServiceOperation(v.getId());
        }
    }

    protected void doAboutAppClick(View v) {
        Intent intent = new Intent(getActivity(), AboutActivity.class);
        startActivity(intent);
    }

    protected void doDeveloperSetClick(View v) {
        Intent intent = new Intent(getActivity(), SettingDeveloperSetActivity.class);
        startActivity(intent);
    }

    /**
     * Asks for confirmation first. LogoutDialogButtonListener receives the cancel and OK taps, and
     * this method does not log out by itself.
     */
    protected void doLogout(View v) {
        DialogFragmentStyleTitleMsgTwoBtn dialog = DialogFragmentStyleTitleMsgTwoBtn
            .build(getActivity())
            .setTitle(R.string.logout_recheck)
            .setMessage(R.string.logout_tips)
            .setButtonTextLeft(R.string.cancel)
            .setButtonTextRight(R.string.ok);
        dialog.setOnButtonClickListener(new LogoutDialogButtonListener(this));
        dialog.setAnimation(R.style.dialogPopAnim);
        dialog.show();
    }

    protected void doQosModeClick(View v)
    {
        startActivity(new Intent(getActivity(), QosModeActivity.class));
    }

    private void unRegisterPromptListener() {
        UpgradeDataPool.getInstance().unRegisterPromptStatusChangedListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Each row must be looked up by its layout id before setId replaces that id; a lookup made
        // afterwards would no longer find it.
        View v = inflater.inflate(R.layout.setting_fragment, container, false);
        // each item's id is replaced by its *_VIEW constant, used by the click listener to dispatch
        mSetWifiView = v.findViewById(R.id.set_wifi_button);
        mSetWifiView.setId(SET_WIFI_VIEW);
        mSetWifiView.setOnClickListener(mOnClickListener);

        mSetNetworkView = v.findViewById(R.id.set_network_button);
        mSetNetworkView.setId(SET_NETWORK_VIEW);
        mSetNetworkView.setOnClickListener(mOnClickListener);

        mAdminPwdView = v.findViewById(R.id.admin_pwd_button);
        mAdminPwdView.setId(ADMIN_PWD_VIEW);
        mAdminPwdView.setOnClickListener(mOnClickListener);

        mCloudsecView = v.findViewById(R.id.cloud_security_button);
        mCloudsecView.setId(CLOUD_SECURITY);
        mCloudsecView.setOnClickListener(mOnClickListener);

        mQosModeView = v.findViewById(R.id.qos_mode_button);
        mQosModeView.setId(QOS_MODE_VIEW);
        mQosModeView.setOnClickListener(mOnClickListener);

        mAdminDiskView = v.findViewById(R.id.admin_disk_button);
        mAdminDiskView.setId(ADMIN_DISK_VIEW);
        mAdminDiskView.setOnClickListener(mOnClickListener);

        mCloseRouterView = v.findViewById(R.id.close_router_view);
        mCloseRouterView.setId(CLOSE_ROUTER_VIEW);
        mCloseRouterView.setOnClickListener(mOnClickListener);

        mRestartRouterView = v.findViewById(R.id.set_restart_button);
        mRestartRouterView.setId(RESTART_ROUTER_VIEW);
        mRestartRouterView.setOnClickListener(mOnClickListener);

        mResetFactoryView = v.findViewById(R.id.set_router_to_factory_state_button);
        mResetFactoryView.setId(RESET_ROUTER_VIEW);
        mResetFactoryView.setOnClickListener(mOnClickListener);

        mUserFeedbackView = v.findViewById(R.id.user_feedback_button);
        mUserFeedbackView.setId(FEED_BACK_VIEW);
        mUserFeedbackView.setOnClickListener(mOnClickListener);

        mAboutAppView = v.findViewById(R.id.about_app_button);
        mAboutAppView.setId(ABOUT_APP_VIEW);
        mAboutAppView.setOnClickListener(mOnClickListener);

        mVersionCheckView = v.findViewById(R.id.version_update_button);
        mVersionCheckView.setId(VERSION_CHECK_VIEW);
        mVersionCheckView.setOnClickListener(mOnClickListener);

        mAccountView = v.findViewById(R.id.set_account_button);
        mAccountView.setId(SET_ACCOUNT_VIEW);
        mAccountView.setOnClickListener(mOnClickListener);

        mDeveloperSetView = v.findViewById(R.id.developer_set_button);
        mDeveloperSetView.setId(SET_DEVELOPER_SET_VIEW);
        mDeveloperSetView.setOnClickListener(mOnClickListener);

        // The developer settings row is hidden, so it cannot be tapped on this screen.
        mDeveloperSetView.setVisibility(View.GONE);

        mLogoutView = v.findViewById(R.id.button_logout);
        mLogoutView.setId(SET_LOGOUT_VIEW);
        mLogoutView.setOnClickListener(mOnClickListener);

        mAppVersionCheckIcon = (ImageView) v.findViewById(R.id.app_version_check_icon);
        DeviceData.DeviceInfo device = LoginStateMachine.getInstance().getDeviceInfo();
        // With no device info, mDeviceId stays an empty string rather than null.
        mDeviceId = (device != null) ? device.getDeviceId() : "";

        // This call needs mAppVersionCheckIcon, so it runs after the icon has been found.
        initUpgradePrompt();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Unregistering here pairs with the registration in onCreateView, so the pool stops
        // calling a fragment whose views are gone.
        unRegisterPromptListener();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        final Activity activity = getActivity();
        // The service is unbound only when a bind is held and the activity is still reachable;
        // both service fields are then cleared.
        if (activity != null && mRouterServiceConnection != null) {
            activity.unbindService(mRouterServiceConnection);
            mRouterServiceConnection = null;
            mRouterService = null;
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private synchronized void showUpgradeAlert(String upgradeJson) {
        Intent intent = new Intent(getActivity(), AppUpgradeActivity.class);
        intent.putExtra("apk_info", upgradeJson);
        startActivity(intent);
        AppAndRomUpdateStatusManager.getInstance().setIsAppPrompt(false);
    }

    @Override
    public void onPromptStatusChanged(final boolean prompt) {
        // The change is posted to the main handler, so the icon is updated on the UI thread
        // whatever thread reports it.
        mMainHandler.post(new VersionCheckIconUpdater(this, prompt));
    }

}
