/*
 * Drives the router QoS screen, which has an on/off switcher, a bandwidth-measure area and a list
 * of QoS modes, and keeps it in step with status reports from the router. A QoSModeStatus passed
 * to UpdateUIDisplay is copied into the static QosCurrentStatus fields and then picks one of four
 * screen states: not ready, measuring, on or off. The mode list is built once from string arrays,
 * and its rows are shifted between name-enabled, selected and disabled states through
 * changeItemNameState and updateQosModeDisplay. While a measurement runs, CheckUpdateRunnable is
 * posted on mhandler, and dialogs and listener classes call back into the final methods here.
 */
package com.baidu.router.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.router.R;
import com.baidu.router.RouterApplication;
import com.baidu.router.qos.QoSModeAdapter;
import com.baidu.router.qos.QoSModeAdapter.QoSItemStatus;
import com.baidu.router.qos.QoSModeHelper;
import com.baidu.router.qos.QoSModeItem;
import com.baidu.router.qos.QosCurrentStatus;
import com.baidu.router.ui.component.TitleBarFragment;
import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgTwoBtn;
import com.baidu.router.ui.component.switcher.RouterSwitcher;
import com.baidu.router.util.QosUnitConversion;
import com.baidu.router.util.ui.ToastUtil;
import com.baidu.routerapi.model.QoSModeStatus;

import java.util.ArrayList;

import open.com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import open.com.handmark.pulltorefresh.library.PullToRefreshLayout;

