/*
 * Walks the phone through setting up a dongle and then moving both the dongle and the phone onto a
 * home Wi‑Fi network. onCreate builds the views and then calls connect, which joins the phone to
 * the dongle's network from the "result" ScanResult extra and starts helper threads. HttpThread
 * talks to the dongle and reports back through httpHandler, while uiHandler drives view changes.
 * boardLayout swaps between the scan, network-setting, linking, success and failure views by
 * removing one child and adding the next. After the user picks a network, setNetwork sends its
 * SSID, key and type to the dongle, and linkNetWorkSuc then rejoins the phone to that same
 * network.
 */
package com.baidu.router.ui;

import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.baidu.router.R;
import com.baidu.router.model.DongleInfo;
import com.baidu.router.util.DongleUtils;
import com.baidu.router.util.HttpThread;
import com.baidu.router.util.RouterLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @Description: 设置Dongle，并帮助dongle连上家庭Wi-Fi
 */
public class DongleToNetActivity extends BaseActivity implements
        View.OnClickListener {

	private static final String TAG = "DongleToNetActivity";
    /**
     * These values match the literal type codes 1, 2 and 3 that CreateWifiInfo branches on.
     */
    private static final int WEP = 1;
    private static final int WPA_PSK = 2;
    private static final int WPA2_PSK = 3;
    /**
     * Message codes for the handlers; this class itself sends only TOGGLE_CHECKBOX and SCAN.
     */
    private static final int LINK_SUC = 101;
    private static final int LINK_FAIL = 102;
    private static final int TOGGLE_CHECKBOX = 103;
    private static final int INIT_HTTP = 104;
	private static final int RELINK_WIFI_FAIL = 1005;
    private static final int SCAN = 1004;
    /**
     * connectWifi places this in message.obj for httpHandler.
     */
    private static final String OK_200 = "200";
	private static final int SET_ANIMATION = 1006;
    
    TextView titleTextView;
    LinearLayout linkLayout;
    LinearLayout setNetworkLayout;
    ImageView apTypeView;
    ImageView mAnimationView;
    EditText netPWDTextView;
    Spinner networkSpinner;
    LinearLayout boardLayout;

    private RelativeLayout linkingLayout;
    private LinearLayout linkSucLayout;
    LinearLayout linkFailLayout;
    
    WifiManager wifiManager;
    /**
     * SSIDs in spinner order; setNetwork indexes into it by spinner position to get netSsid.
     */
    List<String> ssidList;
    DongleInfo mDongleInfo;
    HttpThread httpThread;
    /**
     * Set true by connect while the phone joins the dongle, and set false by initApList once the
     * network form is shown.
     */
    boolean mConnectingToDongle;
    boolean receiveBroadCast = false;
    
    /**
     * Both handlers hold this activity; HttpThread reports to httpHandler, while uiHandler
     * receives TOGGLE_CHECKBOX, SCAN and the delayed success jump.
     */
    Handler uiHandler = new DongleToNetUiHandler(this);
    private Handler httpHandler = new DongleToNetHttpHandler(this);
    
    private Button mRightBtn;
    boolean showPwd = true;

    /**
     * SSID of the dongle's network, taken from the ScanResult in connect.
     */
    String tvName;
    /**
     * Type, key and SSID of the home network chosen in setNetwork; linkNetWorkSuc reuses them to
     * join the phone to that network, and dongleToNet saves the SSID and key.
     */
    private int netType;
    private String netkey;
    String netSsid;

    /**
     * Maps each SSID to the type code sent to linkNetwork and CreateWifiInfo; setNetwork unboxes
     * the looked-up value, so the chosen SSID must be a key.
     */
    Map<String, Integer> ssidMap;
    protected String mFwVersion;

    /**
     * Delay in milliseconds (3000) before LinkSuccessJumpTask runs after a successful link.
     */
    private static final int JUMP_TO_RESOURCE_DELAY = 3 * 1000;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dongle_to_net);
		// initUI must run first, because init calls connect, which sets text on titleTextView.
		initUI();
		init();
	}

    private void init() {
        if (httpThread == null) {
            // Created once; it posts its results to httpHandler and is stopped in onDestroy.
            httpThread = new HttpThread(httpHandler);
        }
        
        wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);

        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // Starts as the SSID of the phone's current network; setNetwork later overwrites it with
        // the user's choice.
        netSsid = wifiInfo.getSSID();
        
        connect();
    }
    
    private void initUI() {
        titleTextView = (TextView) findViewById(R.id.title_text);
        titleTextView.setText(R.string.link_tips);
        
        // Only the scan view is shown at first; the other views are inflated here and swapped into
        // boardLayout later.
        linkLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_dongle_scan, null);
        
        boardLayout = (LinearLayout) findViewById(R.id.sl_board);
        boardLayout.addView(linkLayout, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        
        linkingLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_dongle_to_net_ing, null);

        setNetworkLayout = (LinearLayout) getLayoutInflater()
                .inflate(R.layout.route_setting_network, null);
        netPWDTextView = (EditText) setNetworkLayout
                .findViewById(R.id.network_pwd);
        apTypeView = (ImageView) setNetworkLayout
                .findViewById(R.id.network_type_btn);
        networkSpinner = (Spinner) setNetworkLayout
                .findViewById(R.id.network_spinner);

        networkSpinner
                .setOnItemSelectedListener(new NetworkSpinnerSelectListener(this));
        setNetworkLayout.findViewById(R.id.network_set_new).setOnClickListener(this);
        setNetworkLayout.findViewById(R.id.network_pwdswitch_btn)
                .setOnClickListener(this);
        
        findViewById(R.id.btn_backlayout).setOnClickListener(this);
        
        mRightBtn = (Button) findViewById(R.id.right_layout_btn);
        mRightBtn.setVisibility(View.GONE);
        
        linkSucLayout = (LinearLayout)getLayoutInflater()
                .inflate(R.layout.activity_dongle_to_net_succeed, null);
        linkFailLayout = (LinearLayout) getLayoutInflater()
                .inflate(R.layout.activity_dongle_to_net_fail, null);
        linkFailLayout.findViewById(R.id.btn_link_failed_ok).setOnClickListener(this);
        mAnimationView = (ImageView) findViewById(R.id.iv_animation);

    }

    /**
     * Clears the connecting flag, asks the dongle to show the prompt image, and replaces the scan
     * view with the network form.
     */
    final void initApList() {
    	mConnectingToDongle = false;
        httpThread.showUI("prompt_user.png");
        boardLayout.removeView(linkLayout);
        
        boardLayout.addView(setNetworkLayout, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
    }

    /**
     * Ends the linking step by replacing the linking view with either the success view or the
     * failure view. The lock on this activity serializes this work with any other code that
     * synchronizes on the activity.
     */
    final void dongleToNet(boolean isSuc) {
    	synchronized (this) {
    		RouterLog.d(TAG, "dongleToNet isSuc = "+ isSuc);
			boardLayout.removeView(linkingLayout);
			
			if (isSuc) {
				// Credentials are saved only when a key was entered.
				if (!netkey.equals("")) {
					DongleUtils.setConnectedWifiInfo(this, netSsid, netkey);
				}
				boardLayout.addView(linkSucLayout);
				titleTextView.setText(R.string.dongle_link_succ_title);
				if (uiHandler != null) {
					// LinkSuccessJumpTask runs after 3000 ms; it is skipped if uiHandler is null.
					uiHandler.postDelayed(new LinkSuccessJumpTask(this), JUMP_TO_RESOURCE_DELAY);
				}
				// 只统计第一次连接成功的事件
				// Stat the first time only
				SharedPreferences sharedPreferences = getSharedPreferences(
						getString(R.string.common_pre_key), MODE_PRIVATE);
				// The flag defaults to true when it is missing. It is set to false on the first
				// success, so later successes skip both events and keep the first recorded date.
				boolean isFirstTime = sharedPreferences.getBoolean(getString(R.string.first_time), true);
				if (Boolean.valueOf(isFirstTime)) {
					StatService.onEvent(this, getString(R.string.stat_key_guide_episode),
							getString(R.string.stat_value_guide_episode), 1);
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putBoolean(getString(R.string.first_time), false);
					editor.commit();

					StatService.onEvent(this, getString(R.string.stat_key_guide_episode_time),
							getString(R.string.stat_value_guide_episode_time), 1);
					// The date is stored in yyyy-MM-dd form and written in a second commit, after
					// the flag's commit.
					SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd");
					final String today = simpleDate.format(new Date(System.currentTimeMillis()));
					editor.putString(getString(R.string.first_link_suc_date), today);
					editor.commit();

				}
			} else {
				TextView ssidTextView = (TextView) linkFailLayout.findViewById(R.id.tv_link_failed_ssid);
				// The SSID is padded with a space on each side before it is formatted into the
				// failure message.
				ssidTextView.setText(getString(R.string.dongle_link_fail_ssid, " "+netSsid+" "));
				titleTextView.setText(R.string.dongle_link_fail_title);
				boardLayout.addView(linkFailLayout);
			}
    	}
    }

    final void dongleSuc() {
        // Asks the dongle for its scan status; the reply comes back through httpHandler.
        httpThread.getScanStatus();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_link_failed_ok:
            finish();
            break;
        case R.id.network_set_new:
            setNetwork();
            break;

        case R.id.network_pwdswitch_btn:
            // The password visibility toggle is handled through uiHandler's message queue.
            uiHandler.sendEmptyMessage(TOGGLE_CHECKBOX);
            break;
        case R.id.btn_backlayout:
        	// Tells the dongle to show the system config image before leaving; onBackPressed does
        	// the same.
        	httpThread.showUI("system_config.png");
            finish();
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
	
    @Override
    protected void onDestroy() {
        if (httpThread != null) {
            // Stops the HTTP thread's loop before the activity is destroyed.
            httpThread.quitLoop();
        }
        super.onDestroy();
    }
    
	private void connect() {
        RouterLog.d(TAG,"connect");
		// The result is set to OK as soon as the connection attempt starts, whatever the outcome.
		setResult(RESULT_OK);
		mConnectingToDongle = true;
		new DongleConnectThread(this).start();
		titleTextView.setText(R.string.setting_dongle_config);
		// The launching intent must carry a ScanResult under "result"; its SSID and BSSID identify
		// the dongle's network.
		ScanResult scanResult = (ScanResult) getIntent().getExtras().get("result");
		tvName = scanResult.SSID;
		// Type 3 builds a WPA pre-shared-key configuration with this fixed key.
		WifiConfiguration wifiConfig = CreateWifiInfo(scanResult, "12345678", 3);
		// Disconnects, waits one second on the calling thread, then adds the configuration and
		// enables it with true, which disables the other saved networks.
		wifiManager.disconnect();
		try {
			Thread.sleep(1000);
		} catch (Exception e) {
		}
		wifiManager.enableNetwork(wifiManager.addNetwork(wifiConfig), true);
		new ConnectWifiThread(this, scanResult).start();	
	}

	/**
	 * Gets the WifiManager lazily. Posts obj OK_200 with what 105 to httpHandler only if Wi‑Fi is
	 * on or the enable request returns true; otherwise nothing is sent.
	 */
	final void connectWifi() {
		RouterLog.d(TAG, "connectWifi");
		if (wifiManager == null) {
			wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
		}
		if (wifiManager.isWifiEnabled() || wifiManager.setWifiEnabled(true)) {
			Message message = new Message();
			message.obj = OK_200;
			message.what = 105;
			httpHandler.sendMessage(message);
		}
	}

    /**
     * Looks for netSsid in the latest scan. On a match it joins that network with the stored key
     * and type and starts waiting for the home AP. If the last result is checked without a match,
     * it resets Wi‑Fi through reConnectWifi. A null or empty list does nothing. For example, with
     * results [A, B] and netSsid B: A is skipped because i+1 is 1, which is less than 2, and then
     * B is joined.
     */
    final void linkNetWorkSuc() {
		RouterLog.d(TAG,"linkNetWorkSuc");
		List<ScanResult> scanResults = wifiManager.getScanResults();
		if (scanResults != null) {
			for (int i = 0; i < scanResults.size(); i++) {
				if (scanResults.get(i).SSID.equals(netSsid)) {
			        WifiConfiguration wifiConfig = CreateWifiInfo(scanResults.get(i), netkey, netType);
			        wifiManager.disconnect();
			        try {
			        	Thread.sleep(1000);
			        } catch (Exception e) {
			        }
			        // Uses the same disconnect, one-second wait and enable sequence as connect.
			        wifiManager.enableNetwork(wifiManager.addNetwork(wifiConfig), true);
			        waitHomeAP();
			        break;
			    } else {
			        if (i + 1 >= scanResults.size()) {
			        	reConnectWifi();
			        }
			    }
			}
		}
	}

	/**
	 * Turns Wi‑Fi off and disconnects, then sends SCAN to uiHandler.
	 */
	private void reConnectWifi() {
    	RouterLog.d(TAG,"reConnectWifi");
        if (wifiManager == null) {
            wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
        }
        wifiManager.setWifiEnabled(false);
        wifiManager.disconnect();
        if (uiHandler != null) {
        	uiHandler.sendEmptyMessage(SCAN);
        }
    }
    
    /**
     * Switches to the linking view, then reads the chosen SSID, its type from ssidMap and the
     * typed key, and sends all three to the dongle.
     */
    private void setNetwork() {
		RouterLog.d(TAG,"setNetwork");
		boardLayout.removeView(setNetworkLayout);
		
		boardLayout.addView(linkingLayout, LinearLayout.LayoutParams.MATCH_PARENT,
		        LinearLayout.LayoutParams.MATCH_PARENT);

		// The spinner's first visible position is used as the selected index into ssidList.
		netSsid = ssidList.get(networkSpinner.getFirstVisiblePosition());
		netType = ssidMap.get(netSsid);
		netkey = netPWDTextView.getText().toString();
		httpThread.linkNetwork(netSsid, netkey, netType);
	}
    
	/**
	 * Returns the first saved configuration whose SSID equals the given name wrapped in double
	 * quotes, or null. For example, the name Home matches a stored SSID of "Home" with the quotes.
	 */
	private WifiConfiguration IsExsits(String SSID) {
		List<WifiConfiguration> existingConfigs = wifiManager.getConfiguredNetworks();
		if (existingConfigs != null && existingConfigs.size() > 0) {
			for (Iterator<WifiConfiguration> localIterator = existingConfigs.iterator(); localIterator.hasNext();) {
				WifiConfiguration existingConfig = localIterator.next();
				if ((existingConfig.SSID == null) || (!existingConfig.SSID.equals("\"" + SSID + "\""))) {
					continue;
				}
				return existingConfig;
			}
		}
		return null;
	}


  private void waitHomeAP() {
	  RouterLog.d(TAG,"waitHomeAP");
	new WaitHomeApThread(this).start();
  }
  
  /**
   * True only when the Wi‑Fi NetworkInfo is both available and connected; false if
   * ConnectivityManager is unavailable.
   */
  final boolean isWiFiActive() {
	    ConnectivityManager connectivity = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
	    boolean isWiFiActive = false;
	    if (connectivity != null) {
	      NetworkInfo info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	      if ((info.isAvailable()) && (info.isConnected())) {
	    	  isWiFiActive = true;
	      }
	    }
	    return isWiFiActive;
	  }
  
  public WifiConfiguration CreateWifiInfo(ScanResult scanResult, String pwd, int type)
  {
    return CreateWifiInfo(scanResult.SSID, scanResult.BSSID, pwd, type);
  }
  
  /**
   * Builds a new configuration and first removes any saved configuration with the same SSID; the
   * new one is not added here, so callers pass it to addNetwork. Type 1 sets key management NONE
   * with an empty WEP key. Type 2 sets a quoted WEP key with shared auth. Type 3 sets a quoted
   * pre-shared key with WPA_PSK and TKIP/CCMP. Any other type leaves only the SSID and BSSID set.
   */
  public WifiConfiguration CreateWifiInfo(String SSID, String BSSID, String password, int type)
  {
	    RouterLog.d(TAG,"CreateWifiInfo");
	    WifiConfiguration config = new WifiConfiguration();

	    // Each allowed set is cleared so that only the flags chosen below apply.
	    config.allowedAuthAlgorithms.clear();
	    config.allowedGroupCiphers.clear();
	    config.allowedKeyManagement.clear();
	    config.allowedPairwiseCiphers.clear();
	    config.allowedProtocols.clear();
	    // The SSID is wrapped in double quotes, the form the platform uses for text SSIDs.
	    config.SSID = ("\"" + SSID + "\"");
	    config.BSSID = BSSID;
	    
	    WifiConfiguration tempConfig = IsExsits(SSID);
	    if (tempConfig != null) {
	    	wifiManager.removeNetwork(tempConfig.networkId);

	    }

	    if (type == 1) {
	      config.wepKeys[0] = "";
	      config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
	      config.wepTxKeyIndex = 0;
	    }
	    if (type == 2) {
	      config.hiddenSSID = true;
	      config.wepKeys[0] = ("\"" + password + "\"");
	      config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
	      config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
	      config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
	      config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
	      config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
	      config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
	      config.wepTxKeyIndex = 0;
	    }
	    if (type == 3) {
	      config.preSharedKey = ("\"" + password + "\"");
	      config.hiddenSSID = true;
	      config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
	      config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
	      config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
	      config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
	      config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
	      config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
	      config.status = WifiConfiguration.Status.ENABLED;
	    }
	    return config;
  }

  @Override
  public void onBackPressed() {
	  	// Like the title bar's back button, this shows the system config image on the dongle
	  	// before closing.
	  	httpThread.showUI("system_config.png");
	    super.onBackPressed();
	  }
}
