/*
 * Shows the app update passed in as JSON under the apk_info extra, and lets the user start its
 * download or check the server again. onCreate parses the extra through setupApkInfo into the info
 * fields, then draws them with updateUI. A button press either calls
 * FileSystemServiceHelper.checkUpgrade, whose reply reaches mShowVersionDialogResultReceiver on
 * the main handler, or hands info to DownloadApkHelper. The activity registers as an
 * ApkDownListener with AppAndRomUpdateStatusManager in onCreate and unregisters in onDestroy, so
 * download progress keeps the button label and clickability in step.
 */
package com.baidu.router.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.FragmentTransaction;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.router.R;
import com.baidu.routerapi.model.AppUpgradeInfo;
import com.baidu.router.service.FileSystemService;
import com.baidu.router.service.FileSystemServiceHelper;
import com.baidu.router.ui.component.CustomDialogFragment;
import com.baidu.router.ui.component.TitleBarFragment;
import com.baidu.router.util.DownloadApkHelper;
import com.baidu.router.util.RouterLog;
import com.baidu.router.util.ui.ToastUtil;
import com.baidu.router.util.AppAndRomUpdateStatusManager;
import com.google.gson.Gson;

import open.com.handmark.pulltorefresh.library.PullToRefreshBase;
import open.com.handmark.pulltorefresh.library.PullToRefreshLayout;

public class AppUpgradeActivity extends SettingBaseActivity implements AppAndRomUpdateStatusManager.ApkDownListener {

    private static final String TAG = "AppUpgradeActivity";
    /**
     * Created on the thread that builds the activity, so the receiver's onReceiveResult is posted
     * there and may safely touch views.
     */
    private Handler mMainHandler = new Handler();

    private TextView mUpgradeTitle;
    private TextView mUpgradeTitleVersion;
    private TextView mUpgradeFeatureTitle;
    private TextView mUpgradeMsg;
    PullToRefreshLayout mPull;
    private Button mUpgradeBtn;

    private AppUpgradeInfo info;
    private String versionName;
    private String apkURL;
    private String apkMD5;
    private String error_msg;
    String feature;
    private int length;
    private boolean isNewestVersion = false;

    // handle apk upgrade result
    final ResultReceiver mShowVersionDialogResultReceiver = new ResultReceiver(mMainHandler) {
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);

            // Ends the loading animation started in doUpgradeClick for every result code, before
            // the reply itself is handled.
            if (mPull != null) {
                mPull.onRefreshComplete();
            }

