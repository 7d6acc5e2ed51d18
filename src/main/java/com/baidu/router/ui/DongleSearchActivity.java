/*
 * Finds TV dongles the phone can reach and routes the user to the selection screen or the
 * not-found screen. searchDongle clears the static list mDongleSearched and fills it with scanned
 * networks whose SSID starts with one of two prefixes. It then asks HttpThread to broadcast from
 * the phone's own address and starts SearchIpThread, which posts SELECT_DONGLE or
 * DONGLE_NOT_FOUND. UiHandler turns those into child screens, and while the list is empty it first
 * retries Wi-Fi up to twice through ConnectWifiThread, which waits for Wi-Fi and restarts this
 * screen. Results from the child screens decide whether this screen finishes, cycles Wi-Fi or
 * scans again.
 */
package com.baidu.router.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.baidu.router.R;
import com.baidu.router.model.DongleInfo;
import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgTwoBtn;
import com.baidu.router.util.HttpThread;
import com.baidu.router.util.RouterLog;
import com.baidu.router.util.ui.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressLint("HandlerLeak")
public class DongleSearchActivity extends BaseActivity {
	private static final String TAG = "SearchDongleActivity";
	/**
	 * Both prefixes are compared against the lowercased SSID, so they must stay lowercase to match
	 * anything.
	 */
	private static final String TV_DONGLE_SSID_PREFIX1 = "direct";
	private static final String TV_DONGLE_SSID_PREFIX2 = "baidutv";
	/**
	 * SearchIpThread tests the end of its address against this value.
	 */
	private static final String TV_DONGLE_IP_ADDRESS = "192.168.5.1";
	private ImageView mBackImageView;
	private WifiManager mWifiManager;
	/**
	 * Counts automatic Wi-Fi retries made on SELECT_DONGLE. Once it reaches 2, the selection
	 * screen opens even with an empty list; it is reset to 0 when the user taps Retry.
	 */
	int mRetryTime = 0;
	private boolean mIsReboot = false;
	boolean mReconnect = false;
	/**
	 * Set in onDestroy, so ConnectWifiThread also stops when the screen is destroyed without
	 * finishing (a rotation).
	 */
	volatile boolean mDestroyed = false;
	/**
	 * Public and static, so DongleSelectActivity can read it after this screen opens it.
	 * searchDongle locks on the list itself while clearing and adding.
	 */
	public static List<DongleInfo> mDongleSearched = new ArrayList<DongleInfo>();
	HttpThread mHttpThread = null;
	
	private static final int WIFI_ACTIVE = 1001;
	private static final int WIFI_INACTIVE = 1002;
	private static final int START_SCAN = 1003;
	private static final int SELECT_DONGLE = 1005;

	/**
	 * The 2001–2003 codes serve both as UiHandler messages and as request codes, so
	 * onActivityResult can tell which child screen returned. WIFI_SETTING, the settings request
	 * code, falls to the default branch there.
	 */
	private static final int WIFI_SETTING = 2002;
	private static final int DONGLE_NOT_FOUND = 2001;
	private static final int DONGLE_SELECT = 2003;
	
	private Handler mHttpHandlder = new HttpHandler(this);
	
	Handler mUiHandler = new UiHandler(this);
	
	@SuppressLint("HandlerLeak")
	static class HttpHandler extends Handler{
		WeakReference<DongleSearchActivity> mActivity;
		
		HttpHandler(DongleSearchActivity activity) {
			mActivity = new WeakReference<DongleSearchActivity>(activity);
		}
		
		@Override
		public void handleMessage(Message msg) {
			DongleSearchActivity activity = mActivity.get();
			if (activity != null) {
				switch(msg.what){
				// A successful status reply is forwarded to the UI handler as SELECT_DONGLE. Every
				// other code is ignored.
				case HttpThread.TV_STATUS_SUCCESS:
					activity.mUiHandler.sendEmptyMessage(SELECT_DONGLE);
					break;
				}
			}
		}
	}

	
	@SuppressLint("HandlerLeak")
	static class UiHandler extends Handler{
		WeakReference<DongleSearchActivity> mActivity;
		
