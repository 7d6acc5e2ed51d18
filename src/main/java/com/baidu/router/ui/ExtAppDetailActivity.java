/*
 * Shows one router extension app's details and runs its install or update from a single progress
 * button. onCreate reads the app id and name from the intent and requests the detail through
 * ExtAppRequestHelper, passing mRequestListener. Request outcomes are applied by updateDetail,
 * updateInstallStatus, handleInstallAndUpdateRequestSuccess and handlerRequestError. mAppStatus is
 * the shared state: clicks read it, these methods rewrite it, and updateButtonStatus renders it.
 * mWaittingType records which request is in flight so errors and retries can be routed, and
 * mUIHandler carries the delayed status polls and the progress animation steps.
 */
package com.baidu.router.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.router.R;
import com.baidu.router.extapp.ExtAppDetailRequestListener;
import com.baidu.router.extapp.ExtAppIconLoadHelper;
import com.baidu.router.extapp.ExtAppRequestHelper;
import com.baidu.router.extapp.ExtAppsConstant;
import com.baidu.router.model.ExtAppDetailInfo;
import com.baidu.router.service.RequestResult;
import com.baidu.router.ui.component.ProgressButton;
import com.baidu.router.ui.component.TitleBarFragment;
import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgTwoBtn;
import com.baidu.router.util.RouterLog;
import com.baidu.router.util.UnitConversion;
import com.baidu.router.util.ui.ProgressBarUtil;
import com.baidu.router.util.ui.ToastUtil;
import com.baidu.routerapi.model.PluginStatus;

import open.com.handmark.pulltorefresh.library.PullToRefreshBase;
import open.com.handmark.pulltorefresh.library.PullToRefreshLayout;

public class ExtAppDetailActivity extends ErrorHandlerBaseActivity {
    public static final String TAG = "ExtAppDetailActivity";

    /**
     * Number of steps in one progress animation, and also the divisor that turns the remaining
     * distance into a per-step increment.
     */
    private static final int MAX_UPDATE_PROGRESS_TIMES = 50;

    /**
     * app status
     */
    AppStatus mAppStatus;

    /**
     * app info
     */
    int mAppId;
    /**
     * Version handed to the config screen; replaced by mAppUpdateVersionCode once an update has
     * succeeded.
     */
    private int mAppVersionCode;
    private String mAppName;
    /**
     * Version the app will have after an update, taken from the detail and copied into
     * mAppVersionCode on success.
     */
    private int mAppUpdateVersionCode;

    /**
     * views
     */
    private View mAppDetailView;
    private ImageView mAppIconView;
    private TextView mAppSizeView;
    private TextView mAppVersionView;
    private TextView mAppUpdateTimeView;
    private TextView mAppDeveloperView;
    private TextView mAppIntroView;
    private Button mLeftActionButton;
    private ProgressButton mRightActionButton;
    private PullToRefreshLayout mPull;
    private View mRetryGroup;
    private Button mRetryButton;

    /**
     * request listener
     */
    ExtAppDetailRequestListener mRequestListener;

    /**
     * UI handler
     */
    private Handler mUIHandler;

    /**
     * button click listener
     */
    private ActionButtonClickListener mButtonClickListener;

    /**
     * record need update app or not
     */
    boolean mNeedUpdate;

    /**
     * index for init loading status
     */
    private boolean mIsInit;

    /**
     * wait type for retry
     */
    ExtAppsConstant.WaittingType mWaittingType;

