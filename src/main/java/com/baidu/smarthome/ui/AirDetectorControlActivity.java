/*
 * Shows and controls one air detector. The device is resolved from the launching intent, and its
 * status is fetched on every resume. setStatus applies an on/off state to the layout: when on,
 * setPanelDetailStatus turns the PM2.5, formaldehyde, temperature and humidity readings into
 * values, icons and labels and picks the pointer's target angle; when off, the detail list is
 * hidden and the pointer swings to -60 degrees. Tapping the switch shows a loading view and queues
 * a request for the opposite state in mRequestSet. The pointer fields mShakeFrom, mShakeTo,
 * mShakeRange and shakeDuration are shared by setPanelDetailStatus, setStatus and the three
 * rotation methods.
 */
package com.baidu.smarthome.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.router.R;
import com.baidu.router.ui.BaseActivity;
import com.baidu.smarthome.common.BoolDataValue;
import com.baidu.smarthome.common.DataValue;
import com.baidu.smarthome.communication.log.AndroidLog;
import com.baidu.smarthome.framework.action.Action;
import com.baidu.smarthome.framework.action.PrioritySequenceQueueActionSet;
import com.baidu.smarthome.framework.action.RequestAction;
import com.baidu.smarthome.ui.component.TitleBarFragment;
import com.baidu.smarthome.util.CommonCodeUtil;
import com.baidu.smarthome.virtualDevice.AbstractAirDetector;
import com.baidu.smarthome.virtualDevice.capability.AirDetectorCapabilityNameConst;
import com.baidu.smarthome.virtualDevice.manager.VirtualDeviceManager;

import java.util.ArrayList;
import java.util.List;

