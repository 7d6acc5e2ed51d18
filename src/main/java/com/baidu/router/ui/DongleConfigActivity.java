/*
 * Shows one TV dongle's name, firmware and link state, and lets the user reboot it or restore its
 * factory defaults. While the screen is resumed it polls the dongle by posting
 * HttpThread.broadCast calls on httpHandler. Each poll result (message 1) enables or greys out the
 * two actions and schedules the next poll 5 seconds later, and onPause breaks the chain through
 * mExit. Reboot and restore replace the screen with a loading layout and send the request; the
 * reply arrives as message 5 and mReboot decides which HttpThread handler parses it. onCreate also
 * records a first-use event and a once-per-day entry event in shared preferences.
 */
package com.baidu.router.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.baidu.router.R;
import com.baidu.router.model.DongleInfo;
import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgTwoBtn;
import com.baidu.router.util.HttpThread;
import com.baidu.router.util.RouterLog;
import com.baidu.router.util.ui.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("HandlerLeak")
public class DongleConfigActivity extends BaseActivity implements OnClickListener{
	private ImageView mBack;
	private TextView mNameView;
	TextView mFirmwareView;
	private ImageView mLinkLightView;
	private TextView mLinkStatus;
	private TextView mRebootTitleView;
	private TextView mFactoryTitleView;
	LinearLayout mRebootLayout;
	LinearLayout mFactoryResetLayout;
	private String mName;
	String mFwVersion;
	/**
	 * Address from the "tv_ip" extra. Every poll, reboot and restore request is sent to it.
	 */
	String tv_ip = null;
	HttpThread httpThread = null;
	/**
	 * True between onPause and onResume. A pending poll that sees it skips the broadcast, so no
	 * result arrives to reschedule the next poll, and the chain only starts again from onResume.
	 */
	boolean mExit = false;
	/**
	 * Set once a reboot starts. It keeps poll results from re-enabling the actions and sends the
	 * reply in message 5 to handleReboot instead of handleRestoreDefault.
	 */
	boolean mReboot = false;
    
    private static final int BACK_TO_SEARCH = 101;
    
    /**
     * Posts the poll on httpHandler, so it runs on the main thread after delayTime ms. onResume
     * passes 500, and each result in message 1 passes 5000, which gives one poll about every 5
     * seconds while resumed.
     */
    final void getDongleConfig(int delayTime){
    	httpHandler.postDelayed(new Runnable(){

			@Override
			public void run() {
				if (mExit == true) return;
				RouterLog.d("DongleConfigActivity", "getDongleConfig: broadCast.");
				httpThread.broadCast(tv_ip, 1);
			}
    		
    	}, delayTime);
    }
    
    /**
     * httpThread reports back through httpHandler. onCreate calls this before onResume schedules
     * the first poll, so httpThread is set when that poll runs.
     */
    private void init(){
    	httpThread = new HttpThread(httpHandler);
    }
	
