/*
 * Shows and controls one air-cleaner device. onCreate finds the device from intent extras and adds
 * a title bar, initViews binds the layout with the power switch in a loading state, and onResume
 * asks the device for its full status. setStatus and setControlPanelStatus redraw the power
 * switch, mode row, wind slider and child-lock switch from mIsSwitchOn and the device's getters.
 * They also run a spinning-fan animation whose duration follows the wind speed. Clicks build
 * RequestActions, each with its own callback object, and queue them on one shared
 * PrioritySequenceQueueActionSet, while Handler messages keep the fan animation going and are
 * removed on pause and destroy.
 */
package com.baidu.smarthome.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BaseInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.router.R;
import com.baidu.router.ui.BaseActivity;
import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgTwoBtn;
import com.baidu.router.ui.component.switcher.RouterSwitcher;
import com.baidu.smarthome.common.BoolDataValue;
import com.baidu.smarthome.common.DataValue;
import com.baidu.smarthome.common.EnumDataValue;
import com.baidu.smarthome.framework.action.Action;
import com.baidu.smarthome.framework.action.PrioritySequenceQueueActionSet;
import com.baidu.smarthome.framework.action.RequestAction;
import com.baidu.smarthome.ui.component.TitleBarFragment;
import com.baidu.smarthome.util.CommonCodeUtil;
import com.baidu.smarthome.virtualDevice.AbstractAirCleaner;
import com.baidu.smarthome.virtualDevice.capability.AirCleanerCapabilityNameConst;
import com.baidu.smarthome.virtualDevice.manager.VirtualDeviceManager;

import java.util.ArrayList;
import java.util.List;