            switch (resultCode) {
                // STATUS_SUCCESS carries the server reply as JSON. A null or empty reply shows the
                // same error toast as any error_code other than 200 or 304.
                case FileSystemService.STATUS_SUCCESS:
                    String result = resultData.getString("com.baidu.router.EXTRA_RESULT");
                    if (result == null || result.equals("")) {
                        ToastUtil.getInstance().showToast(R.string.setting_error_check_version);
                        break;
                    }

                    // For example, error_code 200 parses the same JSON again into the fields and
                    // redraws the screen. 304 leaves the screen as it was and only shows the
                    // latest-version toast.
                    AppUpgradeInfo info = new Gson().fromJson(result, AppUpgradeInfo.class);
                    int error_code = info.error_code;
                    if (error_code == 200) {
                        setupApkInfo(result);
                        updateUI(feature);
                    } else if (error_code == 304) {
                        ToastUtil.getInstance().showToast(R.string.version_is_latest);
                    } else {
                        ToastUtil.getInstance().showToast(R.string.setting_error_check_version);
                    }
                    break;
                // STATUS_FAILED is a failed check. Only a network error gets its own message; any
                // other failure is shown as already latest.
                case FileSystemService.STATUS_FAILED:
                    if (FileSystemServiceHelper.isNetWorkError(resultData)) {
                        ToastUtil.getInstance().showToast(R.string.network_exception);
                    } else {
                        ToastUtil.getInstance().showToast(R.string.version_is_latest);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Shows the updating toast and passes info, as last set by setupApkInfo, to the download
     * helper. Progress then comes back through onDownProgress.
     */
    private void downNewApk() {
        ToastUtil.getInstance().showToast(R.string.updating_app_and_rom);
        DownloadApkHelper.getDownloadNetDiskApkHelper().download(getApplicationContext(), info);
    }

    /**
     * Replaces every cached field with values from the reply, and the other methods read these
     * fields rather than the raw JSON. json must be non-null: Gson returns null for a null string,
     * and reading info.version would then throw.
     */
    final void setupApkInfo(String json) {
        info = new Gson().fromJson(json, AppUpgradeInfo.class);

        versionName = info.version;
        apkURL = info.url;
        apkMD5 = info.md5;
        error_msg = info.error_msg;
        feature = info.feature;
        length = info.length;

        RouterLog.d(TAG, "receive: " + error_msg + "\n" + versionName + "\n"
                + apkURL + "\n" + apkMD5 + "\n" + feature + "\n" + length);

        // Clearing the flag makes the next button press download this version rather than check
        // again.
        isNewestVersion = false;
    }

    /**
     * Reads progress from the manager directly rather than waiting for a callback, so a download
     * already running when the screen opens shows at once. For example, 42 gives the downloading
     * label and a dead button, while 100 or -1 restores update_now. The feature argument fills the
     * message view, and versionName comes from the field.
     */
    final void updateUI(String feature) {
        // Progress in [0, 100) from the status manager counts as a running download, as in
        // onDownProgress.
        int downProgress = AppAndRomUpdateStatusManager.getInstance().getDownProgress();
        boolean isDowning = downProgress >= 0 && downProgress < 100;
        if (isDowning) {
            mUpgradeBtn.setText(R.string.update_now_downloading);
            mUpgradeBtn.setClickable(false);
        } else {
            mUpgradeBtn.setText(R.string.update_now);
            mUpgradeBtn.setClickable(true);
        }

        mUpgradeTitle.setText(R.string.version_upgrade_now);
        mUpgradeTitleVersion.setText(versionName);
        String featureTitle = getString(R.string.version_feature_and_version_upgrade_dialog_title, versionName);
        mUpgradeFeatureTitle.setText(featureTitle);
        mUpgradeMsg.setText(feature);
    }

    /**
     * Dismisses the fragment tagged "dialog" if one is attached, and does nothing otherwise.
     */
    public void dismissAlertDialog() {
        CustomDialogFragment dlg = (CustomDialogFragment)getSupportFragmentManager().findFragmentByTag("dialog");
        if (dlg != null){
            dlg.dismiss();
        }
    }

    // sure upgrade
    protected void doUpgradeClick(View v) {
        // When isNewestVersion is set, the press shows the loading bar and starts a server check
        // answered in mShowVersionDialogResultReceiver. Otherwise it downloads the version already
        // held in info.
        if (isNewestVersion) {
            mPull.doLoadingReFresh();
            FileSystemServiceHelper.checkUpgrade(
                    this.getApplicationContext(),
                    mShowVersionDialogResultReceiver);
        } else {
            downNewApk();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_app_detail_version);
        mPull = (PullToRefreshLayout) findViewById(R.id.pull_to_refresh_layout);
        mPull.setMode(PullToRefreshBase.Mode.LOAD_ONLY);
        mPull.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.upgrade_check_app));

        mUpgradeBtn = (Button)findViewById(R.id.upgrade_btn);
        mUpgradeBtn.setOnClickListener(new UpgradeClickListener(this));
        mUpgradeTitle = (TextView)findViewById(R.id.upgrade_title);
        mUpgradeTitleVersion = (TextView)findViewById(R.id.upgrade_title_version);
        mUpgradeFeatureTitle = (TextView)findViewById(R.id.upgrade_feature_title);
        mUpgradeMsg = (TextView)findViewById(R.id.upgrade_msg);
        mUpgradeMsg.setMovementMethod(new ScrollingMovementMethod());

        // Adds the title bar only on first creation. After a restore the fragment manager brings
        // back the saved one, and adding it again would show two.
        if (savedInstanceState == null) {
            TitleBarFragment fragment = TitleBarFragment.newInstance(R.string.version_update);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.title_bar, fragment).commit();
        }

        // The caller passes the upgrade reply JSON here. It is parsed before the listener is
        // registered and before the UI is first drawn.
        String apkInfo = getIntent().getStringExtra("apk_info");
        setupApkInfo(apkInfo);
        // This registration must be undone in onDestroy, which calls removeApkDownListener.
        AppAndRomUpdateStatusManager.getInstance().addApkDownListener(this);

        updateUI(feature);
    }

    @Override
    protected void onDestroy() {
        AppAndRomUpdateStatusManager.getInstance().removeApkDownListener(this);
        super.onDestroy();
    }

    @Override
    public void onDownProgress(int downProgress) {
        // Called by the status manager with each progress value. Any value of 100 or below 0 makes
        // the button clickable again.
        if (downProgress >= 0 && downProgress < 100) {
            mUpgradeBtn.setText(R.string.update_now_downloading);
            mUpgradeBtn.setClickable(false);
        } else {
            mUpgradeBtn.setText(R.string.update_now);
            mUpgradeBtn.setClickable(true);
        }
    }

}