	private void initUI() {
		// Any of these extras may be absent. A null fw_version leaves the firmware view with its
		// layout text.
		mName = getIntent().getStringExtra("tv_name");
		tv_ip = getIntent().getStringExtra("tv_ip");
		mFwVersion = getIntent().getStringExtra("fw_version");
		mBack = (ImageView) findViewById(R.id.back_icon_dongle_config);
		mNameView = (TextView) findViewById(R.id.dongle_name_dongle_config);
		mNameView.setText(mName);
		mFirmwareView = (TextView) findViewById(R.id.firmware_dongle_config);
		if(mFwVersion != null){
			mFirmwareView.setText(this.getString(R.string.firmware) + mFwVersion);
		}
		mLinkLightView = (ImageView) findViewById(R.id.link_light);
		mLinkStatus = (TextView) findViewById(R.id.link_status);
		mRebootTitleView = (TextView) findViewById(R.id.reboot_title);
		mFactoryTitleView = (TextView) findViewById(R.id.factory_title);
		mRebootLayout = (LinearLayout) findViewById(R.id.reboot);
		mRebootLayout.setOnClickListener(this);
		mFactoryResetLayout = (LinearLayout) findViewById(R.id.factory_reset);
		mFactoryResetLayout.setOnClickListener(this);
		mBack.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Back opens a new search screen and closes this one, instead of returning to
				// whatever screen launched this.
				Intent intent = new Intent();
				intent.setClass(DongleConfigActivity.this, DongleSearchActivity.class);
				startActivity(intent);
				finish();
			} 
		});
	}

	/**
	 * Receives HttpThread results on the main thread, keyed by msg.what. Message 1 carries a
	 * DongleInfo or null, and message 5 carries a Bundle.
	 */
	private Handler httpHandler = new Handler(){

		@Override
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 1:
				DongleInfo dongle = (DongleInfo)msg.obj;
				// A null dongle means no answer, so the actions are greyed out and the link is
				// shown as off. Polling continues either way, so the screen recovers when the
				// dongle answers again.
				if(dongle == null){
					setConfigEnabled(false);
					getDongleConfig(5000);
				} else {
					// During a reboot, answers still keep the poll running but no longer re-enable
					// the actions.
					if(mReboot == false) setConfigEnabled(true);
					getDongleConfig(5000);
				}
				break;
			case 2:
				ToastUtil.getInstance().showToast(DongleConfigActivity.this.getString(R.string.restore_failed));
				break;
			// Messages 3 and 4 show the same reboot-failure toast.
			case 3:
				ToastUtil.getInstance().showToast(DongleConfigActivity.this.getString(R.string.reboot_failed));
				break;
			case 4:
				ToastUtil.getInstance().showToast(DongleConfigActivity.this.getString(R.string.reboot_failed));
				break;
			case 5:
				// The raw reply is parsed by whichever HttpThread handler matches the request that
				// was sent. A restore never sets mReboot, so its reply goes to
				// handleRestoreDefault.
				String response = ((Bundle)msg.obj).getString("response");
				if(mReboot == true){
					httpThread.handleReboot(response);
				} else {
					httpThread.handleRestoreDefault(response);
				}
				break;
			case 6:
				showRebootAlert();
				break;
			// Stops the HttpThread loop before finishing, so no further results are delivered to
			// this screen.
			case 7:
				ToastUtil.getInstance().showToast(DongleConfigActivity.this.getString(R.string.reboot_started_default));
				if (httpThread != null)
                	httpThread.quitLoop();
                finish();
                break;
			}
		}
		
	};

	Handler mUIHandler = new Handler();
    
    /**
     * mReboot is set before the request, so its reply and any later poll result already see it.
     * setContentView swaps in the loading layout, which holds the dongle_load_message view.
     */
    final void reBoot() {
    	mReboot = true;
    	setContentView(R.layout.load_item);
    	TextView tv = (TextView) findViewById(R.id.dongle_load_message);
    	tv.setText(R.string.rebooting);
    	httpThread.reboot(tv_ip);
    }
    
    final void restoreDefault() {
    	setContentView(R.layout.load_item);
    	TextView tv = (TextView) findViewById(R.id.dongle_load_message);
    	tv.setText(R.string.restoreing);
    	httpThread.restoreDefault(tv_ip);
    }

	
	/**
	 * Both branches set the same backgrounds. Only the link icon, the link text and the title
	 * colours differ, together with whether the two rows accept clicks.
	 */
	final void setConfigEnabled(boolean enabled){
		mRebootLayout.setClickable(enabled);
		mFactoryResetLayout.setClickable(enabled);
		if(enabled){
			mLinkLightView.setImageResource(R.drawable.icon_link_on_48x48);
			mLinkStatus.setText(R.string.link_on);
			mRebootLayout.setBackgroundResource(R.drawable.dongle_item_selector);
			mFactoryResetLayout.setBackgroundResource(R.drawable.dongle_item_selector);
			mRebootTitleView.setTextColor(getResources().getColor(R.color.red_special_1));
			mFactoryTitleView.setTextColor(getResources().getColor(R.color.red_special_1));
		}
		else{
			mLinkLightView.setImageResource(R.drawable.icon_link_off_48x48);
			mLinkStatus.setText(R.string.link_off);
			mRebootLayout.setBackgroundResource(R.drawable.dongle_item_selector);
			mFactoryResetLayout.setBackgroundResource(R.drawable.dongle_item_selector);
			mRebootTitleView.setTextColor(getResources().getColor(R.color.gray_special_1));
			mFactoryTitleView.setTextColor(getResources().getColor(R.color.gray_special_1));
		}
	}

    private synchronized void showRebootAlert() {
		final DialogFragmentStyleTitleMsgTwoBtn dialog = DialogFragmentStyleTitleMsgTwoBtn.build(this)
						.setTitle(R.string.reboot_dialog_title)
						.setMessage(R.string.reboot_dialog_message)
						.setButtonTextLeft(R.string.is_cancel)
						.setButtonTextRight(R.string.is_ok)
						.setButtonBackgroundRight(R.drawable.btn_round_green_selector);
		// Only the right button reboots; the left one just closes the dialog.
		dialog.setOnButtonClickListener(new DialogFragmentStyleTitleMsgTwoBtn.OnButtonClickListener(){

			@Override
			public void onLeftClick(View clickView) {
				dialog.dismiss();
			}

			@Override
			public void onRightClick(View clickView) {
				dialog.dismiss();
				reBoot();
			}
			
		});
		dialog.setAnimation(R.style.customDialogAnimStyle);
		dialog.show();
    }
    
    private synchronized void showRestoreAlert() {
    	// The row stops accepting clicks as soon as the dialog opens. After a cancel it stays
    	// unclickable until a poll result calls setConfigEnabled(true), which no longer happens
    	// once a reboot has started.
    	mFactoryResetLayout.setClickable(false);
		final DialogFragmentStyleTitleMsgTwoBtn dialog = DialogFragmentStyleTitleMsgTwoBtn.build(this)
						.setTitle(R.string.restore_dialog_title)
						.setMessage(R.string.restore_dialog_message)
						.setButtonTextLeft(R.string.is_cancel)
						.setButtonTextRight(R.string.is_ok)
						.setButtonBackgroundRight(R.drawable.btn_round_green_selector);
		dialog.setOnButtonClickListener(new DialogFragmentStyleTitleMsgTwoBtn.OnButtonClickListener(){

			@Override
			public void onLeftClick(View clickView) {
				dialog.dismiss();
			}

			@Override
			public void onRightClick(View clickView) {
				dialog.dismiss();
				restoreDefault();
			}
			
		});
		dialog.setAnimation(R.style.customDialogAnimStyle);
		dialog.show();
    }

	@Override
	public void onClick(View v) {
		// Dispatches on the row id. Both rows register this activity as their listener in initUI.
		switch(v.getId()){
		case R.id.reboot:
			showRebootAlert();
			break;
		case R.id.factory_reset:
			showRestoreAlert();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dongle_config);
		initUI();
	    init();
	    SharedPreferences statPref = getSharedPreferences(getString(R.string.stat_pref_name), Activity.MODE_PRIVATE);
	    // A missing key reads as true, so the first-config event is sent once and the flag is then
	    // stored as false.
	    boolean firstStart = statPref.getBoolean(getString(R.string.pref_stat_firstconfig), true);
	    if (firstStart) {
	    	StatService.onEvent(this, getString(R.string.event_config), 
	    			getString(R.string.attr_config), 1);
	    	Editor editor = statPref.edit();
	    	editor.putBoolean(getString(R.string.pref_stat_firstconfig), false);
	    	editor.commit();
	    }
	    // The local date is formatted as yyyy-MM-dd and compared with the stored date. The default
	    // "" never matches, so the first run counts as a new day, and only one entry event is sent
	    // per calendar day.
	    String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
	    String date = statPref.getString(getString(R.string.pref_stat_date), "");
	    boolean newDay = !today.equals(date);
	    if (newDay) {
	    	StatService.onEvent(this, getString(R.string.event_enter), 
	    			getString(R.string.attr_enter), 1);
	    	Editor editor = statPref.edit();
	    	editor.putString(getString(R.string.pref_stat_date), today);
	    	editor.commit();
	    }
	}
	
	@Override
	protected void onDestroy() {
        if (httpThread != null)
        	httpThread.quitLoop();
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Makes any poll still queued do nothing.
		mExit = true;
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		// Cleared before scheduling, otherwise the new poll would see the flag from onPause and
		// skip itself.
		mExit = false;
		getDongleConfig(500);
	}
	
}
