/*
 * Shows a router ROM upgrade page filled from intent extras and either rechecks for a newer ROM or
 * starts the hardware upgrade. When the current and latest versions match, the button runs
 * RomUpdateCheck through mRomCheckListener. Otherwise doUpgradeHw registers a basic-info listener,
 * asks the router to upgrade and shows a blocking dialog. A follow-up check is then scheduled
 * through RomUpgradeHandler with MSG_CHECK_HW_VERSION every CHECK_DELAY_TIME, until curTryTime
 * passes CHECK_TIMES. Dialogs requested while the activity is paused are saved in a
 * RomUpgradeInfoHolder and shown in onResume.
 */
package com.baidu.router.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.baidu.router.R;
import com.baidu.router.RouterApplication;
import com.baidu.router.account.AccountUtils;
import com.baidu.router.device.IRouterBasicInfoListener;
import com.baidu.router.device.RouterBasicInfo;
import com.baidu.router.device.RouterBasicInfoManager;
import com.baidu.router.ui.component.TitleBarFragment;
import com.baidu.router.ui.component.dialog.AbstractRouterDialogFragment;
import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsg;
import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgOneBtn;
import com.baidu.router.util.RomUpdateCheck;
import com.baidu.router.util.RouterLog;
import com.baidu.router.util.RouterUtil;
import com.baidu.routerapi.AsyncBaiduRouter;
import com.baidu.routerapi.AsyncBaiduRouterFactory;

import open.com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import open.com.handmark.pulltorefresh.library.PullToRefreshLayout;

public class RomUpgradeActivity extends SettingBaseActivity {
    /**
     * Message code that reCheckHWVersion sends to mHandler.
     */
    static final int MSG_CHECK_HW_VERSION = 0;
    static final int FIRST_CHECK_DELAY_TIME = 60000;
    private static final int CHECK_DELAY_TIME = 10 * 1000;
    private static final int CHECK_TIMES = 50;
    public static final int STARTUP_MODE_FROM_SETTING = 0;
    public static final int STARTUP_MODE_FROM_APP_NOT_MATCH = 1;
    private static final String TAG = "RomUpgradeActivity";
    public static final String STARTUP_MODE = "startup_mode";

    PullToRefreshLayout mPull;

    int mStartupMode;
    Handler mMainHandler = new Handler();
    boolean isNewestVersion = false;

    String newVersion;
    private String feature;

    private TextView mUpgradeTitle;
    private TextView mUpgradeTitleVersion;
    private TextView mUpgradeFeatureTitle;
    private TextView mUpgradeMsg;
    private Button mUpgradeBtn;

    RomUpdateCheck mRomdetector;
    RomUpgradeCheckListener mRomCheckListener;

    private IRouterBasicInfoListener mRouterBasicInfoListener = new RomUpgradeHardwareVersionListener(
            this);

    private AsyncBaiduRouter mAsyncBaiduRouter;

    /**
     * Passed as the count argument of showAlertDialog: 0 gives a dialog with no button, and any
     * other value gets an OK button.
     */
    private int STATUS_UPGRADING_DIALOG = 0;
    int STATUS_UPGRADED_DIALOG = 1;

    private String mBduss;
    private String mDeviceId;
    private RouterBasicInfo mRouterBasicInfo;