public class AirDetectorControlActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mAirDetectorPointerImage;

    private TextView mAirDetectorPMValue;
    
    private ImageView mAirDetectorPMImage;

    private TextView mAirDetectorPMDesc;

    private TextView mAirDetectorFormalDehydeValue;

    private ImageView mAirDetectorFormalDehydeImage;
    
    private TextView mAirDetectorFormalDehydeDesc;

    private TextView mAirDetectorTemperatureValue;

    private ImageView mAirDetectorTemperatureImage;
    
    private TextView mAirDetectorTemperatureDesc;

    private TextView mAirDetectorHumidityValue;

    private ImageView mAirDetectorHumidityImage;

    private TextView mAirDetectorHumidityDesc;

    RelativeLayout mAirDetectorProgress;

    private RelativeLayout mAirDetectorSwitcherLayout;

    ImageView mAirDetectorSwitcher;

    RelativeLayout mAirDetectorSwitcherLoading;

    /**
     * Device model built in resolveIntent; it must be set before the title bar reads its name or
     * getAllStatus runs.
     */
    AbstractAirDetector mVirtualDevice;

    /**
     * Set true in onPause and false in onResume; package-private like the other non-private fields
     * here, so other classes of this package can read it.
     */
    boolean mIsActivityPaused;

    /**
     * Last state applied by setStatus, and onClick requests its opposite; it starts false, so the
     * screen first renders in the off layout.
     */
    boolean mIsSwitchOn = false;

    /**
     * Queue that receives the switch requests built in onClick.
     */
    private PrioritySequenceQueueActionSet mRequestSet = new PrioritySequenceQueueActionSet();

    static final int MSG_STATUS_LOAD_FINISHIED = 0;

    static final int MSG_GET_STATUS = 1;

    private static final long GET_STATUS_INTERVER = 4 * 1000;

    private Context mContext;

    private ScrollView mAirDetectorDetailList;

    /**
     * Handler whose pending MSG_GET_STATUS messages are removed in onPause and onDestroy.
     */
    Handler mHandler = new AirDetectorHandler(this);

    private LinearLayout mAirDetectorPanelLayout;

    private RelativeLayout mAirDetectorPointerLayout;

    private View mDividerView;

    /**
     * Asks the device for every status value; the result is delivered to an
     * AirDetectorStatusCallback that is given this activity.
     */
    void getAllStatus() {
        mVirtualDevice.getAllStatus(new AirDetectorStatusCallback(this));
    }

    /**
     * Start angle, in degrees, of every swing passed to startAnimation; nothing in this class
     * changes it from 0.
     */
    float mShakeFrom = 0.0f;

    /**
     * Target angle for the on-state swing, set by setPanelDetailStatus to -30 for good air or 55
     * for bad air.
     */
    float mShakeTo = -64.0f;

    /**
     * Records which pointer state was last animated: 20 for good air, 1 for bad air, 0 for off. It
     * starts at -1 so the first state applied always counts as a change. A new value sets
     * mIsNeedChangeAnimation, so status refreshes that keep the same state don't restart the
     * swing.
     */
    float mShakeRange = -1f;

    /**
     * Duration in milliseconds used by shakeAnimation and shakeBack: 1000 for good air, 10 for bad
     * air; startAnimation uses its own fixed 1000.
     */
    private int shakeDuration = 10;

    /**
     * Set whenever mShakeRange takes a new value, and cleared right after startAnimation is
     * called.
     */
    private boolean mIsNeedChangeAnimation = true;

    /**
     * Binds every view and then applies the current switch state. It must run after
     * setContentView, and after mContext is set, because setStatus uses mContext for the margin
     * changes.
     */
    private void initViews() {
        mAirDetectorProgress = (RelativeLayout) findViewById(R.id.airdetecotr_progress);
        mAirDetectorPointerLayout = (RelativeLayout) findViewById(R.id.airdetector_pointer_layout);
        mAirDetectorDetailList = (ScrollView) findViewById(R.id.airdecotr_control_detail_list);
        mAirDetectorPointerImage = (ImageView) findViewById(R.id.airdetector_pointer);
        mAirDetectorPanelLayout = (LinearLayout) findViewById(R.id.airdetecotr_control_panel_layout);
        mDividerView = findViewById(R.id.airdetector_control_divider);

        mAirDetectorPMValue = (TextView) findViewById(R.id.airdetector_pm_value);
        mAirDetectorPMImage = (ImageView) findViewById(R.id.airdetector_pm_img);
        mAirDetectorPMDesc = (TextView) findViewById(R.id.airdetector_pm_desc);

        mAirDetectorFormalDehydeValue = (TextView) findViewById(R.id.airdetector_formal_dehyde_value);
        mAirDetectorFormalDehydeImage = (ImageView) findViewById(R.id.airdetector_formal_dehyde_img);
        mAirDetectorFormalDehydeDesc = (TextView) findViewById(R.id.airdetector_formal_dehyde_desc);
        
        mAirDetectorTemperatureValue = (TextView) findViewById(R.id.airdetector_temperature_value);
        mAirDetectorTemperatureImage = (ImageView) findViewById(R.id.airdetector_temperature_img);
        mAirDetectorTemperatureDesc = (TextView) findViewById(R.id.airdetector_temperature_desc);

        mAirDetectorHumidityValue = (TextView) findViewById(R.id.airdetector_humidity_value);
        mAirDetectorHumidityImage = (ImageView) findViewById(R.id.airdetector_humidity_img);
        mAirDetectorHumidityDesc = (TextView) findViewById(R.id.airdetector_humidity_desc);

        mAirDetectorSwitcherLayout = (RelativeLayout) findViewById(R.id.airdetecot_switcher_layout);
        mAirDetectorSwitcher = (ImageView) findViewById(R.id.airdetector_swicher);
        // The switch starts disabled and hidden behind the loading view; nothing in this class
        // shows or enables it again.
        mAirDetectorSwitcher.setEnabled(false);
        mAirDetectorSwitcher.setVisibility(View.GONE);
        mAirDetectorSwitcherLoading = (RelativeLayout) findViewById(R.id.airdetector_swicher_loading);
        mAirDetectorSwitcherLoading.setVisibility(View.VISIBLE);
        mAirDetectorSwitcher.setOnClickListener(this);
        // mIsSwitchOn is false here, so this applies the off layout and starts the first pointer
        // swing before the views have been laid out.
        setStatus(mIsSwitchOn);
    }

    /**
     * Builds the device from the intent's uuid and device_id extras; the cast throws
     * ClassCastException if the manager returns another device type.
     */
    private void resolveIntent() {
        Intent intent = getIntent();
        String name = intent.getStringExtra("device_id");
        String uuid = intent.getStringExtra("uuid");
        mVirtualDevice = (AbstractAirDetector) VirtualDeviceManager
                .getInstance().createVirtualDevice(uuid, name);
    }

    /**
     * Fills the four detail rows from the device's current readings, then picks the pointer image
     * and swing for good or bad air. Each reading is matched against ascending thresholds to
     * choose an icon and label. For example, PM2.5 of 120 fails the first three checks and lands
     * in the band above 115 up to 150, which shows the polluted icon.
     */
    private void setPanelDetailStatus() {
        mAirDetectorPMValue.setText(String.valueOf(mVirtualDevice.getPM25()));
        // PM2.5 bands: the bands up to 35, 75 and 115 all use the good icon with different labels,
        // the bands up to 150 and 250 use the polluted icon, and anything above 250 uses the
        // serious icon.
        if (mVirtualDevice.getPM25() <= 35) {
            mAirDetectorPMImage.setImageDrawable(getResources().getDrawable(
                    R.drawable.smarthome_pm_good));
            mAirDetectorPMDesc.setText("优");
        } else if (mVirtualDevice.getPM25() > 35 && mVirtualDevice.getPM25() <= 75) {
            mAirDetectorPMImage.setImageDrawable(getResources().getDrawable(
                    R.drawable.smarthome_pm_good));
            mAirDetectorPMDesc.setText("良");
        } else if (mVirtualDevice.getPM25() > 75 && mVirtualDevice.getPM25() <= 115) {
            mAirDetectorPMImage.setImageDrawable(getResources().getDrawable(
                    R.drawable.smarthome_pm_good));
            mAirDetectorPMDesc.setText("轻度污染");
        } else if (mVirtualDevice.getPM25() > 115 && mVirtualDevice.getPM25() <= 150) {
            mAirDetectorPMImage.setImageDrawable(getResources().getDrawable(
                    R.drawable.smarthome_pm_polluted));
            mAirDetectorPMDesc.setText("中度污染");
        } else if (mVirtualDevice.getPM25() > 150 && mVirtualDevice.getPM25() <= 250) {
            mAirDetectorPMImage.setImageDrawable(getResources().getDrawable(
                    R.drawable.smarthome_pm_polluted));
            mAirDetectorPMDesc.setText("重度污染");
        } else {
            mAirDetectorPMImage.setImageDrawable(getResources().getDrawable(
                    R.drawable.smarthome_pm_serious));
            mAirDetectorPMDesc.setText("严重污染");
        }
        mAirDetectorFormalDehydeValue.setText(String.valueOf(mVirtualDevice.getFormaldehyde()));
        // Formaldehyde bands: below 0.1 is normal, from 0.1 to below 0.2 is over, and 0.2 or more
        // is serious.
        if (mVirtualDevice.getFormaldehyde() < 0.1) {
            mAirDetectorFormalDehydeImage.setImageDrawable(getResources().getDrawable(
                    R.drawable.smarthome_formaldehyde_normal));
            mAirDetectorFormalDehydeDesc.setText("正常");
        } else if (mVirtualDevice.getFormaldehyde() >= 0.1
                && mVirtualDevice.getFormaldehyde() < 0.2) {
            mAirDetectorFormalDehydeImage.setImageDrawable(getResources().getDrawable(
                    R.drawable.smarthome_formaldehyde_over));
            mAirDetectorFormalDehydeDesc.setText("超标");
        } else {
            mAirDetectorFormalDehydeImage.setImageDrawable(getResources().getDrawable(
                    R.drawable.smarthome_formaldehyde_serious));
            mAirDetectorFormalDehydeDesc.setText("严重超标");
        }
        mAirDetectorTemperatureValue.setText(String.valueOf(mVirtualDevice
                .getTemperature()));
        // Temperature bands: below 16 is cold, 16 to below 28 is fit, and 28 or more is hot.
        if (mVirtualDevice.getTemperature() < 16.0f) {
            mAirDetectorTemperatureImage.setImageDrawable(getResources()
                    .getDrawable(R.drawable.smarthome_temperature_cold));
            mAirDetectorTemperatureDesc.setText("冷");
        } else if (mVirtualDevice.getTemperature() >= 16.0f
                && mVirtualDevice.getTemperature() < 28.0f) {
            mAirDetectorTemperatureImage.setImageDrawable(getResources()
                    .getDrawable(R.drawable.smarthome_temperature_fit));
            mAirDetectorTemperatureDesc.setText("适宜");
        } else {
            mAirDetectorTemperatureImage.setImageDrawable(getResources()
                    .getDrawable(R.drawable.smarthome_temperature_hot));
            mAirDetectorTemperatureDesc.setText("热");
        }
        // A percent sign is appended to the humidity value, so 60 shows as 60%; bands are below 45
        // dry, 45 to below 75 fit, 75 or more wet.
        mAirDetectorHumidityValue
                .setText(String.valueOf(mVirtualDevice.getHumidity()) + "%");
        if (mVirtualDevice.getHumidity() < 45) {
            mAirDetectorHumidityImage.setImageDrawable(getResources()
                    .getDrawable(R.drawable.smarthome_humidity_dry));
            mAirDetectorHumidityDesc.setText("干燥");
        } else if (mVirtualDevice.getHumidity() >= 45
                && mVirtualDevice.getHumidity() < 75) {
            mAirDetectorHumidityImage.setImageDrawable(getResources()
                    .getDrawable(R.drawable.smarthome_humidity_fit));
            mAirDetectorHumidityDesc.setText("适宜");
        } else {
            mAirDetectorHumidityImage.setImageDrawable(getResources()
                    .getDrawable(R.drawable.smarthome_humidity_wet));
            mAirDetectorHumidityDesc.setText("潮湿");
        }
        // The pointer shows good air only when PM2.5 is at most 250 and formaldehyde is below 0.1;
        // PM2.5 of 260, or formaldehyde of 0.1, selects the bad pointer.
        if (mVirtualDevice.getPM25() <= 250 && !(mVirtualDevice.getFormaldehyde() >= 0.1)) {
            mAirDetectorPointerImage.setImageDrawable(getResources().getDrawable(
                    R.drawable.smarthome_detector_pointer_good));
            // Good air swings to -30 with 1000 ms shake legs; mShakeRange 20 marks this state, so
            // later refreshes with good air leave the running animation alone.
            if (mShakeRange != 20.0f) {
                mIsNeedChangeAnimation = true;
                mShakeRange = 20.0f;
            }
            mShakeTo = -30.0f;
            shakeDuration = 1000;
        } else {
            mAirDetectorPointerImage.setImageDrawable(getResources().getDrawable(
                    R.drawable.smarthome_detector_pointer_bad));
            // Bad air swings to 55 with 10 ms shake legs; mShakeRange 1 marks this state.
            if (mShakeRange != 1.0f) {
                mIsNeedChangeAnimation = true;
                mShakeRange = 1.0f;
            }
            mShakeTo = 55f;
            shakeDuration = 10;
        }
        // Only a change of state restarts the swing from mShakeFrom.
        if (mIsNeedChangeAnimation) {
            startAnimation(mShakeFrom, mShakeTo);
            mIsNeedChangeAnimation = false;
        }
    }

    /**
     * Applies an on or off state. It swaps the switch image, moves the switcher, panel and pointer
     * layouts to the margins for that state, records the state in mIsSwitchOn, and finally shows
     * or hides the detail rows. Turning on leaves the pointer swing to setPanelDetailStatus;
     * turning off swings the pointer to -60 itself.
     */
    void setStatus(boolean isSwitchOn) {
        if (isSwitchOn) {
            mAirDetectorSwitcher.setImageDrawable(getResources().getDrawable(
                    R.drawable.smarthome_switch_on));
            CommonCodeUtil.SetMarginLayout(mContext,
                    mAirDetectorSwitcherLayout, (int) getResources()
                            .getDimension(R.dimen.air_detector_on_switcher_layout_margin));
            CommonCodeUtil.SetMarginLayout(mContext,
                    mAirDetectorPanelLayout, (int) getResources()
                            .getDimension(R.dimen.air_detector_on_panel_layout_margin));
            CommonCodeUtil.SetMarginLayout(mContext,
                    mAirDetectorPointerLayout, (int) getResources()
                            .getDimension(R.dimen.air_detector_on_pointer_layout_margin));
            mIsSwitchOn = true;
        } else {
            mAirDetectorSwitcher.setImageDrawable(getResources().getDrawable(
                    R.drawable.smarthome_switch_off));
            CommonCodeUtil.SetMarginLayout(mContext,
                    mAirDetectorSwitcherLayout, (int) getResources()
                            .getDimension(R.dimen.air_detector_off_switcher_layout_margin));
            CommonCodeUtil.SetMarginLayout(mContext,
                    mAirDetectorPanelLayout, (int) getResources()
                            .getDimension(R.dimen.air_detector_off_panel_layout_margin));
            CommonCodeUtil.SetMarginLayout(mContext,
                    mAirDetectorPointerLayout, (int) getResources()
                            .getDimension(R.dimen.air_detector_off_pointer_layout_margin));
            mIsSwitchOn = false;
            // mShakeRange 0 marks the off state, so two calls of setStatus(false) in a row run the
            // swing to -60 only once.
            if (mShakeRange != 0.0f) {
                mShakeRange = 0.0f;
                mIsNeedChangeAnimation = true;
            }
            if (mIsNeedChangeAnimation) {
                startAnimation(mShakeFrom, -60);
                mIsNeedChangeAnimation = false;
            }
        }
        // In the on state this also refreshes the detail rows and may start the pointer swing.
        viewChangeBySwitcher(mIsSwitchOn);
    }

    /**
     * Rocks the pointer between from and to without end, each leg taking shakeDuration ms. The
     * pivot is the bottom centre of the pointer image, in pixels relative to the view.
     */
    void shakeAnimation(float from, float to) {
        AndroidLog.d("AirDetectControlActivity", "shakeAnimation ShakeFrom: " + from + " ShakeTo: "
                + to);
        RotateAnimation mAnim = new RotateAnimation(from, to,
                mAirDetectorPointerImage.getWidth() / 2,
                mAirDetectorPointerImage.getHeight());
        mAnim.setDuration(shakeDuration);
        mAnim.setRepeatCount(Animation.INFINITE);
        mAnim.setRepeatMode(Animation.REVERSE);
        // Keeps the last frame when the animation stops instead of snapping back to the unrotated
        // image.
        mAnim.setFillAfter(true);
        mAirDetectorPointerImage.startAnimation(mAnim);

    }

    /**
     * A single rotation from from to to over shakeDuration ms, with no repeat; the listener is
     * given this activity and the target angle.
     */
    void shakeBack(float from, float to) {
        AndroidLog.d("AirDetectControlActivity", "shakeBack ShakeFrom: " + from + " ShakeTo: "
                + to);
        RotateAnimation mAnim = new RotateAnimation(from, to,
                mAirDetectorPointerImage.getWidth() / 2,
                mAirDetectorPointerImage.getHeight());
        mAnim.setDuration(shakeDuration);
        mAnim.setFillAfter(true);
        mAnim.setAnimationListener(new AirDetectorShakeBackListener(this, to));
        mAirDetectorPointerImage.startAnimation(mAnim);
    }

    /**
     * A decelerating one-second swing around the same bottom-centre pivot; the listener is given
     * this activity with to and from, in the reverse order of this method's parameters.
     */
    private void startAnimation(float from, float to) {
        AndroidLog.d("AirDetectControlActivity", "startAnimation ShakeFrom: " + from + " ShakeTo: "
                + to);
        RotateAnimation mAnim = new RotateAnimation(from, to,
                mAirDetectorPointerImage.getWidth() / 2,
                mAirDetectorPointerImage.getHeight());
        mAnim.setInterpolator(new DecelerateInterpolator());
        mAnim.setDuration(1000);
        mAnim.setFillAfter(true);
        AirDetectorStartAnimationListener myAnimationListener = new AirDetectorStartAnimationListener(this, to, from);
        mAnim.setAnimationListener(myAnimationListener);
        mAirDetectorPointerImage.startAnimation(mAnim);
    }

    /**
     * Off hides the detail list and divider; on shows them and refills them from the device.
     */
    private void viewChangeBySwitcher(boolean isSwitchon) {
        if (!isSwitchon) {
            mAirDetectorDetailList.setVisibility(View.GONE);
            mDividerView.setVisibility(View.GONE);
        } else {
            mAirDetectorDetailList.setVisibility(View.VISIBLE);
            mDividerView.setVisibility(View.VISIBLE);
            setPanelDetailStatus();
        }
    }

    /**
     * Replaces the switch with the loading view and queues a request for the opposite of
     * mIsSwitchOn, so false becomes true. mIsSwitchOn itself is not changed here; it only changes
     * when setStatus runs.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.airdetector_swicher:
                mAirDetectorSwitcher.setVisibility(View.GONE);
                mAirDetectorSwitcherLoading.setVisibility(View.VISIBLE);
                List<DataValue> datas = new ArrayList<DataValue>();
                boolean switchStatus = mIsSwitchOn ? false : true;
                datas.add(new BoolDataValue(switchStatus));
                AirDetectorRequestCallback callback = new AirDetectorRequestCallback(
                        this);
                // The request carries the device, the SET_SWITCH capability, a single boolean
                // argument, a fresh id from Action.generateId and a callback that holds this
                // activity.
                RequestAction action = new RequestAction("test",
                        mVirtualDevice, AirDetectorCapabilityNameConst.SET_SWITCH, datas,
                        Action.generateId(), callback);
                mRequestSet.addAction(action);
                break;

            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smarthome_air_detector_control_layout);
        // mContext and mVirtualDevice are set before the title bar reads the device name and
        // before initViews applies margins through mContext.
        mContext = getApplicationContext();
        resolveIntent();
        // On recreation the fragment manager restores the title fragment itself, so it is added
        // only on a fresh start.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            TitleBarFragment.Args args = TitleBarFragment.Args.build();
            args.setTitle(mVirtualDevice.getName());
            transaction.add(R.id.smarthome_title_bar_container,
                    TitleBarFragment.newInstance(args));
            transaction.commit();
        }
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Removes pending MSG_GET_STATUS messages and stops the pointer animation, which may
        // repeat without end, so neither outlives the activity.
        if (mHandler != null) {
            mHandler.removeMessages(MSG_GET_STATUS);
        }
        if (mAirDetectorPointerImage != null) {
            mAirDetectorPointerImage.clearAnimation();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsActivityPaused = true;
        if (mHandler != null) {
            mHandler.removeMessages(MSG_GET_STATUS);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume, including the first one after onCreate, fetches the full status again.
        mIsActivityPaused = false;
        getAllStatus();
    }


    /**
     * While the switch is off, the swing to -60 restarts each time the window gains focus. By then
     * the pointer has been laid out. The swing started from onCreate ran while its width and
     * height were still 0, which put the pivot at its top-left corner.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && !mIsSwitchOn) {
            startAnimation(0, -60);
        }
        super.onWindowFocusChanged(hasFocus);
    }
}