    /**
     * The right button's progress, in units of 1/50 percent (0 to 5000)
     */
    private int mCurrProgress;
    /**
     * mTargetProgress is where the running animation ends, mIntervalProgress is its per-step
     * increment, and mUpdateProgressCount counts the steps taken; setButtonProgress resets the
     * count to 0.
     */
    private int mTargetProgress;
    private int mIntervalProgress;
    private int mUpdateProgressCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ext_app_detail);

        Intent intent = getIntent();
        mAppName = intent.getStringExtra("appName");
        if (TextUtils.isEmpty(mAppName)) {
            mAppName = getString(R.string.ext_app_detail_default_title);
        }
        // Only on a fresh start, because after a recreate the fragment manager restores the title
        // fragment itself and adding it again would stack a second one.
        if (savedInstanceState == null) {
            TitleBarFragment fragment = TitleBarFragment.newInstance(mAppName);
            getSupportFragmentManager().beginTransaction().add(R.id.extapp_title_view, fragment)
                    .commit();
        }

        // A missing extra gives 0, and that id is still sent with every request.
        mAppId = intent.getIntExtra("appId", 0);

        /**
         * init variable
         */
        mRequestListener = new ExtAppDetailRequestListener(this);
        // The listeners and handler are built before initViews, which attaches
        // mButtonClickListener to all three buttons, and before loadAppDetail, which passes
        // mRequestListener.
        mButtonClickListener = new ActionButtonClickListener(this);
        mUIHandler = new UIMessageHandler(this);

        /**
         * init view
         */
        initViews();

        /**
         * request
         */
        loadAppDetail();

        /**
         * canceled
         */
        setResult(RESULT_CANCELED);
    }

    @Override
    protected void onDestroy() {
        // Drops every pending message (status polls MSG_GET_APP_INSTALL_STATUS and
        // MSG_TRY_INSTALL_APP, the delayed MSG_UPDATE_BUTTON and the MSG_UPDATE_PROGRESS animation)
        // so none of them touches views after destroy.
        mUIHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Acts on the current status. An install or update starts a request behind a progress dialog
     * and sets mWaittingType so a failure can be routed and retried. INSTALLED opens the config
     * screen. QUEUING and INSTALLING do nothing, matching the unclickable button in those states.
     */
    final void handleButtonOnClick(

    ) {
        switch (mAppStatus) {
            case UNINSTALLED: {
                ProgressBarUtil.showProgressDialog(this, R.string.ext_app_installing);
                mWaittingType = ExtAppsConstant.WaittingType.INSTALL;
                ExtAppRequestHelper.getInstance().doAppInstall(mAppId, mRequestListener);
                break;
            }
            case INSTALLED: {
                startAppConfigActivity();
                break;
            }
            case UPDATE: {
                ProgressBarUtil.showProgressDialog(this, R.string.ext_app_updating);
                mWaittingType = ExtAppsConstant.WaittingType.UPDATE;
                ExtAppRequestHelper.getInstance().doAppUpdate(mAppId, mRequestListener);
                break;
            }
            default:
                break;
        }
    }

    /**
     * mIsInit stays true until the first updateInstallStatus call or a matching error in
     * handlerRequestError clears it, and it selects their initial-state branches.
     */
    final void loadAppDetail() {
        mIsInit = true;
        showLoadingView();
        mWaittingType = ExtAppsConstant.WaittingType.DETAIL;
        ExtAppRequestHelper.getInstance().loadExtAppDetail(mAppId, mRequestListener);
    }

    /**
     * Converts a percent to the button's 0 to 5000 scale. For example, 37 gives 1850, and anything
     * above 100 is capped at 5000. A nonzero value then starts a 50-step animation from
     * mCurrProgress toward it.
     */
    final void setButtonProgress(int percent, String text) {
        int progress = (percent > 100 ? 100 : percent) * 50;
        RouterLog.d(TAG, "setButtonProgress, precent = " + progress + ", mCurrProgress = " + mCurrProgress);
        mRightActionButton.setText(text);
        // MSG_UPDATE_PROGRESS: step the button progress
        mUIHandler.removeMessages(ExtAppsConstant.MSG_UPDATE_PROGRESS);

        // Zero resets the bar at once. Any other value only moves it forward: a value at or below
        // mCurrProgress is ignored, and the animation already in flight was cancelled just above.
        if (progress == 0) {
            mCurrProgress = 0;
            mRightActionButton.setProgress(progress);

        } else if (progress > mCurrProgress) {
            mTargetProgress = progress;
            // For example, moving from 1850 to 5000 gives a gap of 3150, so each of the 50 steps
            // adds 63.
            mIntervalProgress = (mTargetProgress - mCurrProgress) / MAX_UPDATE_PROGRESS_TIMES;
            mUpdateProgressCount = 0;
            mUIHandler.sendEmptyMessage(ExtAppsConstant.MSG_UPDATE_PROGRESS);
        }
    }

    /**
     * Posts MSG_SET_PROGRESS with the percent in arg1 and the text in obj, so the change runs on
     * the handler in order with the other queued UI messages.
     */
    private void setButtonProgressByHandler(int percent, String text) {
        // MSG_SET_PROGRESS: set the button progress and text
        Message msg = mUIHandler.obtainMessage(ExtAppsConstant.MSG_SET_PROGRESS, percent,
                0, text);
        mUIHandler.sendMessage(msg);
    }

    /**
     * These three helpers decide what is in front. The detail view is hidden while loading and on
     * retry, and only hideLoadingView shows it.
     */
    private void showLoadingView() {
        mPull.doLoadingReFresh();
        mRetryGroup.setVisibility(View.GONE);
        mAppDetailView.setVisibility(View.GONE);
    }

    private void showRetryView() {
        mPull.onRefreshComplete();
        mRetryGroup.setVisibility(View.VISIBLE);
        mAppDetailView.setVisibility(View.GONE);
    }

    private void hideLoadingView() {
        mPull.onRefreshComplete();
        mAppDetailView.setVisibility(View.VISIBLE);
        mRetryGroup.setVisibility(View.GONE);
    }

    /**
     * Renders a status onto the buttons. The three idle states reset the bar and make the right
     * button clickable, and only UPDATE shows the left button. QUEUING and INSTALLING leave the
     * left button as it was. INSTALLING also keeps the current progress so a running animation can
     * continue, and takes its label from mNeedUpdate.
     */
    final void updateButtonStatus(AppStatus appStatus) {
        switch (appStatus) {
            case UNINSTALLED: {
                mCurrProgress = 0;
                mRightActionButton.setProgress(0);
                mRightActionButton.setClickable(true);
                mLeftActionButton.setVisibility(View.GONE);
                mRightActionButton.setText(R.string.ext_app_operate_install);
                break;
            }
            case INSTALLED: {
                mCurrProgress = 0;
                mRightActionButton.setProgress(0);
                mRightActionButton.setClickable(true);
                mLeftActionButton.setVisibility(View.GONE);
                mRightActionButton.setText(R.string.ext_app_operate_open_ext_app_detail);
                break;
            }
            case UPDATE: {
                mCurrProgress = 0;
                mRightActionButton.setProgress(0);
                mRightActionButton.setClickable(true);
                mLeftActionButton.setVisibility(View.VISIBLE);
                mRightActionButton.setText(R.string.ext_app_operate_update);
                break;
            }
            case QUEUING: {
                mCurrProgress = 0;
                mRightActionButton.setProgress(0);
                mRightActionButton.setClickable(false);
                mRightActionButton.setText(R.string.ext_app_operate_waitting);
                break;
            }
            case INSTALLING: {
                mRightActionButton.setClickable(false);
                if (mNeedUpdate) {
                    mRightActionButton.setText(R.string.ext_app_operate_updating);
                } else {
                    mRightActionButton.setText(R.string.ext_app_operate_installing);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Fills the text views and derives the status. isLatest is checked first, so an installed app
     * that is latest shows INSTALLED. An installed app that is not latest sets mNeedUpdate and
     * UPDATE, and everything else is UNINSTALLED. This method never clears mNeedUpdate.
     */
    final void updateDetail(ExtAppDetailInfo detail) {
        mAppVersionCode = detail.versionCode;
        mAppUpdateVersionCode = detail.updateVersionCode;
        ExtAppIconLoadHelper.getInstance().displayImage(detail.bigIconPath, mAppIconView,
                R.drawable.extapp_default_large_icon);
        mAppSizeView.setText(UnitConversion.convertSize(detail.size));
        mAppVersionView.setText(detail.versionName);
        mAppUpdateTimeView.setText(detail.createTime);
        mAppDeveloperView.setText(detail.developerName);
        mAppIntroView.setText(detail.intro);

        if (detail.isLatest) {
            mAppStatus = AppStatus.INSTALLED;
        } else if (detail.isInstalled) {// check upgrade
            mNeedUpdate = true;
            mAppStatus = AppStatus.UPDATE;
        } else {
            mAppStatus = AppStatus.UNINSTALLED;
        }
        updateButtonStatus(mAppStatus);
    }

    /**
     * Applies one PluginStatus poll. The label follows status.type, and any type other than 0, 1
     * or 2 keeps the installing text.
     */
    final void updateInstallStatus(PluginStatus status) {
        String text = getString(R.string.ext_app_operate_installing);

        // type: 0 install, 1 update, 2 uninstall
        switch (status.type) {
            case 0:
                text = getString(R.string.ext_app_operate_installing);
                break;

            case 1:
                text = getString(R.string.ext_app_operate_updating);
                break;

            case 2:
                text = getString(R.string.ext_app_operate_uninstalling);
                break;

            default:
                break;
        }

        // status 3: plugin not found; result 1: success, result 0: still running
        if (mIsInit) {
            // This is the first answer after loading: the status is mapped straight to a state and
            // the detail view is revealed. If no case matches, the status set by updateDetail
            // stands.
            if (status.status == 3) {
                mAppStatus = AppStatus.UNINSTALLED;

            } else if (status.result == 1
                    && status.type == 0
                    && mAppStatus == AppStatus.UNINSTALLED) {
                mAppStatus = AppStatus.INSTALLED;

            } else if (status.result == 1
                    && status.type == 1
                    && mAppStatus == AppStatus.UPDATE) {
                mAppStatus = AppStatus.INSTALLED;
                mAppVersionCode = mAppUpdateVersionCode;

            } else if (status.result == 1
                    && status.type == 2) {
                mAppStatus = AppStatus.UNINSTALLED;

            } else if (status.result == 0) {
                // An operation is already running when the screen opens, so progress is shown and
                // the poll chain starts here.
                mAppStatus = AppStatus.INSTALLING;
                setButtonProgressByHandler(status.downloadProcess, text);
                // MSG_GET_APP_INSTALL_STATUS: fetch the install status again
                mUIHandler.sendEmptyMessageDelayed(ExtAppsConstant.MSG_GET_APP_INSTALL_STATUS,
                        ExtAppsConstant.REQUEST_INTERVAL);
            }

            updateButtonStatus(mAppStatus);
            mIsInit = false;
            hideLoadingView();

        } else {
            // Later polls update the state in place and never touch the loading view.
            if (status.status == 3) {
                mAppStatus = AppStatus.UNINSTALLED;
                updateButtonStatus(mAppStatus);
            } else if (status.result == 1
                    && mAppStatus == AppStatus.INSTALLING) {
                // Success counts only while INSTALLING, so a success that arrives after the state
                // has moved on falls through to the branches below. The chosen text travels as obj
                // of MSG_UPDATE_BUTTON.
                String installSuccessTxt;
                installSuccessTxt = getString(R.string.ext_app_install_success);

                if (mNeedUpdate) {
                    mAppVersionCode = mAppUpdateVersionCode;
                    mNeedUpdate = false;
                    installSuccessTxt = getString(R.string.ext_app_update_success);

                }

                // MSG_UPDATE_BUTTON: update the app status
                if (mCurrProgress == 5000) {
                    Message message = mUIHandler.obtainMessage(ExtAppsConstant.MSG_UPDATE_BUTTON,
                            installSuccessTxt);
                    mUIHandler.sendMessage(message);
                } else {
                    // show the progress reaching 100% first, then change the status
                    setButtonProgressByHandler(100, text);
                    Message message = mUIHandler.obtainMessage(ExtAppsConstant.MSG_UPDATE_BUTTON,
                            installSuccessTxt);
                    mUIHandler.sendMessageDelayed(message, ExtAppsConstant.UPDATE_BUTTON_INTERVAL);
                }

                // Tells the caller that the app changed; onCreate set RESULT_CANCELED as the
                // default.
                setResult(RESULT_OK);

            } else if (status.result == 1
                    && status.type == 2
                    && mAppStatus != AppStatus.UNINSTALLED) {
                mAppStatus = AppStatus.UNINSTALLED;
                updateButtonStatus(mAppStatus);
                setResult(RESULT_OK);

            } else if (status.result == 0) {
                // Re-renders only on the switch into INSTALLING. Each later poll just feeds
                // progress and schedules the next poll after REQUEST_INTERVAL.
                if (mAppStatus != AppStatus.INSTALLING) {
                    mAppStatus = AppStatus.INSTALLING;
                    updateButtonStatus(mAppStatus);
                }
                setButtonProgressByHandler(status.downloadProcess, text);
                mUIHandler.sendEmptyMessageDelayed(ExtAppsConstant.MSG_GET_APP_INSTALL_STATUS,
                        ExtAppsConstant.REQUEST_INTERVAL);
            } else {
                // Any other result: an install falls back to UNINSTALLED and an update to UPDATE,
                // while type 2 or unknown types keep the current mAppStatus.
                if (status.type == 0) {
                    mAppStatus = AppStatus.UNINSTALLED;
                } else if (status.type == 1) {
                    mAppStatus = AppStatus.UPDATE;
                }
                updateButtonStatus(mAppStatus);
            }
        }
    }

    /**
     * The version extra is mAppVersionCode, which holds the update version after an update has
     * finished.
     */
    public void startAppConfigActivity() {
        Intent intent = new Intent(this, ExtAppConfigActivity.class);
        intent.putExtra("appName", mAppName);
        intent.putExtra("appId", mAppId);
        intent.putExtra("versionCode", mAppVersionCode);
        startActivity(intent);
    }

    private void initViews() {
        mPull = (PullToRefreshLayout) findViewById(R.id.pull_to_load_extapp_detail_layout);
        // The pull layout is driven only through doLoadingReFresh and onRefreshComplete in the
        // view helpers.
        mPull.setMode(PullToRefreshBase.Mode.LOAD_ONLY);

        mAppDetailView = findViewById(R.id.extapp_detail_view);
        mAppIconView = (ImageView) findViewById(R.id.extapp_icon);
        mAppSizeView = (TextView) findViewById(R.id.extapp_size);
        mAppVersionView = (TextView) findViewById(R.id.extapp_version);
        mAppUpdateTimeView = (TextView) findViewById(R.id.extapp_updatetime);
        mAppDeveloperView = (TextView) findViewById(R.id.extapp_developer);
        mAppIntroView = (TextView) findViewById(R.id.extapp_intro);
        mAppIntroView.setMovementMethod(new ScrollingMovementMethod());

        mLeftActionButton = (Button) findViewById(R.id.extapp_detail_first_button);
        mRightActionButton = (ProgressButton) findViewById(R.id.extapp_detail_second_button);
        mRetryGroup = findViewById(R.id.extapp_detail_retry_group);
        mRetryButton = (Button) findViewById(R.id.extapp_detail_retry_button);
        mRetryButton.setOnClickListener(mButtonClickListener);
        mLeftActionButton.setOnClickListener(mButtonClickListener);
        mRightActionButton.setOnClickListener(mButtonClickListener);
        // 5000 matches the scale that setButtonProgress and updateInstallStatus use, so 5000 reads
        // as 100%.
        mRightActionButton.setMax(5000);
    }

    /**
     * Dismisses any progress dialog first, then lets processRequestResult handle errors common to
     * all screens. A true return skips the per-request handling and goes to the final else.
     */
    protected void handlerRequestError(ExtAppsConstant.WaittingType waitingType,
                                       RequestResult result) {
        ProgressBarUtil.dismissProgressDialog(this);
        boolean globalError = processRequestResult(result);
        if (!globalError) {
            switch (waitingType) {
                case DETAIL: {
                    // An app that no longer exists closes the screen, and any other detail failure
                    // shows the retry view.
                    if (result == RequestResult.FAIL_EXTAPP_DETAIL_NOT_FOUND) {
                        ToastUtil.getInstance().showToast(R.string.ext_app_detail_error_app_nofind);
                        finish();
                        break;
                    }
                    showRetryView();
                    break;
                }
                case INSTALL_STATUS: {
                    // During the initial load, not-found and already-latest choose a status, and
                    // any other error keeps the one from updateDetail.
                    if (mIsInit) {
                        if (result == RequestResult.FAIL_EXTAPP_NOT_FOUND) {
                            mAppStatus = AppStatus.UNINSTALLED;
                        } else if (result == RequestResult.FAIL_EXTAPP_ALREADY_LATEST) {
                            mAppStatus = AppStatus.INSTALLED;
                        }
                        updateButtonStatus(mAppStatus);
                        mIsInit = false;
                        hideLoadingView();
                    } else {
                        // No install task left while polling is treated as the operation having
                        // finished, with the toast chosen by mNeedUpdate.
                        if (result == RequestResult.FAIL_EXTAPP_NO_INSTALL_TASK) {
                            setResult(RESULT_OK);
                            if (mNeedUpdate) {
                                ToastUtil.getInstance().showToast(
                                        R.string.ext_app_update_success);
                                mNeedUpdate = false;
                            } else {
                                ToastUtil.getInstance().showToast(
                                        R.string.ext_app_install_success);
                            }
                            mAppStatus = AppStatus.INSTALLED;

                        } else if (result == RequestResult.FAIL_EXTAPP_NOT_FOUND || result
                                == RequestResult.FAIL_EXTAPP_NOT_INSTALLED) {
                            mAppStatus = AppStatus.UNINSTALLED;
                        } else if (result == RequestResult.FAIL_EXTAPP_ALREADY_INSTALLED) {
                            ToastUtil.getInstance().showToast(
                                    R.string.ext_app_detail_has_installed);
                            mAppStatus = AppStatus.INSTALLED;
                        } else if (result == RequestResult.FAIL_EXTAPP_ALREADY_LATEST) {
                            ToastUtil.getInstance().showToast(
                                    R.string.ext_app_detail_is_latest_version);
                            mAppStatus = AppStatus.INSTALLED;
                        } else {
                            // Any other failure falls back to the state before the operation and
                            // offers a retry dialog.
                            if (mNeedUpdate) {
                                mAppStatus = AppStatus.UPDATE;
                            } else {
                                mAppStatus = AppStatus.UNINSTALLED;
                            }
                            handleOperateError(waitingType, result);
                        }
                        updateButtonStatus(mAppStatus);
                    }
                    break;
                }
                case INSTALL: {
                    if (result == RequestResult.FAIL_EXTAPP_ALREADY_INSTALLED) {
                        ToastUtil.getInstance().showToast(
                                R.string.ext_app_detail_has_installed);
                        mAppStatus = AppStatus.INSTALLED;
                    } else if (result == RequestResult.FAIL_EXTAPP_INSTALL_TASK_RUNNING) {
                        ToastUtil.getInstance().showToast(
                                R.string.ext_app_waiting);
                        mAppStatus = AppStatus.QUEUING;
                        // MSG_TRY_INSTALL_APP: fetch the install info again
                        mUIHandler.sendEmptyMessageDelayed(ExtAppsConstant.MSG_TRY_INSTALL_APP,
                                ExtAppsConstant.REQUEST_INTERVAL);

                    } else {
                        mAppStatus = AppStatus.UNINSTALLED;
                        handleOperateError(waitingType, result);
                    }
                    updateButtonStatus(mAppStatus);
                    break;
                }
                case UPDATE: {
                    // An update failure other than a running task restores UPDATE so the user can
                    // try again.
                    if (result == RequestResult.FAIL_EXTAPP_INSTALL_TASK_RUNNING) {
                        ToastUtil.getInstance().showToast(
                                R.string.ext_app_waiting);
                        mAppStatus = AppStatus.QUEUING;
                        mUIHandler.sendEmptyMessageDelayed(ExtAppsConstant.MSG_TRY_INSTALL_APP,
                                ExtAppsConstant.REQUEST_INTERVAL);
                    } else {
                        mAppStatus = AppStatus.UPDATE;
                        handleOperateError(waitingType, result);
                    }
                    updateButtonStatus(mAppStatus);
                    break;
                }
                default:
                    break;
            }

        } else {
            // Global errors end a pending initial load. A failed detail request then replaces the
            // just-shown detail view with the retry view.
            if (mIsInit) {
                mIsInit = false;
                hideLoadingView();
            }
            switch (waitingType) {
                case DETAIL:
                    showRetryView();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Picks a message for network and disk failures and falls back to the generic operation-failed
     * text, then offers a retry of waitingType.
     */
    private void handleOperateError(final ExtAppsConstant.WaittingType waitingType,
                                    RequestResult result) {
        String content = getString(R.string.ext_app_operate_failed);
        switch (result) {
            case FAIL_HTTP:
                content = getString(R.string.net_error_toast);
                break;
            case FAIL_DISK_NOT_INSERT:
                content = getString(R.string.ext_app_disk_not_insert);
                break;
            case FAIL_DISK_NOT_ENOUGH_SPACE:
                content = getString(R.string.ext_app_disk_not_enough_space);
                break;
            case FAIL_EXTAPP_DISK_READ_ONLY:
                content = getString(R.string.ext_app_disk_read_only);
                break;
            default:
                break;
        }

        showRetryDialog(waitingType, content);
    }

    private void showRetryDialog(final ExtAppsConstant.WaittingType waitingType, String content) {
        DialogFragmentStyleTitleMsgTwoBtn dialog = DialogFragmentStyleTitleMsgTwoBtn
                .build(ExtAppDetailActivity.this).setTitle(R.string.reconnecting_dialog_title)
                .setMessage(content)
                .setButtonTextLeft(R.string.general_cancel)
                .setButtonTextRight(R.string.general_retry);
        // The dialog listener receives waitingType, the same value that retryLastOperate takes.
        dialog.setOnButtonClickListener(new RetryDialogClickListener(ExtAppDetailActivity.this,
                waitingType));

        dialog.setAnimation(R.style.dialog_animation);
        dialog.show();
    }

    /**
     * retry last operate
     */
    protected void retryLastOperate(ExtAppsConstant.WaittingType waitingType) {
        // An INSTALL_STATUS failure retries the operation itself, choosing update or install by
        // mNeedUpdate. DETAIL and any other type do nothing here.
        switch (waitingType) {
            case INSTALL_STATUS: {
                if (mNeedUpdate) {
                    ProgressBarUtil.showProgressDialog(this, R.string.ext_app_updating);
                    mWaittingType = ExtAppsConstant.WaittingType.UPDATE;
                    ExtAppRequestHelper.getInstance().doAppUpdate(mAppId, mRequestListener);
                } else {
                    ProgressBarUtil.showProgressDialog(this, R.string.ext_app_installing);
                    mWaittingType = ExtAppsConstant.WaittingType.INSTALL;
                    ExtAppRequestHelper.getInstance().doAppInstall(mAppId, mRequestListener);
                }
                break;
            }
            case INSTALL: {
                ProgressBarUtil.showProgressDialog(this, R.string.ext_app_installing);
                mWaittingType = ExtAppsConstant.WaittingType.INSTALL;
                ExtAppRequestHelper.getInstance().doAppInstall(mAppId, mRequestListener);
                break;
            }
            case UPDATE: {
                ProgressBarUtil.showProgressDialog(this, R.string.ext_app_updating);
                mWaittingType = ExtAppsConstant.WaittingType.UPDATE;
                ExtAppRequestHelper.getInstance().doAppUpdate(mAppId, mRequestListener);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Runs once an install or update request has been accepted. It queues a reset of the bar to 0
     * behind any waiting UI messages, closes the dialog and moves to INSTALLING. It then starts
     * the status poll chain that updateInstallStatus continues.
     */
    protected void handleInstallAndUpdateRequestSuccess(boolean isIntall) {
        if (isIntall) {
            setButtonProgressByHandler(0, getString(R.string.ext_app_operate_installing));
        } else {
            setButtonProgressByHandler(0, getString(R.string.ext_app_operate_updating));
        }
        ProgressBarUtil.dismissProgressDialog(ExtAppDetailActivity.this);
        mAppStatus = AppStatus.INSTALLING;
        updateButtonStatus(mAppStatus);
        mWaittingType = ExtAppsConstant.WaittingType.INSTALL_STATUS;
        ExtAppRequestHelper.getInstance().fetchAppInstallStatus(
                mAppId, mRequestListener);
    }

    /**
     * Returns the handler that carries every delayed poll and progress step; onDestroy removes all
     * of its messages.
     */
    public Handler getHandler() {
        return mUIHandler;
    }

    /**
     * Runs once per MSG_UPDATE_PROGRESS message: 49 steps of mIntervalProgress 40 ms apart, then
     * the 50th snaps to the target. With current 0 and target 2010 the interval is 40, so the steps
     * reach 1960 and the last one sets 2010, absorbing the integer-division remainder. A gap under
     * 50 units gives an interval of 0, so the bar holds still and jumps at the end.
     */
    public void updateButtonProgress() {
        mUpdateProgressCount++;
        if (mUpdateProgressCount == MAX_UPDATE_PROGRESS_TIMES) {
            mCurrProgress = mTargetProgress;
            mRightActionButton.setProgress(mCurrProgress);
        } else {
            mCurrProgress += mIntervalProgress;
            mRightActionButton.setProgress(mCurrProgress);
            mUIHandler.sendEmptyMessageDelayed(ExtAppsConstant.MSG_UPDATE_PROGRESS,
                    ExtAppsConstant.UPDATE_PROGRESS_INTERVAL);
        }

    }

    /**
     * UNINSTALLED, INSTALLED and UPDATE are idle states with a clickable button. QUEUING and
     * INSTALLING make the button unclickable until a result moves the status on.
     */
    enum AppStatus {
        /**
         * un-install status
         */
        UNINSTALLED,

        /**
         * install status
         */
        INSTALLED,

        /**
         * needs update status
         */
        UPDATE,

        /**
         * install / update operating waitting status
         */
        QUEUING,

        /**
         * installing / updating operating status
         */
        INSTALLING
    }
}