    RomUpgradeHandler mHandler;
    /**
     * Compared against CHECK_TIMES by reCheckHWVersion and reset to 0 by showNoResultDialog; it is
     * not incremented in this class.
     */
    int curTryTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_upgrade);

        mPull = (PullToRefreshLayout) findViewById(R.id.rom_upgrade_pull_refresh_view);
        mPull.setMode(Mode.LOAD_ONLY);
        mPull.getLoadingLayoutProxy().setRefreshingLabel(
                getString(R.string.rom_upgrade_doing_check));

        mHandler = new RomUpgradeHandler(this);
        mRomCheckListener = new RomUpgradeCheckListener(this);

        mUpgradeBtn = (Button) findViewById(R.id.button_upgrade);
        mUpgradeBtn.setOnClickListener(new RomUpgradeClickListener(this));

        mUpgradeTitle = (TextView) findViewById(R.id.rom_upgrade_title);
        mUpgradeTitleVersion = (TextView) findViewById(R.id.rom_upgrade_title_version);
        mUpgradeFeatureTitle = (TextView) findViewById(R.id.system_feature_title);
        mUpgradeMsg = (TextView) findViewById(R.id.system_feature);
        mUpgradeMsg.setMovementMethod(new ScrollingMovementMethod());

        if (savedInstanceState == null) {
            TitleBarFragment fragment = TitleBarFragment
                    .newInstance(R.string.system_upgrade_title_text);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.title_bar_fragment, fragment);
            ft.commit();
        }

        Intent i = getIntent();
        // Without an explicit mode, the page behaves as if opened from settings.
        mStartupMode = i.getIntExtra(
                RomUpgradeActivity.STARTUP_MODE,
                RomUpgradeActivity.STARTUP_MODE_FROM_SETTING);

        String currentVersion = i.getStringExtra("curversion");
        newVersion = i.getStringExtra("latestedversion");
        feature = i.getStringExtra("feature");
        mDeviceId = i.getStringExtra("deviceid");
        mBduss = AccountUtils.getInstance().getBduss();
        mAsyncBaiduRouter = AsyncBaiduRouterFactory
                .getInstance(getApplicationContext());
        mRouterBasicInfo = (RouterBasicInfo) RouterBasicInfoManager
                .getInstance().forceGetDevice(mDeviceId);
        mRouterBasicInfo.setAsyncBaiduRouter(mAsyncBaiduRouter);
        mRomdetector = new RomUpdateCheck(mDeviceId);
        // The intent must carry "curversion", or this call throws; a null "latestedversion" just
        // counts as a newer version being available.
        if (currentVersion.equals(newVersion)) {
            isNewestVersion = true;
        } else {
            isNewestVersion = false;
        }
        updateUI(feature);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsPaused = false;
        // Replays a dialog that was requested while paused, using its saved title, message and
        // count.
        if(mIsShowAlertDialog && mSavedDialogInfo != null) {
            showAlertDialog(mSavedDialogInfo.version, mSavedDialogInfo.description,  mSavedDialogInfo.count);
            mIsShowAlertDialog = false;
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the listener that doUpgradeHw registered, so the router info object stops calling
        // back into a destroyed activity.
        mRouterBasicInfo.unregisteListener(mRouterBasicInfoListener);
        super.onDestroy();
    }

    /**
     * Declared here but set at construction like every other field initialiser, so the lifecycle
     * methods above always see them.
     */
    private boolean mIsPaused = false;
    private boolean mIsShowAlertDialog = false;
    private RomUpgradeInfoHolder mSavedDialogInfo;

    /**
     * Builds the button listener from the count, so a replay from onResume always gets a
     * RomUpgradeDialogClickListener, even when the deferred call passed another listener.
     */
    private void showAlertDialog(String title, String message, int count) {
        showAlertDialog(title, message, count,
                new RomUpgradeDialogClickListener(this, count));
    }

    /**
     * Already on the newest version: the button starts an asynchronous check for a later ROM and
     * shows the pull layout's loading state. Otherwise the upgrade starts.
     */
    protected void doUpgradeClick(View view) {
        if (isNewestVersion) {
            mRomdetector.startDetectLatestRomAsync(mRomCheckListener);
            mPull.doLoadingReFresh();
        } else {
            doUpgradeHw();
        }
    }

    /**
     * The upgrade request and the blocking dialog are independent: the dialog is shown even when
     * mRouterBasicInfo is null.
     */
    private void doUpgradeHw() {
        if (mRouterBasicInfo != null) {
            mRouterBasicInfo.registeListener(mRouterBasicInfoListener);
            mRouterBasicInfo.updateHardwareVersion(mBduss, RouterUtil.getSign());
        }
        showAlertDialog(getString(R.string.rom_title),
                getString(R.string.rom_upgrade_dialog_doing),
                STATUS_UPGRADING_DIALOG);
    }

    protected void reCheckHWVersion() {
        // With CHECK_TIMES 50 and CHECK_DELAY_TIME 10 000 ms, checks continue while curTryTime is
        // 0 to 50, each after a 10 s wait; at 51 the no-result dialog replaces them.
        if (curTryTime <= CHECK_TIMES) {
            RouterLog.d(TAG, "curTryTime:" + curTryTime);
            mHandler.sendEmptyMessageDelayed(MSG_CHECK_HW_VERSION,
                    CHECK_DELAY_TIME);
        } else {
            showNoResultDialog();
        }
    }

    final void showAlertDialog(String updateVersion, String message, int count,
            DialogFragmentStyleTitleMsgOneBtn.OnButtonClickListener listener) {
        // While paused, only the title, message and count are saved and the given listener is
        // discarded; one pending dialog is kept, and a later call overwrites it.
        if(mIsPaused) {
            mSavedDialogInfo = new RomUpgradeInfoHolder(RomUpgradeActivity.this);
            mSavedDialogInfo.version = updateVersion;
            mSavedDialogInfo.description = message;
            mSavedDialogInfo.count = count;
            mIsShowAlertDialog = true;
            return;
        }
        String buttonText = null;
        // Example: count 0 leaves buttonText null, so a non-cancelable dialog without buttons is
        // shown; count 1 gets an OK button wired to listener.
        if(count != STATUS_UPGRADING_DIALOG){
            buttonText = getString(R.string.button_ok);
        }
        
        if (TextUtils.isEmpty(buttonText)) {
            DialogFragmentStyleTitleMsg build = DialogFragmentStyleTitleMsg
                    .build(this).setTitle(updateVersion).setMessage(message);
            build.setCancelable(false);
            build.setAnimation(R.style.AlertDialogAnimation);
            build.show();
        } else {
            DialogFragmentStyleTitleMsgOneBtn build = DialogFragmentStyleTitleMsgOneBtn
                    .build(this).setTitle(updateVersion).setMessage(message)
                    .setButtonText(buttonText);
            build.setCancelable(false);
            build.setOnButtonClickListener(listener);
            build.setAnimation(R.style.AlertDialogAnimation);
            build.show();
        }
    }

    final void showNoResultDialog() {
        // Resets the try counter so that a later upgrade gets a full set of checks, and closes the
        // upgrading dialog first so the two dialogs do not stack.
        curTryTime = 0;
        dismissAlertDialog();
        String upgradeNoResultSummary;
        if (null == newVersion) {
            newVersion = "";
        }
        upgradeNoResultSummary = getString(R.string.rom_upgrade_no_result);
        showAlertDialog(
                getString(R.string.rom_upgrade_dialog_finish),
                upgradeNoResultSummary,
                STATUS_UPGRADED_DIALOG,
                new RomUpgradeStartupNavigateListener(this));
        // Records the timeout with Baidu Mobile Statistics under the event id
        // "rom_upgrade_timeout".
        StatService
                .onEvent(RouterApplication.getInstance().getApplicationContext(),
                        "rom_upgrade_timeout", "rom upgrade timeout");
    }

    /**
     * The title and button text depend only on isNewestVersion; the version label and the feature
     * heading both show newVersion, and the summary text goes into the scrollable message view.
     */
    final void updateUI(String romUpgradeSummary) {
        if (isNewestVersion) {
            mUpgradeTitle
                    .setText(R.string.rom_upgrade_already_newest_notification_title);
            mUpgradeBtn
                    .setText(R.string.rom_upgrade_already_newest_notification_button);
        } else {
            mUpgradeTitle
                    .setText(R.string.rom_upgrade_new_notification_title);
            mUpgradeBtn.setText(R.string.rom_upgrade_new_notification_button);
        }
        mUpgradeTitleVersion.setText(newVersion);
        String featureTitle = getString(R.string.rom_upgrade_system_feature,
                newVersion);
        mUpgradeFeatureTitle.setText(featureTitle);
        mUpgradeMsg.setText(romUpgradeSummary);
    }

    /**
     * Only a dialog fragment registered under the tag "newdialog" is closed, and nothing happens
     * if none exists; dismissAllowingStateLoss lets this run even after the activity state has
     * been saved.
     */
    public void dismissAlertDialog() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        AbstractRouterDialogFragment dialogFragment = (AbstractRouterDialogFragment) fragmentManager
                .findFragmentByTag("newdialog");
        if (null != dialogFragment) {
            dialogFragment.dismissAllowingStateLoss();
        }
    }
}