		UiHandler(DongleSearchActivity activity) {
			mActivity = new WeakReference<DongleSearchActivity>(activity);
		}
		
		@Override
		public void handleMessage(Message msg) {
			DongleSearchActivity activity = mActivity.get();
			if (activity != null) {
				switch(msg.what){
				case DONGLE_SELECT:
					activity.startActivityForResult(new Intent(activity,
							DongleSelectActivity.class), DONGLE_SELECT);
					break;
				case DONGLE_NOT_FOUND:
					activity.startActivityForResult(new Intent(activity,
							DongleNotFoundActivity.class), DONGLE_NOT_FOUND);
					break;
				case WIFI_SETTING:
					activity.mUiHandler.sendEmptyMessage(START_SCAN);
					break;
				case START_SCAN:
					activity.searchDongle();
					break;
				// ConnectWifiThread posts this every 2 seconds while waiting, and nothing is done
				// with it.
				case WIFI_INACTIVE:
					break;
				case SELECT_DONGLE:
					// With an empty list, the first SELECT_DONGLE raises mRetryTime to 1 and the
					// second to 2, each time reconnecting Wi-Fi. The third opens the selection
					// screen anyway.
					if (mDongleSearched.size() == 0 && activity.mRetryTime < 2) {
						activity.mRetryTime++;
						activity.connectWifi();
					} else {
						activity.startActivityForResult(new Intent(activity,
								DongleSelectActivity.class), DONGLE_SELECT);
					}
					break;
				}
			}
		}
	}
	
	final void searchDongle() {
		RouterLog.d(TAG, "searchDongle");
		synchronized(mDongleSearched){
			mDongleSearched.clear();
		}
		if (mWifiManager == null) mWifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		int ipAddr = mWifiManager.getConnectionInfo().getIpAddress();
		String ip = (ipAddr & 0xFF) + "." + 
                ((ipAddr >> 8 ) & 0xFF) + "." +
                ((ipAddr >> 16 ) & 0xFF) + "." +
                ((ipAddr >> 24 ) & 0xFF );
		RouterLog.d(TAG, "searchDongle ip address: " + ip);
		mHttpThread.broadCast(ip, 5); 
		
		RouterLog.d(TAG, "mIsReboot = " + mIsReboot);
		// startScan works asynchronously, so getScanResults returns the most recent results the
		// system has, which may come from an earlier scan.
		mWifiManager.startScan();
        List<ScanResult> results = mWifiManager.getScanResults();
        if(results != null){
			for(int i = 0; i < results.size(); i ++){
				RouterLog.d(TAG, "results[" + i +"] = " + results.get(i));
				// The SSID prefix match ignores case. Entries added here are DONGLE_UNCONFIGED, which
				// the select screen sends to DongleToNetActivity.
				if(results.get(i).SSID.toLowerCase().startsWith(TV_DONGLE_SSID_PREFIX1) || results.get(i).SSID.toLowerCase().startsWith(TV_DONGLE_SSID_PREFIX2)){
					DongleInfo dongle = new DongleInfo(DongleInfo.DONGLE_UNCONFIGED, results.get(i).SSID, results.get(i));
					synchronized(mDongleSearched){
						mDongleSearched.add(dongle);
					}
				}
			}
        }
		// Started only after the scan entries are added, so its emptiness check sees them.
		Thread sipThread = new SearchIpThread(this, ip);
        sipThread.start();
	}
	
	class SearchIpThread extends Thread{
		DongleSearchActivity mActivity;
		String mIp;
		SearchIpThread(DongleSearchActivity activity, String ip) {
			mActivity = activity;
			mIp = ip;
		}
		public void run(){	
			if (mIp.endsWith(TV_DONGLE_IP_ADDRESS)) {
				// The status query is issued from this background thread, and HttpThread.mDongle
				// is only read after it.
				mHttpThread.getStatus(mIp);
			}
				
				// SELECT_DONGLE is sent when the scan listed a dongle or HttpThread holds one that
				// answered. Every other outcome shows the not-found screen.
				if (!mDongleSearched.isEmpty() || mHttpThread.mDongle != null)
					mUiHandler.sendEmptyMessage(SELECT_DONGLE);
				else
					mUiHandler.sendEmptyMessage(DONGLE_NOT_FOUND);
		}
	}
	