public class AirCleanerControlActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Handler message codes. Codes 1 to 3 are the fan messages posted by initFanSpeed and
	 * fanControlSpeed, one per wind speed, and cleanHandlerMessage removes exactly those three.
	 */
	static final int MSG_FAN_LOW_SPEED_ANIMATION = 1;
	static final int MSG_FAN_MIDDLE_SPEED_ANIMATION = 2;
	static final int MSG_FAN_HIGH_SPEED_ANIMATION = 3;
	static final int MSG_STATUS_LOAD_FINISHIED = 0;
	static final int MSG_GET_STATUS = 4;

	/**
	 * Mode codes 1 to 3. onClick sends them as EnumDataValue, and setControlPanelStatus matches
	 * getAtomicMode against them, so the same numbers serve both directions.
	 */
	static final int AIR_CLEANER_AUTO_MODE = 1;
	private static final int AIR_CLEANER_SLEEP_MODE = 2;
	private static final int AIR_CLEANER_MANUAL_MODE = 3;

	RelativeLayout mAirCleanerProgress;
	RelativeLayout mAirCleanerSwitcherLayout;
	RelativeLayout mAirCleanerSwitcherLoading;
	ImageView mAirCleanerSwitcher;
	Context mContext;
	LinearLayout mAirCleanerPanel;
	private ScrollView mAirCleanerDetailList;
	private RelativeLayout mAirCleanerMode;
	RelativeLayout mAirCleanerAutoModeLayout;
	private ImageView mAirCleanerAutoMode;
	private ImageView mAirCleanerAutoModeLine;
	ProgressBar mAirCleanerAutoModeLoading;
	RelativeLayout mAirCleanerManualModeLayout;
	private ImageView mAirCleanerManualMode;
	private ImageView mAirCleanerManualModeLine;
	ProgressBar mAirCleanerManualModeLoading;
	RelativeLayout mAirCleanerSleepModeLayout;
	private ImageView mAirCleanerSleepMode;
	private ImageView mAirCleanerSleepModeLine;
	ProgressBar mAirCleanerSleepModeLoading;
	RelativeLayout mAirCleanerSpeed;
	RelativeLayout mAirCleanerKid;
	RelativeLayout mAirCleanerFanLayout;
	RelativeLayout mAirCleanerHighSpeedLoading;
	RelativeLayout mAirCleanerMiddleSpeedLoading;
	RelativeLayout mAirCleanerLowSpeedLoading;

	ImageView mAirCleanerFan;
	Animation mAnimation;

	SeekBar mSeekBar;
	/**
	 * Power state as last drawn. Only setStatus writes it, and a click on the switch requests its
	 * negation.
	 */
	boolean mIsSwitchOn = false;
	/**
	 * While true, viewChangeBySwitcher keeps the speed section hidden and loadingStatus skips its
	 * third status read.
	 */
	boolean mIsAutoMode = false;
	boolean mIsActivityPaused;
	/**
	 * One queue shared by every request this screen sends: power, mode and status reads.
	 */
	PrioritySequenceQueueActionSet mRequestSet = new PrioritySequenceQueueActionSet();
	AbstractAirCleaner mVirtualDevice;
	RouterSwitcher mKidSwitcher;
	boolean mIsKidSwitcher = false;
	private static final long GET_STATUS_INTERVER = 1000 * 4;
	/**
	 * mModeCurrentStatus and mWindCurrentStatus record the mode and wind whose fan animation is
	 * running, with 0 meaning none. onPause resets both, so the first status applied after
	 * resuming always restarts the animation.
	 */
	int mModeCurrentStatus = 0;
	int mWindCurrentStatus = 0;
	int mWindSpeed;
	/**
	 * Mode code from the last status applied by setControlPanelStatus.
	 */
	int mModeType;
	private TextView mAirCleanerAutoText;
	private TextView mAirCleanerManualText;
	private TextView mAirCleanerSleepText;
	/**
	 * fanControlSpeed compares these two slider positions: start above stop means the slider moved
	 * toward low speed, and start below stop means it moved toward high.
	 */
	int mSeekStartProgress;
	int mSeekStopProgress;
	private View mDividerView;

	/**
	 * One handler per activity, built with this activity, that receives the fan and status
	 * messages posted here.
	 */
	Handler mHandler = new AirCleanerHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smarthome_air_cleaner_control_layout);
		mContext = getApplicationContext();
		// resolveIntent must run before the title bar is built, because the title is the device's
		// name.
		resolveIntent();
		if (savedInstanceState == null) {
			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();
			TitleBarFragment.Args args = TitleBarFragment.Args.build();
			args.setTitle(mVirtualDevice.getName());
			transaction.add(R.id.smarthome_title_bar_container,
					TitleBarFragment.newInstance(args));
			transaction.commit();
		}
		// initViews runs on every creation, restored or not, because setContentView has just
		// rebuilt all views.
		initViews();
	}

	@Override
	protected void onDestroy() {

		// Removes the status messages and the three fan messages so that none is handled after
		// destruction, then stops the fan spin.
		if (null != mHandler) {
			mHandler.removeMessages(MSG_GET_STATUS);
			mHandler.removeMessages(MSG_STATUS_LOAD_FINISHIED);
			cleanHandlerMessage();
		}

		if (null != mAirCleanerFan) {
			mAirCleanerFan.clearAnimation();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();

		mIsActivityPaused = true;
		// Zeroing both tracked values forces setControlPanelStatus to restart the fan the next
		// time a status is applied.
		mModeCurrentStatus = 0;
		mWindCurrentStatus = 0;
		if (null != mHandler) {
			mHandler.removeMessages(MSG_GET_STATUS);
			mHandler.removeMessages(MSG_STATUS_LOAD_FINISHIED);
			cleanHandlerMessage();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		mIsActivityPaused = false;
		// The fan view, its rotate animation and the seek bar are only looked up here, so
		// fanAnimation and the slider code depend on onResume having run. The animation is loaded
		// again on every resume.
		getAllStatus();
		mAirCleanerFan = (ImageView) findViewById(R.id.smarthome_cleaner_fan);
		mAnimation = AnimationUtils.loadAnimation(this,
				R.anim.smarthome_fan_rotate);

		mSeekBar = (SeekBar) findViewById(R.id.smarthome_cleaner_wind_bar);

		// A new listener is attached on each resume, replacing any earlier one.
		mSeekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this));

	}

	/**
	 * Reads the device id and uuid extras and asks VirtualDeviceManager for the matching device
	 * with its status. The cast throws ClassCastException if that device is not an
	 * AbstractAirCleaner.
	 */
	private void resolveIntent() {
		Intent intent = getIntent();
		String deviceId = intent.getStringExtra("device_id");
		String uuid = intent.getStringExtra("uuid");
		mVirtualDevice = (AbstractAirCleaner) VirtualDeviceManager.getInstance()
				.createVirtualDeviceWithStatus(uuid, deviceId);
	}

	private void initViews() {
		mAirCleanerProgress = (RelativeLayout) findViewById(R.id.smarthome_cleaner_progress);
		mAirCleanerSwitcherLayout = (RelativeLayout) findViewById(R.id.smarthome_cleaner_switcher_layout);
		mAirCleanerSwitcher = (ImageView) findViewById(R.id.smarthome_cleaner_switcher);
		// The power switch starts disabled and hidden, with its loading view shown in its place.
		mAirCleanerSwitcher.setEnabled(false);
		mAirCleanerSwitcher.setVisibility(View.GONE);
		mAirCleanerSwitcherLoading = (RelativeLayout) findViewById(R.id.smarthome_cleaner_switcher_loading);
		mAirCleanerSwitcherLoading.setVisibility(View.VISIBLE);
		mAirCleanerSwitcher.setOnClickListener(this);
		mAirCleanerPanel = (LinearLayout) findViewById(R.id.smarthome_cleaner_panel);
		mAirCleanerDetailList = (ScrollView) findViewById(R.id.smarthome_cleaner_detail_list);
		mDividerView = findViewById(R.id.smarthome_cleaner_divider);
		mAirCleanerMode = (RelativeLayout) findViewById(R.id.smarthome_cleaner_mode);
		mAirCleanerAutoModeLayout = (RelativeLayout) findViewById(R.id.smarthome_cleaner_auto_layout);
		mAirCleanerAutoModeLayout.setOnClickListener(this);
		mAirCleanerAutoMode = (ImageView) findViewById(R.id.smarthome_cleaner_auto_icon);
		mAirCleanerAutoModeLine = (ImageView) findViewById(R.id.smarthome_cleaner_auto_line);
		mAirCleanerAutoModeLoading = (ProgressBar) findViewById(R.id.smarthome_cleaner_auto_loading);
		mAirCleanerManualModeLayout = (RelativeLayout) findViewById(R.id.smarthome_cleaner_manual_layout);
		mAirCleanerManualModeLayout.setOnClickListener(this);
		mAirCleanerManualMode = (ImageView) findViewById(R.id.smarthome_cleaner_manual_icon);
		// The manual icon is drawn as selected before any status is known.
		mAirCleanerManualMode.setImageDrawable(getResources().getDrawable(
				R.drawable.smarthome_cleaner_manual_on));
		mAirCleanerManualModeLine = (ImageView) findViewById(R.id.smarthome_cleaner_manual_line);
		mAirCleanerManualModeLoading = (ProgressBar) findViewById(R.id.smarthome_cleaner_manual_loading);
		mAirCleanerSleepModeLayout = (RelativeLayout) findViewById(R.id.smarthome_cleaner_sleep_layout);
		mAirCleanerSleepModeLayout.setOnClickListener(this);
		mAirCleanerSleepMode = (ImageView) findViewById(R.id.smarthome_cleaner_sleep_icon);
		mAirCleanerSleepModeLine = (ImageView) findViewById(R.id.smarthome_cleaner_sleep_line);
		mAirCleanerSleepModeLoading = (ProgressBar) findViewById(R.id.smarthome_cleaner_sleep_loading);
		mAirCleanerAutoText = (TextView) findViewById(R.id.smarthome_cleaner_auto_text);
		mAirCleanerManualText = (TextView) findViewById(R.id.smarthome_cleaner_manual_text);
		mAirCleanerSleepText = (TextView) findViewById(R.id.smarthome_cleaner_sleep_text);
		mAirCleanerSpeed = (RelativeLayout) findViewById(R.id.smarthome_cleaner_speed);
		mAirCleanerKid = (RelativeLayout) findViewById(R.id.smarthome_cleaner_kid);
		mAirCleanerFanLayout = (RelativeLayout) findViewById(R.id.smarthome_cleaner_fan_layout);
		mAirCleanerLowSpeedLoading = (RelativeLayout) findViewById(R.id.smarthome_cleaner_low_speed_loading);
		mAirCleanerMiddleSpeedLoading = (RelativeLayout) findViewById(R.id.smarthome_cleaner_middle_speed_loading);
		mAirCleanerHighSpeedLoading = (RelativeLayout) findViewById(R.id.smarthome_cleaner_high_speed_loading);
		mKidSwitcher = (RouterSwitcher) findViewById(R.id.smarthome_cleaner_kid_switcher);
		mKidSwitcher.setOnLoadingListener(new KidSwitcherLoadingListener(
				AirCleanerControlActivity.this));
		// mIsSwitchOn is still false at this point, so the screen starts with off margins and with
		// the mode, speed and kid sections hidden.
		setStatus(mIsSwitchOn); 

	}

	/**
	 * Removes only the three fan messages, leaving any status messages queued.
	 */
	final void cleanHandlerMessage() {
		mHandler.removeMessages(MSG_FAN_LOW_SPEED_ANIMATION);
		mHandler.removeMessages(MSG_FAN_MIDDLE_SPEED_ANIMATION);
		mHandler.removeMessages(MSG_FAN_HIGH_SPEED_ANIMATION);
	}

	/**
	 * For wind 1, 2 or 3, starts an accelerating spin of 6000, 4000 or 2000 ms and posts that
	 * speed's fan message 100 ms after the spin's length. For example, wind 2 gives a 4000 ms spin
	 * and a message at 4100 ms. Any other wind value does nothing.
	 */
	final void initFanSpeed(int wind) {
		switch (wind) {
		case 1:
			fanAnimation(6000, true);
			mHandler.sendEmptyMessageDelayed(MSG_FAN_LOW_SPEED_ANIMATION, 6100);
			break;
		case 2:
			fanAnimation(4000, true);
			mHandler.sendEmptyMessageDelayed(MSG_FAN_MIDDLE_SPEED_ANIMATION,
					4100);
			break;
		case 3:
			fanAnimation(2000, true);
			mHandler.sendEmptyMessageDelayed(MSG_FAN_HIGH_SPEED_ANIMATION, 2100);
			break;
		}
	}

	/**
	 * Reacts to a finished slider drag by direction. Landing on low after moving down decelerates
	 * over 6000 ms, landing on high after moving up accelerates over 2000 ms, and middle
	 * decelerates or accelerates depending on the direction. A drag that ends where it began
	 * changes nothing. Here the messages are posted 900 ms before the spin ends (5100, 3100, 1100
	 * ms), not 100 ms after it as in initFanSpeed.
	 */
	final void fanControlSpeed(int wind) {
		switch (wind) {
		case 1:
			if (mSeekStartProgress > mSeekStopProgress) {
				cleanHandlerMessage();
				fanAnimation(6000, false);
				mHandler.sendEmptyMessageDelayed(MSG_FAN_LOW_SPEED_ANIMATION, 5100);
			}
			break;
		case 2:
			if (mSeekStartProgress > mSeekStopProgress) {
				cleanHandlerMessage();
				fanAnimation(4000, false);
				mHandler.sendEmptyMessageDelayed(MSG_FAN_MIDDLE_SPEED_ANIMATION,
						3100);
			} else if (mSeekStartProgress < mSeekStopProgress) {
				cleanHandlerMessage();
				fanAnimation(4000, true);
				mHandler.sendEmptyMessageDelayed(MSG_FAN_MIDDLE_SPEED_ANIMATION,
						3100);
			}
			break;
		case 3:
			if (mSeekStartProgress < mSeekStopProgress) {
				cleanHandlerMessage();
				fanAnimation(2000, true);
				mHandler.sendEmptyMessageDelayed(MSG_FAN_HIGH_SPEED_ANIMATION,
						1100);
			}
			break;
		}
	}

	/**
	 * Redraws the power switch and moves the switch, panel and fan layouts by on or off margins
	 * taken from dimension resources. It then records the state and shows or hides the control
	 * sections to match, so mIsSwitchOn must be set before viewChangeBySwitcher reads it.
	 */
	final void setStatus(boolean isEnable) {
		if (isEnable) {
			mAirCleanerSwitcher.setImageDrawable(getResources().getDrawable(
					R.drawable.smarthome_switch_on));
			CommonCodeUtil.SetMarginLayout(mContext, 
					mAirCleanerSwitcherLayout, (int)getResources().getDimension(R.dimen.air_cleaner_on_switcher_layout_margin));
			CommonCodeUtil.SetMarginLayout(mContext, 
					mAirCleanerPanel, (int)getResources().getDimension(R.dimen.air_cleaner_on_panel_layout_margin));
			CommonCodeUtil.SetMarginLayout(mContext, 
					mAirCleanerFanLayout, (int)getResources().getDimension(R.dimen.air_cleaner_on_fan_layout_margin));
			mIsSwitchOn = true;
		} else {
			mAirCleanerSwitcher.setImageDrawable(getResources().getDrawable(
					R.drawable.smarthome_switch_off));
			CommonCodeUtil.SetMarginLayout(mContext, 
					mAirCleanerSwitcherLayout, (int)getResources().getDimension(R.dimen.air_cleaner_off_switcher_layout_margin));
			CommonCodeUtil.SetMarginLayout(mContext, 
					mAirCleanerPanel, (int)getResources().getDimension(R.dimen.air_cleaner_off_panel_layout_margin));
			CommonCodeUtil.SetMarginLayout(mContext, 
					mAirCleanerFanLayout, (int)getResources().getDimension(R.dimen.air_cleaner_off_fan_layout_margin));
			mIsSwitchOn = false;
		}
		viewChangeBySwitcher(mIsSwitchOn);
	}

	final void viewChangeBySwitcher(boolean isOpen) {
		if (!isOpen) {
			mDividerView.setVisibility(View.GONE);
			mAirCleanerMode.setVisibility(View.GONE);
			mAirCleanerSpeed.setVisibility(View.GONE);
			mAirCleanerKid.setVisibility(View.GONE);
		} else {
			mDividerView.setVisibility(View.VISIBLE);
			mAirCleanerMode.setVisibility(View.VISIBLE);
			// When the power is on, the speed section is only shown, never hidden, here, so it
			// stays hidden in auto mode and keeps its current visibility otherwise.
			if (!mIsAutoMode) {
				mAirCleanerSpeed.setVisibility(View.VISIBLE);
			}
			mAirCleanerKid.setVisibility(View.VISIBLE);
		}
	}

	final void fanAnimation(int duration, boolean isAccelerate) {
		// mAnimation is one shared instance, so each call replaces its interpolator and duration.
		// Clearing it first stops the running spin before the new one starts.
		mAirCleanerFan.clearAnimation();
		BaseInterpolator interpolator;
		if (isAccelerate) {
			interpolator = new AccelerateInterpolator();
		} else {
			interpolator = new DecelerateInterpolator();
		}
		mAnimation.setInterpolator(interpolator);
		mAnimation.setDuration(duration);
		mAirCleanerFan.startAnimation(mAnimation);

	}

	final void getAllStatus() {
		// The device is queried with a callback bound to this activity.
		mVirtualDevice.getAllStatus(new AllStatusCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.smarthome_cleaner_switcher:
			// The loading view takes the switch's place, and the request asks for the opposite of
			// the drawn power state; mIsSwitchOn itself is not changed here.
			mAirCleanerSwitcher.setVisibility(View.GONE);
			mAirCleanerSwitcherLoading.setVisibility(View.VISIBLE);
			List<DataValue> switchParam = new ArrayList<DataValue>();
			DataValue switchDataValue = new BoolDataValue(!mIsSwitchOn);
			switchParam.add(switchDataValue);
			RequestAction switchAction = new RequestAction("test",
					mVirtualDevice, AirCleanerCapabilityNameConst.SET_SWITCH,
					switchParam, Action.generateId(), new SwitcherCallback(
							AirCleanerControlActivity.this));
			mRequestSet.addAction(switchAction);
			break;
		case R.id.smarthome_cleaner_auto_layout:
			// Auto is highlighted at once, before the device answers, and the other two modes and
			// the slider are disabled. rollbackToPreMode can redraw an earlier selection.
			autoModeSelected();
			mAirCleanerManualModeLayout.setEnabled(false);
			mAirCleanerSleepModeLayout.setEnabled(false);
			mSeekBar.setEnabled(false);
			mAirCleanerAutoModeLoading.setVisibility(View.VISIBLE);
			List<DataValue> autoModeParam = new ArrayList<DataValue>();
			DataValue autoModeDataValue = new EnumDataValue(null,
					AIR_CLEANER_AUTO_MODE);
			autoModeParam.add(autoModeDataValue);
			RequestAction autoModeAction = new RequestAction("test",
					mVirtualDevice, AirCleanerCapabilityNameConst.SET_MODE,
					autoModeParam, Action.generateId(),
					new AutoModeCallback(AirCleanerControlActivity.this));
			mRequestSet.addAction(autoModeAction);
			break;
		case R.id.smarthome_cleaner_manual_layout:
			// Unlike auto and sleep, the manual request leaves the slider enabled. Manual is the
			// only mode in which setControlPanelStatus shows the speed section.
			manualModeSelected();
			mAirCleanerAutoModeLayout.setEnabled(false);
			mAirCleanerSleepModeLayout.setEnabled(false);
			mAirCleanerManualModeLoading.setVisibility(View.VISIBLE);
			List<DataValue> manualModeParam = new ArrayList<DataValue>();
			DataValue manualModeDataValue = new EnumDataValue(null,
					AIR_CLEANER_MANUAL_MODE);
			manualModeParam.add(manualModeDataValue);
			RequestAction manualModeAction = new RequestAction("test",
					mVirtualDevice, AirCleanerCapabilityNameConst.SET_MODE,
					manualModeParam, Action.generateId(),
					new ManualModeCallback(AirCleanerControlActivity.this));
			mRequestSet.addAction(manualModeAction);
			break;
		case R.id.smarthome_cleaner_sleep_layout:
			sleepModeSelected();
			mAirCleanerAutoModeLayout.setEnabled(false);
			mAirCleanerManualModeLayout.setEnabled(false);
			mSeekBar.setEnabled(false);
			mAirCleanerSleepModeLoading.setVisibility(View.VISIBLE);
			List<DataValue> sleepModeParam = new ArrayList<DataValue>();
			DataValue sleepModeDataValue = new EnumDataValue(null,
					AIR_CLEANER_SLEEP_MODE);
			sleepModeParam.add(sleepModeDataValue);
			RequestAction sleepModeAction = new RequestAction("test",
					mVirtualDevice, AirCleanerCapabilityNameConst.SET_MODE,
					sleepModeParam, Action.generateId(),
					new SleepModeCallback(AirCleanerControlActivity.this));
			mRequestSet.addAction(sleepModeAction);
			break;
		}

	}

	/**
	 * Applies the latest device status. The fan animation restarts only when the tracked mode or
	 * wind changed, so repeated status reads don't restart it; a restart drops the loop already
	 * queued. Each mode compares against and stores its own code.
	 */
	final void setControlPanelStatus() {
		switch (mVirtualDevice.getAtomicMode()) {
		case AIR_CLEANER_AUTO_MODE:
			autoModeSelected();
			mAirCleanerSpeed.setVisibility(View.GONE);
			mModeType = AIR_CLEANER_AUTO_MODE;
			// Example: a status in auto mode arriving after manual wind 3. The tracked mode 3
			// differs from 1, so the queued high-speed message is removed and a 4000 ms spin
			// starts. The wind record is zeroed so that a later return to manual restarts the fan
			// at its wind.
			if(mModeCurrentStatus != AIR_CLEANER_AUTO_MODE) { 
				cleanHandlerMessage();
				initFanSpeed(2);
				mWindCurrentStatus = 0;
				mModeCurrentStatus = AIR_CLEANER_AUTO_MODE;				
			}
			break;
		case AIR_CLEANER_SLEEP_MODE:
			sleepModeSelected();
			mModeType = AIR_CLEANER_SLEEP_MODE;
			mAirCleanerSpeed.setVisibility(View.GONE);
			if(mModeCurrentStatus != AIR_CLEANER_SLEEP_MODE) { 
				cleanHandlerMessage();
				// Sleep always uses the slowest spin, 6000 ms, whatever the device reports for
				// wind.
				initFanSpeed(1);
				mWindCurrentStatus = 0;
				mModeCurrentStatus = AIR_CLEANER_SLEEP_MODE;
			}
			break;
		case AIR_CLEANER_MANUAL_MODE:
			manualModeSelected();
			mAirCleanerSpeed.setVisibility(View.VISIBLE);
			mModeType = AIR_CLEANER_MANUAL_MODE;
			// Manual mode records its code on every status but restarts the fan only when the wind
			// changes. For example, going from wind 1 to 3 removes the low-speed message and
			// starts a 2000 ms spin.
			mModeCurrentStatus = AIR_CLEANER_MANUAL_MODE;
			if(mWindCurrentStatus != mVirtualDevice.getWind()) { 
				cleanHandlerMessage();
				initFanSpeed(mVirtualDevice.getWind());
				mWindCurrentStatus = mVirtualDevice.getWind();
			}
			break;
		}

		// Wind 1, 2 and 3 put the slider at 0, 50 and 100 in every mode; any other value leaves it
		// where it is.
		switch (mVirtualDevice.getWind()) {
		case 1:
			mSeekBar.setProgress(0);
			break;
		case 2:
			mSeekBar.setProgress(50);
			break;
		case 3:
			mSeekBar.setProgress(100);
			break;
		}

		if (mVirtualDevice.getChildLock()) {
			// STATE_ON draws the kid switch as locked and STATE_OFF as unlocked. mIsKidSwitcher
			// mirrors the drawn state.
			mKidSwitcher.setStateNumber(RouterSwitcher.STATE_ON);
			mIsKidSwitcher = true;
		} else {
			mKidSwitcher.setStateNumber(RouterSwitcher.STATE_OFF);
			mIsKidSwitcher = false;
		}
	}

	private void loadingStatus() { 
		// Queues four status reads on mRequestSet, each with a new callback object. The third is
		// queued only while mIsAutoMode is false.
		ModeStatusCallback modeCallback = new ModeStatusCallback(AirCleanerControlActivity.this);
		RequestAction modeAction = new RequestAction("test", mVirtualDevice,
				AirCleanerCapabilityNameConst.GET_SWITCH, null, Action.generateId(),
				modeCallback);
		mRequestSet.addAction(modeAction);

		WindStatusCallback windCallback = new WindStatusCallback(AirCleanerControlActivity.this);
		RequestAction windAction = new RequestAction("test", mVirtualDevice,
				AirCleanerCapabilityNameConst.GET_MODE, null, Action.generateId(),
				windCallback);
		mRequestSet.addAction(windAction);

		ChildLockStatusCallback childLockCallback = new ChildLockStatusCallback(AirCleanerControlActivity.this);
		RequestAction childLockAction = new RequestAction("test", mVirtualDevice,
				AirCleanerCapabilityNameConst.GET_WIND, null,
				Action.generateId(), childLockCallback);
		if (!mIsAutoMode) {
			mRequestSet.addAction(childLockAction);
		}

		DeviceStatusCallback deviceStatusCallback = new DeviceStatusCallback(AirCleanerControlActivity.this);
		RequestAction deviceStatusAction = new RequestAction("test",
				mVirtualDevice, AirCleanerCapabilityNameConst.GET_CHILD_LOCK,
				null, Action.generateId(), deviceStatusCallback);
		mRequestSet.addAction(deviceStatusAction);

	}

	/**
	 * Redraws only the mode highlight for the given code. The fan, the speed section and mModeType
	 * stay as they are, and codes other than 1 to 3 do nothing.
	 */
	final void rollbackToPreMode(int preMode) {
		switch (preMode) {
		case AIR_CLEANER_AUTO_MODE:
			autoModeSelected();
			break;
		case AIR_CLEANER_SLEEP_MODE:
			sleepModeSelected();
			break;
		case AIR_CLEANER_MANUAL_MODE:
			manualModeSelected();
			break;
		}
	}

	/**
	 * Each of the three mode methods highlights one mode's icon, underline and text and dims the
	 * other two, so exactly one mode appears selected after any of them.
	 */
	final void manualModeSelected() {
		mAirCleanerAutoMode.setImageDrawable(getResources().getDrawable(
				R.drawable.smarthome_cleaner_auto_off));
		mAirCleanerManualMode.setImageDrawable(getResources().getDrawable(
				R.drawable.smarthome_cleaner_manual_on));
		mAirCleanerSleepMode.setImageDrawable(getResources().getDrawable(
				R.drawable.smarthome_cleaner_sleep_off));		
		mAirCleanerSleepModeLine.setVisibility(View.GONE);
		mAirCleanerManualModeLine.setVisibility(View.VISIBLE);
		mAirCleanerAutoModeLine.setVisibility(View.GONE);
		mAirCleanerAutoText.setTextColor(getResources().getColor(
				R.color.smarthome_mode_text_normal));
		mAirCleanerManualText.setTextColor(getResources().getColor(
				R.color.smarthome_mode_text_selected));
		mAirCleanerSleepText.setTextColor(getResources().getColor(
				R.color.smarthome_mode_text_normal));
	}

	final void sleepModeSelected() { 
		mAirCleanerAutoMode.setImageDrawable(getResources().getDrawable(
				R.drawable.smarthome_cleaner_auto_off));
		mAirCleanerManualMode.setImageDrawable(getResources().getDrawable(
				R.drawable.smarthome_cleaner_manual_off));
		mAirCleanerSleepMode.setImageDrawable(getResources().getDrawable(
				R.drawable.smarthome_cleaner_sleep_on));
		mAirCleanerSleepModeLine.setVisibility(View.VISIBLE);
		mAirCleanerManualModeLine.setVisibility(View.GONE);
		mAirCleanerAutoModeLine.setVisibility(View.GONE);
		mAirCleanerAutoText.setTextColor(getResources().getColor(
				R.color.smarthome_mode_text_normal));
		mAirCleanerManualText.setTextColor(getResources().getColor(
				R.color.smarthome_mode_text_normal));
		mAirCleanerSleepText.setTextColor(getResources().getColor(
				R.color.smarthome_mode_text_selected));
	}

	final void autoModeSelected() {
		mAirCleanerAutoMode.setImageDrawable(getResources().getDrawable(
				R.drawable.smarthome_cleaner_auto_on));
		mAirCleanerManualMode.setImageDrawable(getResources().getDrawable(
				R.drawable.smarthome_cleaner_manual_off));
		mAirCleanerSleepMode.setImageDrawable(getResources().getDrawable(
				R.drawable.smarthome_cleaner_sleep_off));
		mAirCleanerSleepModeLine.setVisibility(View.GONE);
		mAirCleanerManualModeLine.setVisibility(View.GONE);
		mAirCleanerAutoModeLine.setVisibility(View.VISIBLE);
		mAirCleanerAutoText.setTextColor(getResources().getColor(
				R.color.smarthome_mode_text_selected));
		mAirCleanerManualText.setTextColor(getResources().getColor(
				R.color.smarthome_mode_text_normal));
		mAirCleanerSleepText.setTextColor(getResources().getColor(
				R.color.smarthome_mode_text_normal));
	}

	final void showChildLockOpenDialog() {
		// Builds the two-button child-lock tip with a pop animation. The button listener is given
		// both this activity and the dialog.
		DialogFragmentStyleTitleMsgTwoBtn dialog = DialogFragmentStyleTitleMsgTwoBtn
				.build(AirCleanerControlActivity.this)
				.setTitle(R.string.smarthome_dialog_child_lock_open_tip)
				.setMessage(R.string.smarthome_dialog_child_lock_open_msg)
				.setButtonTextLeft(R.string.smarthome_dialog_no_more_popup_button)
				.setButtonTextRight(R.string.smarthome_dialog_add_device_tip_button);

		dialog.setOnButtonClickListener(new ChildLockDialogListener(
				AirCleanerControlActivity.this, dialog));
		dialog.setAnimation(R.style.dialogPopAnim);
		dialog.show();
	}

	final boolean isNeedTips() {
		// The flag lives in the private preferences file smarthome_child_lock_dialog. It defaults
		// to true when never stored, so the tip is wanted until setTipsStatus writes false.
		SharedPreferences preferences = getSharedPreferences(
				"smarthome_child_lock_dialog", Context.MODE_PRIVATE);
		return preferences.getBoolean("child_lock_need_tips", true);
	}

	final void setTipsStatus() { 
		// Writes false to the same file and key that isNeedTips reads. commit writes
		// synchronously, so a later isNeedTips call returns false.
		SharedPreferences preferences = getSharedPreferences(
				"smarthome_child_lock_dialog", Context.MODE_PRIVATE);
		preferences.edit()
				.putBoolean("child_lock_need_tips", false)
				.commit();
	}
}