public class QosModeActivity extends ErrorHandlerBaseActivity implements
        View.OnClickListener {
    private static final String TAG = "QosModeActivity";
    public static final int MSG_ERROR_OCCUR = 1001;
    public static final int MSG_GET_QOS_STATUS = 1002;
    public static final int MSG_SET_MODE = 1003;
    public static final int MSG_START_QOS_MEASURE = 1004;
    public static final int MSG_SET_QOS_ONOFF = 1005;
    public static final int MSG_CHECK_MODE_UPDATE = 1006;

    /**
     * Handler built in onCreate and handed out by getUIHandler; it is kept apart from mhandler,
     * which only runs the measurement check runnable.
     */
    private Handler mUIHandler;
    PullToRefreshLayout mPull;
    ListView mQosModesListView;
    QoSModeHelper mQoSModeHelper;
    ArrayList<QoSModeItem> mQoSModeList;
    QoSModeAdapter mQosModeAdapter;
    int mPostion;
    RouterSwitcher mBoxQosSwitcher;
    TextView mMeasuringState;
    Button mMeasureButton;
    private ImageView mSelectedView;
    View mMeasureBandView;
    private View mViewtosetupdown;
    private View mQosFailLayout;
    private Button mRetry;
    /**
     * mQosBoolean follows the router's on/off flag, set in UpdateUIDisplay; mQosSwitchClickBoolean
     * is reset to false when the measure button opens its dialog.
     */
    Boolean mQosBoolean = false;
    Boolean mQosSwitchClickBoolean = false;
    /**
     * True while the router reports a negative up or down bandwidth, meaning QoS has no usable
     * state yet.
     */
    boolean mQosInitState = false;
    /**
     * Row index in mQoSModeList of the router's current mode, derived from
     * QosCurrentStatus.getmode() in UpdateUIDisplay.
     */
    int mDisplayedSelectedMode;
    private TextView mTextviewup;
    private TextView mTextviewdown;
    private View mMeasureBandButton;
    Boolean mCheckState;
    private ProgressBar mProgressBar;
    int mRequestMode;
    /**
     * Checked by onClick to refuse a new measurement; cleared when updateQosModeDisplay(true, ...)
     * marks a mode as selected.
     */
    boolean mSwitchingInProgress;
    RouterApplication mApp;

    /**
     * Runs CheckUpdateRunnable TIME (1000) ms after a measuring status arrives.
     */
    Handler mhandler = new Handler();
    Runnable runnable = new CheckUpdateRunnable(this);
    int TIME = 1000;
    int mDelayCount = 30;
    private static final int CHECK_UPDATE_MAX_TIMES = 10;
    private static final int CHECK_UPDATE_INTERVAL = 3000;
    private int mCheckTimes;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_qos_mode);

        // A recreated activity gets its fragments back from the fragment manager, so adding the
        // title bar again would show it twice.
        if (savedInstanceState == null) {
            TitleBarFragment fragment = TitleBarFragment
                    .newInstance(R.string.qos_title_text);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.title_bar_fragment, fragment);
            ft.commit();
        }

        // mApp is assigned after initListView, so nothing that initListView runs at once may read
        // it.
        mUIHandler = new QosModeHandler(this);
        mQoSModeHelper = new QoSModeHelper(this);
        initListView();
        mApp = (RouterApplication) getApplication();
    }

    /**
     * Takes the router's QoS status, stores it in QosCurrentStatus, then chooses one UI state: not
     * ready, measuring, on with results, or off. Each path except the measuring one ends the
     * pull-to-refresh animation.
     */
    final void UpdateUIDisplay(QoSModeStatus toRefresh) {
        // refresh the qos data
        QosCurrentStatus.up_min = toRefresh.up_min;
        QosCurrentStatus.up_max = toRefresh.up_max;
        QosCurrentStatus.down_max = toRefresh.down_max;
        QosCurrentStatus.down_min = toRefresh.down_min;
        QosCurrentStatus.up_bandwith = toRefresh.up_bandwith;
        QosCurrentStatus.down_bandwith = toRefresh.down_bandwith;
        QosCurrentStatus.mode = toRefresh.mode;
        QosCurrentStatus.measuring_status = toRefresh.measuring_status;

        // A negative bandwidth on either side marks QoS as not initialised, e.g. up 2048 and down
        // -1 gives true.
        if ((toRefresh.up_bandwith < 0) || (toRefresh.down_bandwith < 0)) {
            mQosInitState = true;
        } else {
            mQosInitState = false;
        }

        // Maps the router's mode number to a list row: mode 1 gives row 0 and mode 4 gives row 2.
        if (QosCurrentStatus.getmode() > 2) {
            mDisplayedSelectedMode = QosCurrentStatus.getmode() - 2;
        } else {
            mDisplayedSelectedMode = QosCurrentStatus.getmode() - 1;
        }

        // if the router's qos status is not ready, there is little things to do
        if (mQosInitState) {
            // Not ready: the switcher is shown off and every mode name is greyed out, whatever
            // on_off says.
            mQosBoolean = false;
            mBoxQosSwitcher.setCheckedState(false);
            changeItemNameState(false);
            mPull.onRefreshComplete();
        }
        // if qos status is started
        else if (toRefresh.on_off == 1) {
            mQosBoolean = true;
            // Measuring: the band area and the list are locked, a fresh status is requested, and
            // the check runnable is posted again only while the application's delay count is above
            // zero.
            if (QosCurrentStatus.measuring_status == 1) {
                if (mApp.mQosDelayCount > 0) {
                    mCheckState = true;

                    mMeasureBandView.setClickable(false);
                    mQosModesListView.setEnabled(false);
                    mQoSModeHelper.getCurrQoSStatus();

                    // Removing first keeps at most one pending check, so repeated measuring
                    // reports do not stack up timers.
                    mhandler.removeCallbacks(runnable);
                    mhandler.postDelayed(runnable, TIME);
                }

            } else {
                // On and measured: unlock the list and measure button, show both bandwidths and
                // mark the current mode as selected.
                mBoxQosSwitcher.setCheckedState(true);
                mQosModesListView.setEnabled(true);
                mMeasureButton.setClickable(true);

                showMeasureViewState(true, true);
                setQosUpBand(toRefresh.up_bandwith);
                setQosDownBand(toRefresh.down_bandwith);
                updateQosModeDisplay(true, mDisplayedSelectedMode);

                mPull.onRefreshComplete();

            }
        } else if (toRefresh.on_off == 0) {
            mQosBoolean = false;
            mBoxQosSwitcher.setCheckedState(false);
            changeItemNameState(false);
            // Off: after all names are greyed out, the router's current mode is also marked
            // disabled so it still stands out from the other rows.
            mQoSModeList.get(mDisplayedSelectedMode).setItemStatus(
                    QoSItemStatus.DISABLED);
            mQosModeAdapter.updateModeStatus(mQoSModeList);
            
            mPull.onRefreshComplete();
        }
    }

    /**
     * Sets the name state on the first five rows and then pushes the whole list to the adapter;
     * the mode string array must therefore yield at least five items, or get(i) throws.
     */
    final void changeItemNameState(Boolean isOpen) {
        QoSModeItem targetModeItem = null;

        for (int i = 0; i < 5; i++) {
            targetModeItem = mQoSModeList.get(i);

            if (isOpen) {
                targetModeItem.setItemStatus(QoSItemStatus.NAMEENABLED);
            } else {
                targetModeItem.setItemStatus(QoSItemStatus.NAMEDISABLED);
            }
        }
        mQosModeAdapter.updateModeStatus(mQoSModeList);
    }

    /**
     * Binds the views and listeners, then starts a delayed loading refresh; the list stays
     * disabled until UpdateUIDisplay enables it for a running, measured QoS.
     */
    private void initListView() {
        mPull = (PullToRefreshLayout) findViewById(R.id.qos_pull_refresh_view);
        mQosModesListView = (ListView) findViewById(R.id.list_qos_modes);
        mBoxQosSwitcher = (RouterSwitcher) findViewById(R.id.phone_wifi_qos_switcher);
        mMeasureButton = (Button) findViewById(R.id.qos_measureband_btn);
        mViewtosetupdown = findViewById(R.id.qos_measureband_text);
        mTextviewdown = (TextView) findViewById(R.id.qos_measuringstate_textup);
        mTextviewup = (TextView) findViewById(R.id.qos_measuringstate_textdown);
        mMeasuringState = (TextView) findViewById(R.id.qos_measuringstate_text);
        mProgressBar = (ProgressBar) findViewById(R.id.qos_measuring_progressbar);
        mSelectedView = (ImageView) findViewById(R.id.qos_measured_btn);
        mMeasureBandButton = findViewById(R.id.qos_measure_band_area);
        mMeasureBandView = findViewById(R.id.qos_measureband);

        // The switcher starts off and nothing is treated as checked until the router's status
        // arrives.
        mCheckState = false;

        mBoxQosSwitcher.setCheckedState(false);

        mMeasureButton.setOnClickListener(this);

        mBoxQosSwitcher
                .setOnLoadingListener(new QosSwitcherLoadingListener(this));

        mMeasureBandView
                .setOnClickListener(new MeasureBandClickListener(this));

        initQOSModeList();
        // mItemClickListener is a field initialiser, so it is already built when onCreate reaches
        // this line.
        mQosModesListView.setOnItemClickListener(mItemClickListener);

        mQosModesListView.setEnabled(false);
        // LOAD_ONLY with a delayed loading refresh shows the loading indicator while the first
        // status is fetched.
        mPull.setMode(Mode.LOAD_ONLY);
        mPull.setOnRefreshListener(new PullRefreshListener(this));
        mPull.doLoadingReFreshDelay();
        mQosFailLayout = findViewById(R.id.mode_may_warning);
        mRetry = (Button) findViewById(R.id.router_refresh_failed_btn);
        mRetry.setOnClickListener(new RetryClickListener(this));
    }

    /**
     * The local list is the same object that initQosMode stores in the mQoSModeList field, so the
     * adapter and later updateModeStatus calls work on one list.
     */
    final void initQOSModeList() {
        ArrayList<QoSModeItem> mQoSModeList = initQosMode();
        mQosModeAdapter = new QoSModeAdapter(this, mQoSModeList);
        mQosModesListView.setAdapter(mQosModeAdapter);
    }

    /**
     * Builds one item per name in qos_mode_item, with tips taken by the same index from
     * qos_mode_tip, so the tip array must be at least as long as the names array.
     */
    private ArrayList<QoSModeItem> initQosMode() {
        String[] QoSModeName = getResources().getStringArray(
                R.array.qos_mode_item);
        String[] QoSModeTip = getResources().getStringArray(
                R.array.qos_mode_tip);

        mQoSModeList = new ArrayList<QoSModeItem>();
        for (int i = 0; i < QoSModeName.length; i++) {
            QoSModeItem qosModeItem = new QoSModeItem();
            // Mode ids are 1-based: row 0 gets id 1.
            qosModeItem.setModeId(i + 1);
            qosModeItem.setItemStatus(QoSItemStatus.UNSELECTED);
            qosModeItem.setQosModeName(QoSModeName[i]);
            qosModeItem.setQosModeTips(QoSModeTip[i]);
            mQoSModeList.add(qosModeItem);
        }
        return mQoSModeList;
    }

    /**
     * Asks the user to confirm a mode change; ChangeModeDialogListener handles both buttons.
     */
    final void showChangeModeDialog() {
        DialogFragmentStyleTitleMsgTwoBtn build = DialogFragmentStyleTitleMsgTwoBtn
                .build(this).setTitle(R.string.qos_mode_notification_title)
                .setMessage(R.string.qos_mode_notification_message)
                .setButtonTextLeft(R.string.continue_operate)
                .setButtonTextRight(R.string.cancel);
        build.setOnButtonClickListener(new ChangeModeDialogListener(this));
        build.setAnimation(R.style.AlertDialogAnimation);
        build.show();
    }

    /**
     * The warning layout with the retry button; RetryClickListener is attached to that button in
     * initListView.
     */
    final void showGetQosInfoFailedLayout() {
        mQosFailLayout.setVisibility(View.VISIBLE);
    }

    final void hideGetQosInfoFailedLayout() {
        mQosFailLayout.setVisibility(View.GONE);
    }

    /**
     * Warns before measuring; QosCancelListener handles dismissal and QosModeDialogClickListener
     * handles the measure and confirm buttons.
     */
    final void showMeasureBandAlertDialog() {
        DialogFragmentStyleTitleMsgTwoBtn build = DialogFragmentStyleTitleMsgTwoBtn
                .build(this).setTitle(R.string.qos_warning)
                .setMessage(R.string.qos_warning_measurearea)
                .setButtonTextLeft(R.string.qos_enter1)
                .setButtonTextRight(R.string.qos_measure);
        build.setOnCancelListener(new QosCancelListener(this));
        build.setOnButtonClickListener(new QosModeDialogClickListener(this));
        build.setAnimation(R.style.AlertDialogAnimation);
        build.show();

    }

    final void showMeasureBandFailedDialog() {
        DialogFragmentStyleTitleMsgTwoBtn build = DialogFragmentStyleTitleMsgTwoBtn
                .build(this).setTitle(R.string.qos_measure_band_failed)
                .setMessage(R.string.qos_startmeasurefailed_alert)
                .setButtonTextLeft(R.string.qos_enter1)
                .setButtonTextRight(R.string.qos_startmeasure_retry);
        build.setOnCancelListener(new MeasureBandFailedCancelListener(this));
        // The measure area is hidden before the dialog appears, so the screen shows no stale
        // measuring progress behind it.
        showMeasureViewState(false, false);
        build.setOnButtonClickListener(new MeasureBandFailedClickListener(this));
        build.setAnimation(R.style.AlertDialogAnimation);
        build.show();
    }

    public Handler getUIHandler() {
        return mUIHandler;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 10 carries measured bandwidths as the "upband" and "downband" extras; data
        // must be non-null for this code.
        if (10 == resultCode) {
            Bundle bandwidth = data.getExtras();
            int upBand = bandwidth.getInt("upband");
            int downBand = bandwidth.getInt("downband");
            setQosUpBand(upBand);
            setQosDownBand(downBand);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.qos_measureband_btn:
            // A measurement cannot start while a mode switch is still pending; the user gets a
            // wait message instead.
            if (mSwitchingInProgress) {
                ToastUtil.getInstance().showToast(R.string.open_qos_wating);
                return;
            }
            showMeasureBandAlertDialog();
            mQosSwitchClickBoolean = false;
            break;
        default:
            break;
        }
    }

    /**
     * Shows the in-progress look: progress bar and status text visible, results and measure button
     * hidden, and switcher on.
     */
    final void showMeasuringViewState() {
        mViewtosetupdown.setVisibility(View.VISIBLE);
        mMeasureButton.setVisibility(View.GONE);

        mProgressBar.setVisibility(View.VISIBLE);
        mMeasureBandButton.setVisibility(View.VISIBLE);
        mSelectedView.setVisibility(View.GONE);
        mTextviewup.setVisibility(View.GONE);
        mTextviewdown.setVisibility(View.GONE);
        mMeasuringState.setVisibility(View.VISIBLE);

        mBoxQosSwitcher.setCheckedState(true);
        // When the router is not initialised there is no valid mode row to grey out, so the list
        // is left as is.
        if (!mQosInitState) {
        updateQosModeDisplay(false, mDisplayedSelectedMode);
        }

        mPull.onRefreshComplete();
        
    }

    /**
     * visible false hides the whole measure area; visible true shows it, and measureFinished
     * chooses between results with a clickable area and a progress bar with the area locked.
     */
    final void showMeasureViewState(Boolean visible, Boolean measureFinished) {
        if (visible) {
            mViewtosetupdown.setVisibility(View.VISIBLE);
            mMeasureBandButton.setVisibility(View.VISIBLE);
            if (measureFinished) {
                mMeasureButton.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                mSelectedView.setVisibility(View.VISIBLE);
                mTextviewup.setVisibility(View.VISIBLE);
                mTextviewdown.setVisibility(View.VISIBLE);
                mMeasuringState.setText(getResources().getString(
                        R.string.qos_measured));
                mMeasureBandView.setClickable(true);

            } else {
                mMeasureButton.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
                mSelectedView.setVisibility(View.GONE);
                mTextviewup.setVisibility(View.GONE);
                mTextviewdown.setVisibility(View.GONE);
                mMeasuringState.setText(getResources().getString(
                        R.string.qos_meansuringtips));
                
                mMeasureBandView.setClickable(false);
            }
        } else {
            mViewtosetupdown.setVisibility(View.GONE);
            mMeasureBandButton.setVisibility(View.GONE);
        }

    }

    /**
     * true clears mSwitchingInProgress, enables all names and marks the given row SELECTED; false
     * greys all names and marks that row DISABLED. The index must lie inside mQoSModeList.
     */
    final void updateQosModeDisplay(boolean setItemToDisable, int displayedSelectedMode) {
        if (setItemToDisable) {
            mSwitchingInProgress = false;
            changeItemNameState(true);
            mQoSModeList.get(displayedSelectedMode).setItemStatus(
                    QoSItemStatus.SELECTED);
            mQosModeAdapter.updateModeStatus(mQoSModeList);
        } else {
            changeItemNameState(false);
            mQoSModeList.get(displayedSelectedMode).setItemStatus(
                    QoSItemStatus.DISABLED);
            mQosModeAdapter.updateModeStatus(mQoSModeList);
        }
    }

    private AdapterView.OnItemClickListener mItemClickListener = new ModeItemClickListener(this);

    /**
     * Formats the converted bandwidth into the qos_measuring_text1 pattern and makes the label
     * visible even if a measuring state had hidden it.
     */
    public void setQosDownBand(int downBand) {
        mTextviewdown.setVisibility(View.VISIBLE);
        String downbandString = String.format(getResources().getString(
                R.string.qos_measuring_text1), QosUnitConversion.convertSize(downBand));
        mTextviewdown.setText(downbandString);
    }

    public void setQosUpBand(int upBand) {
        mTextviewup.setVisibility(View.VISIBLE);
        String upbandString = String.format(getResources().getString(
                R.string.qos_measuring_text2), QosUnitConversion.convertSize(upBand));
        mTextviewup.setText(upbandString);
    }
}