	class ConnectWifiThread extends Thread{
		DongleSearchActivity mActivity;
		ConnectWifiThread(DongleSearchActivity activity) {
			mActivity = activity;
		}
		public void run(){
			// Allows up to 31 checks two seconds apart, counting 30 down to 0. The check where
			// countTime is 0 reports not-found and returns, so the loop never ends by countTime
			// going negative.
			int countTime = 30;
			while(!mActivity.isWiFiActive() && countTime >= 0 && !mActivity.isFinishing() && !mDestroyed){
				RouterLog.d("SearchDongleActivity", "Wifi Wating  TIME=" + countTime);
				try {
					sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				mUiHandler.sendEmptyMessage(WIFI_INACTIVE);
				if(countTime == 0){
					countTime --;
					mUiHandler.sendEmptyMessage(DONGLE_NOT_FOUND);
					return;
				}
				countTime --;
			}
			// Stops without opening a new screen when the user has left or the screen was
			// destroyed while waiting.
			if (mActivity.isFinishing() || mDestroyed) {
				return;
			}
			// Opens a fresh search screen, whose init scans again, and closes this one. is_find
			// records whether Wi-Fi is active at that moment.
			Intent intent = new Intent();
			intent.setClass(mActivity, DongleSearchActivity.class);
			if(mActivity.isWiFiActive()){
				intent.putExtra("is_find", "true");
			} else {
				intent.putExtra("is_find", "false");
			}
			startActivity(intent);
			finish();
		}
	}
	
	/**
	 * Returns true only if some network of type name "WIFI" is connected and WifiManager reports
	 * Wi-Fi enabled. mWifiManager must already be set, which searchDongle and connectWifi do
	 * before anything calls this.
	 */
	final boolean isWiFiActive(){
		RouterLog.d(TAG, "isWiFiActive");
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);  
        if (connectivity != null) { 
            NetworkInfo[] info = connectivity.getAllNetworkInfo();  
            if (info != null) {
                for (int i = 0; i < info.length; i++) {  
                    if(info[i].getTypeName().equals("WIFI") && info[i].isConnected()){
                    	if(mWifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED){
                                return true;
                        }
                    }
                }  
            }  
        }
		return false;
	}
	
	/**
	 * Matches entries by tvName. A DONGLE_CONFIGED entry replaces a DONGLE_UNCONFIGED entry with
	 * the same name: the old one is removed and false is returned so the caller adds the new one.
	 * Returning right after the remove keeps the iterator from being used again.
	 */
	final boolean isExist(DongleInfo dongle){
		if(mDongleSearched == null || mDongleSearched.size() <= 0){
			return false;
		}
		Iterator<DongleInfo> iterator = mDongleSearched.iterator();
		while(iterator.hasNext()){
			DongleInfo d = iterator.next();
			if(d.tvName != null && d.tvName.equals(dongle.tvName)){
				if(d.type == DongleInfo.DONGLE_UNCONFIGED && dongle.type == DongleInfo.DONGLE_CONFIGED){
					mDongleSearched.remove(d);
					return false;
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Turns Wi-Fi on if it is off and falls back to the settings dialog when that call fails. The
	 * waiting thread is started in every case.
	 */
	final void connectWifi() {
		RouterLog.d(TAG, "connectWifi");
		if (mWifiManager == null)
			mWifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		if(!mWifiManager.isWifiEnabled()){	
			RouterLog.d(TAG, "wifi not enabled");
			boolean isEnabled = mWifiManager.setWifiEnabled(true);
			if (!isEnabled) {
				showWifiAlert();
			} else {
				ToastUtil.getInstance().showToast(R.string.opening_wifi);
			}
		} else {
			RouterLog.d(TAG, "wifi already enabled");
		}
		Thread connectWifi = new ConnectWifiThread(this);
		connectWifi.start();
	}
	
	/**
	 * Turns Wi-Fi off, disconnects and waits 500 ms on the calling thread, the main thread when
	 * called from onActivityResult. connectWifi then turns Wi-Fi back on.
	 */
	final void reConnectWifi(){
		RouterLog.d(TAG, "reConnectWifi");
		mReconnect = true;
		if(mWifiManager == null)
			mWifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		mWifiManager.setWifiEnabled(false);
		mWifiManager.disconnect();
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		connectWifi();
	}
	
	final void showWifiAlert() {
		RouterLog.d(TAG, "showWifiAlert");
		final DialogFragmentStyleTitleMsgTwoBtn dialog = DialogFragmentStyleTitleMsgTwoBtn.build(this)
				.setTitle(R.string.wifi_unstart_notice_title)
				.setMessage(R.string.wifi_unstart_notice_message)
				.setButtonTextLeft(R.string.is_cancel)
				.setButtonTextRight(R.string.is_ok);
		dialog.setOnButtonClickListener(new DialogFragmentStyleTitleMsgTwoBtn.OnButtonClickListener(){

			@Override
			public void onLeftClick(View clickView) {
				// Cancel closes this screen. OK opens Wi-Fi settings on API levels above
				// GINGERBREAD_MR1 and wireless settings otherwise, and returning from either lands
				// in the default branch of onActivityResult, which scans again.
				dialog.dismiss();
				finish();
			}

			@Override
			public void onRightClick(View clickView) {
				dialog.dismiss();
				if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD_MR1){
					startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), WIFI_SETTING);
				} else {
					startActivityForResult(new Intent(Settings.ACTION_WIRELESS_SETTINGS), WIFI_SETTING);
				}
			}
			
		});
		dialog.setAnimation(R.style.customDialogAnimStyle);
		dialog.show();
	}
	
	private void initUI() {
		setContentView(R.layout.search);
		mBackImageView = (ImageView) findViewById(R.id.back_icon_dongle_search);
		mBackImageView.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			} 
		});
	}
	
	private void init() {
		// START_SCAN is only queued here and runs after onCreate returns, and searchDongle needs
		// mHttpThread, so it must be created first.
		mHttpThread = new HttpThread(mHttpHandlder);
		mUiHandler.sendEmptyMessage(START_SCAN);
		mIsReboot = getIntent().getBooleanExtra("reason_reboot", false);
	}
	
	final void configTV(String name, String ip){
		RouterLog.d(TAG, "configTV");
		Intent intent = new Intent();
		intent.setClass(DongleSearchActivity.this, DongleConfigActivity.class);
		intent.putExtra("tv_name", name);
		intent.putExtra("tv_ip", ip);
		startActivity(intent);
		finish();
	}
	
	final void configDongle(ScanResult result){
		RouterLog.d(TAG, "searchDongle: start DongleToNetActivity");
		Intent intent = new Intent();
		intent.setClass(DongleSearchActivity.this, DongleToNetActivity.class);
		intent.putExtra("result", result);
		startActivity(intent);
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initUI();
		init();
	}
	
	@Override
	protected void onDestroy() {
		// Set first so ConnectWifiThread stops. Replacing mUiHandler with a plain Handler makes
		// messages that SearchIpThread or ConnectWifiThread send after this point land in a
		// handler that ignores them.
		mDestroyed = true;
		if (mHttpThread != null)
			mHttpThread.quitLoop();
		mUiHandler = new Handler();
		super.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		RouterLog.d(TAG, "onactivityresult: requestCode=" + requestCode + " resultCode=" + resultCode);
		// The not-found screen's Retry cycles Wi-Fi with a fresh retry count, and its back button
		// scans again. An OK from the selection screen closes this screen, and anything else scans
		// again.
		switch(requestCode){
		case DONGLE_NOT_FOUND:
			if (resultCode == RESULT_OK) {
				mRetryTime = 0;
				reConnectWifi();
			} else {
				mUiHandler.sendEmptyMessage(START_SCAN);
			}
			break;
		case DONGLE_SELECT:
			if (resultCode == RESULT_OK) {
				finish();
			} else {
				mUiHandler.sendEmptyMessage(START_SCAN);
			}
			break;
		default:
			mUiHandler.sendEmptyMessage(START_SCAN);
			break;
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
}
