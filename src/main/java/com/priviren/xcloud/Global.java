/*
 * Holds process-wide app state in one lazily created singleton: the user and login session, the
 * connected, previous and connecting devices, the network type, settings, battery and charging
 * state, guide flags and config values. Most setters compare the new value with the old and, only
 * on a real change, update the field and then call registered listeners or static helpers such as
 * BatteryChangeNotifyUtil, NetWorkUtil and AutoSyncServiceImpl. A few values persist through
 * GlobalDataUtil preferences, and a larger set is copied to and from an Android Bundle.
 * setApplicationContext must run before any preference or resource access, because GlobalDataUtil
 * is built lazily from that stored context.
 */
package com.priviren.xcloud;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.priviren.xcloud.domain.Device;
import com.priviren.xcloud.domain.Device.DeviceConnectStatus;
import com.priviren.xcloud.domain.Device.DeviceConnectedPermissionType;
import com.priviren.xcloud.domain.DeviceDiskInfo;
import com.priviren.xcloud.domain.Setting;
import com.priviren.xcloud.domain.SyncDirectory;
import com.priviren.xcloud.domain.User;
import com.priviren.xcloud.domain.UserPayInfo;
import com.priviren.xcloud.interfaces.DeviceFilter;
import com.priviren.xcloud.interfaces.OnDeviceConnectChangedListener;
import com.priviren.xcloud.interfaces.OnDeviceConnectingChangedListener;
import com.priviren.xcloud.interfaces.OnExitListener;
import com.priviren.xcloud.interfaces.OnLanDeviceListChangedListener;
import com.priviren.xcloud.interfaces.OnLoginSessionChangedListener;
import com.priviren.xcloud.interfaces.OnLoginStatusChangedListener;
import com.priviren.xcloud.interfaces.OnNetworkChangeListener;
import com.priviren.xcloud.interfaces.OnRemoteStorageChangedListener;
import com.priviren.xcloud.interfaces.OnRemoteStorageMountStatusListener;
import com.priviren.xcloud.interfaces.OnSettingChangeListener;
import com.priviren.xcloud.interfaces.OnUserDeviceListChangedListener;
import com.priviren.xcloud.interfaces.OnWiFiOnlyAndHasTransmissionListener;
import com.priviren.xcloud.interfaces.OnWiFiOnlyAndHasTransmissionListener.TransmissionOnlyWifiType;
import com.priviren.xcloud.services.impl.AutoSyncServiceImpl;
import com.priviren.xcloud.type.ChannelType;
import com.priviren.xcloud.type.NetworkType;
import com.priviren.xcloud.type.RemoteStorageMountStatus;
import com.priviren.xcloud.util.BatteryChangeNotifyUtil;
import com.priviren.xcloud.util.GlobalDataUtil;
import com.priviren.xcloud.util.NetWorkUtil;
import com.priviren.xcloud.util.SettingUtil;
import com.priviren.xcloud.util.XLog;
import com.priviren.xcloud.widget.service.NetTransmissionService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.LinkedList;
import java.util.List;

/**
 * Global类的单例模式实现，对于大量重要数据的有序管理
 * 全局外部应该使用的数据都仅提供对外提供GET方法，以及能描述“能干什么”的方法，具体实现让Global本身自己负责
 * 对于重要数据变化进行监听的实现是
 *1.所有相应监听都放到Global来。如果运行时数据变化，则Global负责通知该类监听变化，以共外部进行响应
 *2.运行时数据的添加，删除，获取均在Global中实现，外部通过 getList的方式获取仅供存取该数据List的接口，禁止其他类直接getList
 */
public final class Global implements Serializable{

	/**
	 * Fixed serialization version for the Serializable singleton.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * The one shared instance, created on the first getInstance call under the class lock and
	 * never replaced afterwards.
	 */
	private static Global instance;
	private Activity curActivity;
	/**
	 * Callers get this live list through getActivityList and add or remove activities on it
	 * directly; hasActivityRunning reads only whether it is empty.
	 */
	private List<Activity> activityList=new LinkedList<Activity>();
	/**
	 * isLogin() recomputes this on every call from the user. The stored value matters only when it
	 * is written to or read back from the Bundle.
	 */
	private boolean isLogin;// 是否已经登录了
	/**
	 * volatile so a read from another thread sees the latest value; it changes only through
	 * setLogining, which calls the status listeners before writing it.
	 */
	private volatile boolean isLogining;// 是否正在登录中。在UI层因为比较复杂。所以需要通过监听方式实时获得是否正在登录中
	/**
	 * setUser sets this to true on a logout transition and back to false on a login transition.
	 */
	private boolean isUnlogin; // 是否已经手工注销过
	private Context applicationContext;
	/**
	 * These three keys name the same values in the preference file and in the saved-instance
	 * Bundle.
	 */
	private static final String LAST_LOGIN_DEVICE_NAME="lastLoginDeviceName";
	private static final String LAST_LOGIN_DEVICE_KEY="lastLoginDeviceKey";
	private static final String IS_FIRST_RUN="isFirstRun";
	/**
	 * Stays true until loadGlobalConfigFromPref reads a stored false. saveFirstRun writes false to
	 * the preferences but leaves this field unchanged.
	 */
	private boolean isFirstRun=true;
	/**
	 * An empty value makes getLastLoginDeviceName reload every persisted field from the
	 * preferences.
	 */
	private String lastLoginDeviceName;//上次登录成功，或者最后手工输入过的有效的lastLoginDeviceName
	/**
	 * An empty value makes getLastLoginDeviceKey reload every persisted field from the
	 * preferences.
	 */
	private String lastLoginDeviceKey;//登录成功后，保存应答中的lastLoginDeviceKey
	
	//通过Setting设置的数据
	private Setting setting;
	//登录了的时候，User data不为空
	private User user;
	/**
	 * Stored as given, with no copy. onSaveInstanceState casts it to Serializable when it writes
	 * the Bundle.
	 */
	private List<UserPayInfo> userPayInfoList;
	/**
	 * volatile for cross-thread reads. It is written only by setConnected and by Bundle restore.
	 */
	private volatile boolean isConnected; // 是否已连接状态
	//预关闭设备
	private Device preConnectedDevice; 
	//当前登录成功的Device，都使用此Device
	private Device curConnectedDevice; 
	//当前的连接设备权限
	private Device.DeviceConnectedPermissionType  curDeviceConnectedPermissionType; 
	//上次关闭的连接设备权限
	private Device.DeviceConnectedPermissionType  preDeviceConnectedPermissionType; 
	
	/**
	 * 是否正在连接设备中
	 */
	private volatile boolean isConnecting;
	
	/**
	 * 当前正在连接的设备
	 * */
	private Device connectingDevice;
	
	/**
	 * 网络类型
	 */
	private NetworkType networkType=NetworkType.NETWORK_TYPE_NONE;
	
	/**
	 * Each register method skips null and any listener already present, compared with contains, so
	 * a listener appears at most once. Setting, login, network, Wi-Fi, device-list and connecting
	 * lists are guarded by synchronized methods on Global. Exit, device-connect and remote-storage
	 * lists lock on the list object itself.
	 */
	private List<OnSettingChangeListener> onSettingChangeListenerList=new ArrayList<OnSettingChangeListener>();
	private List<OnDeviceConnectChangedListener> onDeviceConnectChangedListenerList=new ArrayList<OnDeviceConnectChangedListener>();
	private List<OnDeviceConnectingChangedListener> onDeviceConnectingChangedListenerList  = new ArrayList<OnDeviceConnectingChangedListener>();
	private List<OnLoginSessionChangedListener> onLoginSessionChangedListenerList=new ArrayList<OnLoginSessionChangedListener>();
	private List<OnLoginStatusChangedListener> onLoginStatusChangedListenerList=new ArrayList<OnLoginStatusChangedListener>();
	private List<OnExitListener>  onExitListenerList=new ArrayList<OnExitListener>();
	private List<OnNetworkChangeListener> onNetworkChangeListenerList=new ArrayList<OnNetworkChangeListener>();
	private List<OnWiFiOnlyAndHasTransmissionListener> onWiFiOnlyAndHasTransmissionListenerList=new ArrayList<OnWiFiOnlyAndHasTransmissionListener>();
	private List<OnUserDeviceListChangedListener> onUserDeviceListChangedListenerList=new ArrayList<OnUserDeviceListChangedListener>();
	private List<OnLanDeviceListChangedListener> onLanDeviceListChangedListenerList=new ArrayList<OnLanDeviceListChangedListener>();
	private List<OnRemoteStorageMountStatusListener> onRemoteStorageMountStatusListenerList=new ArrayList<OnRemoteStorageMountStatusListener>();
	private List<OnRemoteStorageChangedListener> onRemoteStorageChangedListenerList=new ArrayList<OnRemoteStorageChangedListener>();
	
	//当前是否在自动登录中
	private boolean isAutoLogining=false;
	
	/**
	 * Keys for the guide flags, the version code and the two cleanup timestamps, used for both
	 * preferences and the Bundle.
	 */
	private static final String IS_SHOWN_MAIN_GUIDE = "isShownMainGuide"; // 业务操作:主导航Activity新手指导标志
	private static final String IS_SHOWN_GUIDE = "isShownGuide";
	private static final String IS_SHOWN_OPEN_SYNC_GUIDE = "isShownOpenSyncGuide";
	private static final String PRE_VERSION_CODE = "preVersionCode";
	private static final String LAST_CLEAR_LOCAL_IMAGE_CACHE_TIME="lastClearLocalImageCacheTime";
	private static final String LAST_CLEAR_LOCAL_GARBAGE_TIME="lastClearLocalGarbageTime";
	/**
	 * These three guide flags default to true until loadGlobalConfigFromPref or Bundle restore
	 * replaces them.
	 */
	private boolean isShownMainGuide=true;
	private boolean isShownGuide=true;
	private boolean isShownOpenSyncGuide=true;
	//当前Xcloud版本号对应的VersionCode
	private int preVersionCode=0;
	//最后一次清理本地图片缓存目录的时间
	private long lastClearLocalImageCacheTime=System.currentTimeMillis();
	//最后一次清理本地垃圾的时间
	private long lastClearLocalGarbageTime=System.currentTimeMillis();
	
	/**
	 * 系统处于等待状态
	 * **/
	private boolean isSystemWaiting = false;
	
	/**
	 * 充电状态
	 * **/
	private boolean isCharge = false;
	
	/**
	 * Created lazily by every preference method from getApplicationContext(), then reused.
	 */
	private GlobalDataUtil globalHoldDataPref;
	/**
	 * 软件渠道
	 */
	private ChannelType channelType=ChannelType.CHANNEL_DEFAULT;
	
	/**
	 * 服务端同步目录列表
	 */
	private List<SyncDirectory> syncDirectoryList;
	//如网络传输仅允许在wi-fi网络下执行，则这里判断是否为仅允许Wifi过滤，默认为true，通过Setting具体设置
	 private boolean isOnlyWifiTransferDefault=true;
	 //是否是为了管理充电状态的仅充电方式，默认为false，通过Setting具体设置
	 private boolean isChargeOnlyDefault=false;
	 
	 /**
	  * Only read, written and carried through the Bundle here.
	  */
	 private boolean isUseThunderInHttp;
	 //配置参数：服务器是否支持重连
	private boolean isConfigAutoReconnect=false;
	//配置参数：心跳包间隔时间(秒)
	private int configHeartbeatInterval=0;
	//配置参数：是否使用文件缓存
	private boolean configUseRemoteFileCache=false;
	 
	/**
	 * 底层需要进行重连的标志
	 * */
	private volatile boolean isReconnecting;
	/**
	 * 底层连接被远端Cut的标志，需要主动进行UI提示和断网处理
	 * */
	private volatile boolean isConnectCut;
	
	/**
	 * 重连的时候，是否主动进行Dialog提示用户连接失败，是否一键重连
	 * */
	private boolean isAutoShowReconnectDialogWhenDisconnected ;
	/**
	 * 重连的时候，连接失败了,是否主动进行Toast提示用户连接失败
	 * */
	private boolean isAutoNotifyWhenConnected;
	
	//电池当前电量
	private int batteryLevel;
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that first calls getInstance, so
	 * that thread must have a Looper or construction fails. setHandler can replace it.
	 */
	private Handler handler=new Handler();
	
	/**
	 * Only stored and returned here; it is not part of the saved Bundle.
	 */
	private DeviceFilter deviceFilter;
	
	
	/**
	 * Private so getInstance is the only way to create an instance.
	 */
	private Global() {
	}

	/**
	 * 是否处于充电状态中
	 * **/
	public boolean isCharge() {
		// Last value passed to setCharge, or restored from the Bundle.
		return isCharge;
	}

	public void setCharge(boolean charging) {
		// BatteryChangeNotifyUtil is called only on a real change, so repeated battery broadcasts
		// with the same state produce no notification.
		if(this.isCharge != charging){//如果充电状态有变化
			this.isCharge = charging;
			BatteryChangeNotifyUtil.onBatteryIsCharging(charging);
		}
	}

	public boolean isSystemWaiting() {
		// Plain flag with no listeners; it is carried through the Bundle.
		return isSystemWaiting;
	}

	public void setSystemWaiting(boolean waiting) {
		// Set directly, with no change check and no notification.
		this.isSystemWaiting = waiting;
	}

	public int getPreVersionCode() {
		// Plain value; persisted by saveGlobalConfigToPref and carried through the Bundle.
		return preVersionCode;
	}

	public void setPreVersionCode(int preVersionCode) {
		// Changes only memory; saveGlobalConfigToPref must run to store it.
		this.preVersionCode = preVersionCode;
	}

	public long getLastClearLocalImageCacheTime() {
		// Plain value; persisted by saveGlobalConfigToPref and carried through the Bundle.
		return lastClearLocalImageCacheTime;
	}

	public void setLastClearLocalImageCacheTime(long lastClearLocalImageCacheTime) {
		// Changes only memory; saveGlobalConfigToPref must run to store it.
		this.lastClearLocalImageCacheTime = lastClearLocalImageCacheTime;
	}

	public long getLastClearLocalGarbageTime() {
		// Plain value; persisted by saveGlobalConfigToPref and carried through the Bundle.
		return lastClearLocalGarbageTime;
	}

	public void setLastClearLocalGarbageTime(long lastClearLocalGarbageTime) {
		// Changes only memory; saveGlobalConfigToPref must run to store it.
		this.lastClearLocalGarbageTime = lastClearLocalGarbageTime;
	}

	/**
	 * 返回Global的唯一操作实例
	 * @return
	 */
	public static synchronized Global getInstance() {
		// The whole static method is synchronized, so two threads racing here cannot build two
		// instances.
		if (instance == null) {
			instance = new Global();
		}
		return instance;
	}
	
	/**当前的Activity
	 * @return
	 */
	public Activity getCurActivity() {
		// Whatever setCurActivity last stored; it may be null and is not saved in the Bundle.
		return curActivity;
	}

	/**设置当前的Activity
	 * @param curActivity
	 */
	public void setCurActivity(Activity curActivity) {
		// Set directly, with no tracking in activityList.
		this.curActivity = curActivity;
	}


	/**提供对activityList这个运行时数据的真实List的access方法，必须以此为准，并遵守List对射数据变化的规则，不可再提供set和get方法。而只当提供access，以保证此数据的唯一性
		如需对此数据修改，则必须使用本引用直接操作
	 * @return
	 */
	public List<Activity> getActivityList(){
		// Returns the live list and not a copy. Changes made by callers are the list's only source
		// of truth.
		return activityList;
	}
	
	public String getLastLoginDeviceName() {
		// isEmpty is true for both null and "". Because the stored default is also "", a missing
		// name causes a full reload on every call, and that reload overwrites all other persisted
		// fields in memory.
		if(TextUtils.isEmpty(lastLoginDeviceName)){
			loadGlobalConfigFromPref();
		}
		return lastLoginDeviceName;
	}

	public String getLastLoginDeviceKey() {
		// The same lazy full reload as the name getter: an empty key reloads every persisted
		// field, not just the key.
		if(TextUtils.isEmpty(lastLoginDeviceKey)){
			loadGlobalConfigFromPref();
		}
		return lastLoginDeviceKey;
	}

	/**
	 * The change check works like this: old "A" and new "A" gives false; both null gives false;
	 * any other pair, including a null on one side, gives true.
	 */
	public void setLastLoginDeviceKey(Context context,String lastLoginDeviceKey) {
		//是否变化了
		boolean isChange=true;
		if(lastLoginDeviceKey!=null&&this.lastLoginDeviceKey!=null){
			isChange=!lastLoginDeviceKey.equals(this.lastLoginDeviceKey);
		}else if(this.lastLoginDeviceKey==null&&lastLoginDeviceKey==null){
			isChange=false;
		}
		// The field is always overwritten, even when nothing counts as a change.
		this.lastLoginDeviceKey = lastLoginDeviceKey;
		// Only a changed, non-null key is written. Passing null clears memory only, so the next
		// getter call reloads the previously stored key from the preferences.
		if(isChange&&this.lastLoginDeviceKey!=null){
			//保存到默认的配置文件中
			if(globalHoldDataPref==null){
				// The context parameter plays no part here; the preference store comes from the
				// stored application context.
				globalHoldDataPref=GlobalDataUtil.getInstance(getApplicationContext());
			}
			GlobalDataUtil.GlobalDataEditor editor=globalHoldDataPref.getGlobalDataEditor();
			editor.putString(LAST_LOGIN_DEVICE_KEY, lastLoginDeviceKey);
			// The same change check as setLastLoginDeviceKey: equal strings or two nulls count as
			// no change.
			editor.commit();
		}
	}

	public void setLastLoginDeviceName(Context context,String lastLoginDeviceName) {
		//是否变化了
		boolean isChange=true;
		if(lastLoginDeviceName!=null&&this.lastLoginDeviceName!=null){
			// For example, old "box1" and new "box2" gives isChange true, while two equal names
			// give false.
			isChange=!lastLoginDeviceName.equals(this.lastLoginDeviceName);
		}else if(this.lastLoginDeviceName==null&&lastLoginDeviceName==null){
			isChange=false;
		}
		this.lastLoginDeviceName = lastLoginDeviceName;
		// Only a changed, non-null name is persisted; setting null leaves the old stored name in
		// place.
		if(isChange&&this.lastLoginDeviceName!=null){
			//保存到默认的配置文件中
			saveGlobalConfigToPref();
			if(globalHoldDataPref==null){
				globalHoldDataPref=GlobalDataUtil.getInstance(getApplicationContext());
			}
			GlobalDataUtil.GlobalDataEditor editor=globalHoldDataPref.getGlobalDataEditor();
			editor.putString(LAST_LOGIN_DEVICE_NAME, lastLoginDeviceName);
			editor.commit();
		}
	}

	public boolean isFirstRun() {
		// Reflects the last load from preferences or the Bundle, not a saveFirstRun call made in
		// this process.
		return isFirstRun;
	}

	public Setting getSettingClone() {
		// Callers get a copy, so changes made to it do not reach Global; changes must go through
		// the individual setters.
		Setting setting=null;
		if(this.setting==null){
			// No setting yet yields a fresh default one instead of null.
			setting=SettingUtil.newDefaultSetting();
		}else{
			try {
				setting=this.setting.clone();
			} catch (Exception e) {
				e.printStackTrace();
				// If clone throws, the caller still gets a usable default setting.
				setting=SettingUtil.newDefaultSetting();
			}
		}
		return setting;
	}

	public User getUser() {
		// Null while nobody is logged in and no tourist user is set.
		return user;
	}

	public List<UserPayInfo> getUserPayInfoList() {
		// The live stored list, which may be null.
		return userPayInfoList;
	}

	public Context getApplicationContext() {
		// Null until setApplicationContext runs.
		return applicationContext;
	}

	public String getString(int resId) {
		// Needs setApplicationContext to have run first; before that, applicationContext is null.
		return applicationContext.getString(resId);
	}

	public void setApplicationContext(Context applicationContext) {
		// Every preference method and getString depend on this being set first.
		this.applicationContext = applicationContext;
		
	}

	public synchronized void saveFirstRun() {
		// Only the preference value changes; the isFirstRun field keeps true until the next load.
		if(globalHoldDataPref==null){
			globalHoldDataPref=GlobalDataUtil.getInstance(getApplicationContext());;
		}
		GlobalDataUtil.GlobalDataEditor editor=globalHoldDataPref.getGlobalDataEditor();
		editor.putBoolean(IS_FIRST_RUN, false);
		editor.commit();
	}
	
	/**
	 * 清除主导航的新手指导状态，并保存到配置文件中
	 */
	public synchronized void clearGuideState() {
		// Updates the in-memory flag and the stored flag together, so both agree without a full
		// save.
		if(globalHoldDataPref==null){
			globalHoldDataPref=GlobalDataUtil.getInstance(getApplicationContext());
		}
		GlobalDataUtil.GlobalDataEditor editor=globalHoldDataPref.getGlobalDataEditor();
		isShownMainGuide=false;
		editor.putBoolean(IS_SHOWN_MAIN_GUIDE, false);
		editor.commit();
	}
	
	public synchronized void saveGlobalConfigToPref() {
		// Writes every persisted field at once from memory. Null strings are passed through as
		// they stand.
		if(globalHoldDataPref==null){
			globalHoldDataPref=GlobalDataUtil.getInstance(getApplicationContext());
		}
		GlobalDataUtil.GlobalDataEditor editor=globalHoldDataPref.getGlobalDataEditor();
		editor.putString(LAST_LOGIN_DEVICE_NAME, lastLoginDeviceName);
		editor.putString(LAST_LOGIN_DEVICE_KEY, lastLoginDeviceKey);
		editor.putBoolean(IS_SHOWN_MAIN_GUIDE, isShownMainGuide);
		editor.putBoolean(IS_SHOWN_GUIDE, isShownGuide);
		editor.putBoolean(IS_SHOWN_OPEN_SYNC_GUIDE, isShownOpenSyncGuide);
		editor.putInt(PRE_VERSION_CODE, preVersionCode);
		editor.putLong(LAST_CLEAR_LOCAL_IMAGE_CACHE_TIME, lastClearLocalImageCacheTime);
		editor.putLong(LAST_CLEAR_LOCAL_GARBAGE_TIME, lastClearLocalGarbageTime);
		editor.commit();
	}
	
	//从默认配置环境中加载
	public synchronized void loadGlobalConfigFromPref() {
		// Overwrites each persisted field. Defaults when absent: empty strings for the device name
		// and key, true for the first-run and guide flags, 0 for the version code and the current
		// time for both cleanup timestamps.
		if(globalHoldDataPref==null){
			globalHoldDataPref=GlobalDataUtil.getInstance(getApplicationContext());
		}
		lastLoginDeviceName=globalHoldDataPref.getString(LAST_LOGIN_DEVICE_NAME, "");
		lastLoginDeviceKey=globalHoldDataPref.getString(LAST_LOGIN_DEVICE_KEY, "");
		isFirstRun=globalHoldDataPref.getBoolean(IS_FIRST_RUN, true);
		isShownMainGuide=globalHoldDataPref.getBoolean(IS_SHOWN_MAIN_GUIDE, true);
		isShownGuide=globalHoldDataPref.getBoolean(IS_SHOWN_GUIDE, true);
		isShownOpenSyncGuide=globalHoldDataPref.getBoolean(IS_SHOWN_OPEN_SYNC_GUIDE, true);
		preVersionCode=globalHoldDataPref.getInt(PRE_VERSION_CODE, 0);
		lastClearLocalImageCacheTime=globalHoldDataPref.getLong(LAST_CLEAR_LOCAL_IMAGE_CACHE_TIME, System.currentTimeMillis());
		lastClearLocalGarbageTime=globalHoldDataPref.getLong(LAST_CLEAR_LOCAL_GARBAGE_TIME, System.currentTimeMillis());
	}

	/**
	 * 只通知，不修改Setting。修改操作不在此，避免本改彼触发不必要的逻辑变化
	 * 注意：本监听需要很安全。
	 * 所以通知的Setting是clone的拷贝数据。本通知不会因为动态数据的修改而不断的被触发
	 */
	private synchronized void onSettingChange() {
		try {
			// One clone is made and the same copy is handed to every listener, so a listener that
			// changes it affects what later listeners see.
			Setting settingCloneValue=setting.clone();
			for (OnSettingChangeListener listener : onSettingChangeListenerList) {
				listener.onSettingChange(settingCloneValue);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 注册Global的是否登录 - 发生变化的监听。注销的时候注意防止内存泄露
	 * 注意继承了此监听，除非必要。否则结束自己的Activity等的时候需要unregisterOnLoginSessionChangedListener
	 * @param listener
	 */
	public synchronized void registerOnLoginSessionChangedListener(
			OnLoginSessionChangedListener listener) {
		// The contains check keeps a listener from being called twice per event.
		if (listener != null&&!onLoginSessionChangedListenerList.contains(listener)) {
			onLoginSessionChangedListenerList.add(listener);
		}
	}
	
	public synchronized void unregisterOnLoginSessionChangedListener(OnLoginSessionChangedListener listener) {
		// Unknown or null listeners are ignored, so a double unregister is harmless.
		if (listener != null&&onLoginSessionChangedListenerList.contains(listener)) {
			onLoginSessionChangedListenerList.remove(listener);
		}
	}
	
	
	/**
	 * 注册登录和注销的变化的监听。注销的时候注意防止内存泄露
	 * 注意继承了此监听，除非必要。否则结束自己的Activity等的时候需要unregisterOnLoginStatusChangedListener
	 * @param listener
	 */
	public synchronized void registerOnLoginStatusChangedListener(
			OnLoginStatusChangedListener listener) {
		// Same dedup rule as the other registers; setLogining is the only caller of these
		// listeners.
		if (listener != null&&!onLoginStatusChangedListenerList.contains(listener)) {
			onLoginStatusChangedListenerList.add(listener);
		}
	}
	
	public synchronized void unregisterOnLoginStatusChangedListener(OnLoginStatusChangedListener listener) {
		// Unknown or null listeners are ignored.
		if (listener != null&&onLoginStatusChangedListenerList.contains(listener)) {
			onLoginStatusChangedListenerList.remove(listener);
		}
	}

	/**
	 * 注册当前App退出响应监听,注意，退出是一类很重要的操作，本监听的注册者应该特别注意在自己结束的时候，注销掉！
	 * @param listener
	 */
	public void registerOnExitListener(OnExitListener listener) {
		// Locks the exit list instead of Global, so exit registration does not wait on Global's
		// synchronized methods.
		if (listener != null) {
			synchronized (onExitListenerList) {
				if (!onExitListenerList.contains(listener)) {
					onExitListenerList.add(listener);
				}
			}

		}
	}
	/**
	 * 注销当前App退出响应监听,注意，退出是一类很重要的操作，本监听的注册者应该特别注意在自己结束的时候，注销掉！
	 * @param listener
	 */
	public void unregisterOnExitListener(OnExitListener listener) {
		// Uses the same list lock as registration and callExit.
		if (listener != null) {
			synchronized (onExitListenerList) {
				if (onExitListenerList.contains(listener)) {
					onExitListenerList.remove(listener);
				}
			}
		}
	}
	
	/**提供退出界面的方法。触发所有已注册的onExitListener的onExit方法，然后清空监听列表
	 */
	public void callExit() {
		// Listeners run while the list lock is held. The list is cleared afterwards, so each
		// registration fires at most once and listeners must register again after an exit.
		synchronized (onExitListenerList) {
			for (OnExitListener listener : onExitListenerList) {
				listener.onExit();
			}
			onExitListenerList.clear();
		}
	}

	/**
	 * 获取当前网络连接的类型
	 * @return
	 */
	public NetworkType getNetworkType() {
		// Last value accepted by setNetworkType or restored from the Bundle; it starts as
		// NETWORK_TYPE_NONE.
		return networkType;
	}

	/**
	 * 注册当前网络变化的响应监听函数
	 * @param onNetworkChangeListener
	 */
	public synchronized void registerOnNetworkChange(OnNetworkChangeListener onNetworkChangeListener) {
		// Same dedup rule as the other registers.
		if (onNetworkChangeListener != null&&!onNetworkChangeListenerList.contains(onNetworkChangeListener)) {
			onNetworkChangeListenerList.add(onNetworkChangeListener);
		}
	}
	
	/**
	 * 取消注册当前网络变化的响应监听函数
	 * @param onNetworkChangeListener
	 */
	public synchronized void unregisterOnNetworkChange(OnNetworkChangeListener onNetworkChangeListener) {
		// Unknown or null listeners are ignored.
		if (onNetworkChangeListener != null&&onNetworkChangeListenerList.contains(onNetworkChangeListener)) {
			onNetworkChangeListenerList.remove(onNetworkChangeListener);
		}
	}
	
	
	/**
	 * Passes its arguments through unchanged and does not update the networkType field;
	 * setNetworkType does that separately. It iterates without a lock, and an exception from one
	 * listener stops the rest.
	 */
	public void notifyNetworkChange(Context context, Intent intent, NetworkType networkType,NetworkInfo networkInfo,NetworkInfo preInfo){
		try {
			for (OnNetworkChangeListener listener : onNetworkChangeListenerList) {
				listener.onChange(context, intent, networkType,networkInfo,preInfo);
			}	
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	
	/** 注册只可Wifi联网时，是否有流量消耗的事件（如获取设备列表，传输文件等）
	 * @param listener
	 */
	public synchronized void registerOnWiFiOnlyAndHasTransmissionListener(OnWiFiOnlyAndHasTransmissionListener listener) {
		if (listener != null&&!onWiFiOnlyAndHasTransmissionListenerList.contains(listener)) {
			onWiFiOnlyAndHasTransmissionListenerList.add(listener);
		}
	}
	
	/**
	 * 取消注册只可Wifi联网时，是否有流量消耗的事件（如获取设备列表，传输文件）
	 * @param listener
	 */
	public synchronized void unregisterOnWiFiOnlyAndHasTransmissionListener(OnWiFiOnlyAndHasTransmissionListener listener) {
		if (listener != null&&onWiFiOnlyAndHasTransmissionListenerList.contains(listener)) {
			onWiFiOnlyAndHasTransmissionListenerList.remove(listener);
		}
	}
	
	
	/**
	 * Iterates without a lock; an exception from any listener stops notification of the remaining
	 * ones.
	 */
	public void notifyTransmissionOnlyWifi(TransmissionOnlyWifiType onlyWifiType){
		try {
			for (OnWiFiOnlyAndHasTransmissionListener listener : onWiFiOnlyAndHasTransmissionListenerList) {
				listener.onFlowConsume(onlyWifiType);
			}	
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	
	/**
	 * 注册用户绑定设备列表变化时的监听
	 * @param onUserDeviceListChangedListener 用户绑定设备列表变化时的监听
	 */
	public synchronized void registerOnUserDeviceListChangedListener(OnUserDeviceListChangedListener onUserDeviceListChangedListener) {
		// Same dedup rule as the other registers.
		if (onUserDeviceListChangedListener != null&&!onUserDeviceListChangedListenerList.contains(onUserDeviceListChangedListener)) {
			onUserDeviceListChangedListenerList.add(onUserDeviceListChangedListener);
		}
	}
	/**
	 * 取消注册用户绑定设备列表变化时的监听
	 * @param onUserDeviceListChangedListener 用户绑定设备列表变化时的监听
	 */
	public synchronized void unregisterOnUserDeviceListChangedListener(OnUserDeviceListChangedListener onUserDeviceListChangedListener) {
		// Unknown or null listeners are ignored.
		if (onUserDeviceListChangedListener != null&&onUserDeviceListChangedListenerList.contains(onUserDeviceListChangedListener)) {
			onUserDeviceListChangedListenerList.remove(onUserDeviceListChangedListener);
		}
	}
	/**
	 * Hands the same list reference to every listener; an exception from one listener ends the
	 * loop for the rest.
	 */
	public void notifyUserDeviceListChanged(List<Device> deviceList){
		try {
			for (OnUserDeviceListChangedListener listener : onUserDeviceListChangedListenerList) {
				listener.OnUserDeviceListChanged(deviceList);
			}	
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	
	/**
	 * 注册局域网设备变化监听
	 * @param onLanDeviceListChangedListener 局域网设备列表变化时的监听
	 */
	public synchronized void registerOnLanDeviceListChangedListener(OnLanDeviceListChangedListener onLanDeviceListChangedListener) {
		// Same dedup rule as the other registers.
		if (onLanDeviceListChangedListener != null&&!onLanDeviceListChangedListenerList.contains(onLanDeviceListChangedListener)) {
			onLanDeviceListChangedListenerList.add(onLanDeviceListChangedListener);
		}
	}
	/**
	 * 取消注册局域网设备变化监听
	 * @param onLanDeviceListChangedListener 局域网设备列表变化时的监听
	 */
	public synchronized void unregisterOnLanDeviceListChangedListener(OnLanDeviceListChangedListener onLanDeviceListChangedListener) {
		// Unknown or null listeners are ignored.
		if (onLanDeviceListChangedListener != null&&onLanDeviceListChangedListenerList.contains(onLanDeviceListChangedListener)) {
			onLanDeviceListChangedListenerList.remove(onLanDeviceListChangedListener);
		}
	}
	/**
	 * Hands the same list reference to every listener; an exception from one listener ends the
	 * loop for the rest.
	 */
	public void notifyLanDeviceListChanged(List<Device> deviceList){
		try {
			for (OnLanDeviceListChangedListener listener : onLanDeviceListChangedListenerList) {
				listener.onLanDeviceListChanged(deviceList);
			}	
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	
	
	/**
	 * 注册远端磁盘分区状况是否变化时的监听
	 * @param onRemoteStorageMountStatusListener
	 */
	public void registerOnRemoteStorageMountStatusListener(OnRemoteStorageMountStatusListener onRemoteStorageMountStatusListener) {
		// The null and duplicate checks run before the list lock is taken; only the add runs
		// inside it.
		if (onRemoteStorageMountStatusListener != null&&!onRemoteStorageMountStatusListenerList.contains(onRemoteStorageMountStatusListener)) {
			synchronized (onRemoteStorageMountStatusListenerList) {
				onRemoteStorageMountStatusListenerList.add(onRemoteStorageMountStatusListener);
			}
		}
	}
	/**
	 * 取消注册远端磁盘分区状况是否变化时的监听
	 * @param onRemoteStorageMountStatusListener
	 */
	public void unregisterOnRemoteStorageMountStatusListener(OnRemoteStorageMountStatusListener onRemoteStorageMountStatusListener) {
		// The contains check runs before the lock; only the remove runs inside it.
		if (onRemoteStorageMountStatusListener != null&&onRemoteStorageMountStatusListenerList.contains(onRemoteStorageMountStatusListener)) {
			synchronized (onRemoteStorageMountStatusListenerList) {
				onRemoteStorageMountStatusListenerList.remove(onRemoteStorageMountStatusListener);
			}
		}
	}
	/**
	 * 通知磁盘状态发生变化
	 * **/
	private void notifyRemoteStorageMountStatusChanged(RemoteStorageMountStatus preStatus,
			RemoteStorageMountStatus currentStatus){
		// Private; only setRemoteStorageMountStatus calls it. The list lock is held through every
		// callback, and an exception from any listener stops the rest.
		try {
			synchronized (onRemoteStorageMountStatusListenerList) {
				for (OnRemoteStorageMountStatusListener listener : onRemoteStorageMountStatusListenerList) {
					listener.onRemoteStorageMountStatusChanged(preStatus, currentStatus);
				}	
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	
	/**
	 * 注册远端存储容量等变化的监听
	 * @param onRemoteStorageChangedListener
	 */
	public void registerOnRemoteStorageChangedListener(OnRemoteStorageChangedListener onRemoteStorageChangedListener) {
		if (onRemoteStorageChangedListener != null&&!onRemoteStorageChangedListenerList.contains(onRemoteStorageChangedListener)) {
			synchronized (onRemoteStorageChangedListenerList) {
				onRemoteStorageChangedListenerList.add(onRemoteStorageChangedListener);
			}
		}
	}
	/**
	 * 取消注册远端存储容量等变化的监听
	 * @param onRemoteStorageChangedListener
	 */
	public void unregisterOnRemoteStorageChangedListener(OnRemoteStorageChangedListener onRemoteStorageChangedListener) {
		if (onRemoteStorageChangedListener != null&&onRemoteStorageChangedListenerList.contains(onRemoteStorageChangedListener)) {
			synchronized (onRemoteStorageChangedListenerList) {
				onRemoteStorageChangedListenerList.remove(onRemoteStorageChangedListener);
			}
		}
	}
	/**
	 * 通知远端设备上存储空间发生变化
	 * **/
	private void notifyRemoteStorageChanged(DeviceDiskInfo preDiskInfo,
			DeviceDiskInfo currentDiskInfo){
		// Private; only setRemoteStorage calls it. It holds the list lock during the callbacks,
		// like the mount-status notifier.
		try {
			synchronized (onRemoteStorageChangedListenerList) {
				for (OnRemoteStorageChangedListener listener : onRemoteStorageChangedListenerList) {
					listener.onRemoteStorageChanged(preDiskInfo, currentDiskInfo);
				}	
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 更新当前连接设备的存储信息，有变化时通知监听
	 * @param diskInfo
	 */
	public void setRemoteStorage(DeviceDiskInfo diskInfo) {
		// Replaces and notifies when the device has no disk info yet (listeners then get null as
		// the previous info) or disk info that differs from the new one.
		if(diskInfo!=null&&curConnectedDevice!=null){
			// The previous info is read before the set, so listeners get the old and the new
			// values. Equal disk info, by equals, causes no update and no notification.
			DeviceDiskInfo preDiskInfo=curConnectedDevice.getDevDiskInfo();
			if(preDiskInfo==null||!preDiskInfo.equals(diskInfo)){
				curConnectedDevice.setDevDiskInfo(diskInfo);
				notifyRemoteStorageChanged(preDiskInfo, diskInfo);
			}
		}
	}
	
	/**
	 * 更新当前连接设备的磁盘挂载状态，有变化时通知监听
	 * @param status
	 */
	public void setRemoteStorageMountStatus(RemoteStorageMountStatus status) {
		// A null status, or no connected device, is ignored. The status is compared by reference,
		// so only a different value triggers the update and notification.
		if(status!=null&&curConnectedDevice!=null){
			RemoteStorageMountStatus preStatus=curConnectedDevice.getRemoteStorageMountStatus();
			if(preStatus!=status){
				curConnectedDevice.setRemoteStorageMountStatus(status);
				notifyRemoteStorageMountStatusChanged(preStatus, status);
			}
		}
	}
	
	

	/**
	 * 注册设备BeConnectStatus有变化时的监听
	 * @param onDeviceConnectChangedListener 
	 */
	public void registerOnDeviceConnectChangedListener(OnDeviceConnectChangedListener onDeviceConnectChangedListener) {
		// Appends at the end, so setConnected notifies this listener after any that were
		// registered earlier.
		if (onDeviceConnectChangedListener != null&&!onDeviceConnectChangedListenerList.contains(onDeviceConnectChangedListener)) {
			synchronized (onDeviceConnectChangedListenerList) {
				onDeviceConnectChangedListenerList.add(onDeviceConnectChangedListener);
			}
		}
	}
	
	/**
	 * Inserts at index 0, so setConnected notifies this listener before every listener added with
	 * the normal register method.
	 */
	public void registerOnDeviceConnectChangedListenerAtFront(OnDeviceConnectChangedListener listener) {
		if (listener != null&&!onDeviceConnectChangedListenerList.contains(listener)) {
			synchronized (onDeviceConnectChangedListenerList) {
				onDeviceConnectChangedListenerList.add(0, listener);
			}
		}
	}
	
	
	/**
	 * 取消注册设备连接状态变化时的监听
	 * @param onDeviceConnectChangedListener
	 */
	public void unregisterOnDeviceConnectChangedListener(OnDeviceConnectChangedListener onDeviceConnectChangedListener) {
		// The contains check runs before the lock; only the remove runs inside it.
		if (onDeviceConnectChangedListener != null&&onDeviceConnectChangedListenerList.contains(onDeviceConnectChangedListener)) {
			synchronized (onDeviceConnectChangedListenerList) {
				onDeviceConnectChangedListenerList.remove(onDeviceConnectChangedListener);
			}
		}
	}
	

	
	/**
	 * 注册设备连接状态监听。如果只是需要监听设备目前的连接状态，推荐使用Device来获取
	 * @param onDeviceConnectingChangedListener 正在连接的事件监听，注册后，有连接事件发生时，监听函数会触发。
	 */
	public synchronized void registerOnDeviceConnectingChangedListener(OnDeviceConnectingChangedListener onDeviceConnectingChangedListener) {
		// These listeners are called only from setConnectingDevice.
		if (onDeviceConnectingChangedListener != null&&!onDeviceConnectingChangedListenerList.contains(onDeviceConnectingChangedListener)) {
			onDeviceConnectingChangedListenerList.add(onDeviceConnectingChangedListener);
		}
	}
	/**
	 * 取消注册设备正在连接时的监听
	 * @param onDeviceConnectingChangedListener 正在连接的事件监听，注册后，有连接事件发生时，监听函数会触发。
	 */
	public synchronized void unregisterOnDeviceConnectingChangedListener(OnDeviceConnectingChangedListener onDeviceConnectingChangedListener) {
		// Unknown or null listeners are ignored.
		if (onDeviceConnectingChangedListener != null&&onDeviceConnectingChangedListenerList.contains(onDeviceConnectingChangedListener)) {
			onDeviceConnectingChangedListenerList.remove(onDeviceConnectingChangedListener);
		}
	}
	
	/**
	 * 注册Setting的修改发生变化时候的监听。注销的时候注意防止内存泄露
	 * 注意继承了此监听，除非必要。否则结束自己的Activity等的时候需要unregisterOnSettingChangeListener
	 * @param listener
	 */
	public synchronized void registerOnSettingChangeListener(OnSettingChangeListener listener) {
		// These listeners are called only from onSettingChange, which setRememberLogin and
		// setOnlyWifi trigger.
		if (listener != null&&!onSettingChangeListenerList.contains(listener)) {
			onSettingChangeListenerList.add(listener);
		}
	}
	
	/**
	 * 注销Setting的修改发生变化时候的监听
	 * @param listener
	 */
	public synchronized void unregisterOnSettingChangeListener(OnSettingChangeListener listener) {
		// Unknown or null listeners are ignored.
		if (listener != null&&onSettingChangeListenerList.contains(listener)) {
			onSettingChangeListenerList.remove(listener);
		}
	}
	
	/**
	 * 设置是否处于自动登录期间
	 * @param isAutoLogining
	 */
	public void setAutoLogining(boolean isAutoLogining){
		// Plain flag with no listeners; it is carried through the Bundle.
		this.isAutoLogining=isAutoLogining;
	}
	
	/**
	 * 是否处于自动登录期间
	 * @return
	 */
	public boolean isAutoLogining() {
		return isAutoLogining;
	}

	//设置当前网络类型，有变化时通知NetWorkUtil
	public void setNetworkType(NetworkType networkType) {
		// Null or unchanged types are ignored. On a change, only NetWorkUtil is told;
		// OnNetworkChangeListener instances are reached through notifyNetworkChange.
		if(networkType!=null&&this.networkType!=networkType){
			this.networkType=networkType;
			XLog.d("xCloud", "set networkType :" + networkType);
			NetWorkUtil.networkTypeHasChange(networkType);
		}
	}

	/**
	 * 刷新当前网络的状态。
	 * @param context
	 */
	public void refreshNetworkType(Context context) {
		if(context!=null){
			// Does nothing when the context is null; otherwise asks NetWorkUtil for the current
			// type and stores it only if it changed.
			setNetworkType(NetWorkUtil.getConnectedNetworkType(context));
		}
	}

	/**
	 * Recomputed on each call. For example, no user gives false, a tourist gives false, a
	 * non-tourist who is online gives true and one who is offline gives false.
	 */
	public boolean isLogin() {
		//有用户对象，并且在线，并且不为游客，认定已经登录了
		if(user!=null){
			if(isTourist()){
				isLogin=false;
			}else if(user.isOnline()){
				isLogin=true;
			}else{
				isLogin=false;
			}
		}else{
			isLogin=false;
		}
		return isLogin;
	}

	/**
	 * 没有用户对象时也视为游客
	 */
	public boolean isTourist() {
		// A missing user counts as a tourist, so isTourist() is true before any login.
		return user==null?true:user.isTourist();
	}

	public boolean isUnlogin() {
		// True after setUser reports a logout, false after it reports a login.
		return isUnlogin;
	}

	public boolean isLogining() {
		// Reads the volatile flag that setLogining maintains.
		return isLogining;
	}

	public void setLogining(boolean logining) {
		// Listeners run before isLogining is updated, so a listener that calls isLogining() still
		// sees the old value. An unchanged value calls no listener.
		if (isLogining != logining) {
			if (logining) {
				// Iterates without a lock, and an exception from any listener propagates out
				// before the flag is written.
				for (OnLoginStatusChangedListener listener : onLoginStatusChangedListenerList) {
					listener.onLoginStarted();
				}
			} else {
				for (OnLoginStatusChangedListener listener : onLoginStatusChangedListenerList) {
					listener.onLoginEnd();
				}
			}
			isLogining = logining;
		}
		
	}
	
	
	
	public boolean isConnecting() {
		return isConnecting;
	}

	/**
	 * 当前正在连接的设备
	 * @return
	 */
	public Device getConnectingDevice() {
		// Null whenever isConnecting is false.
		return connectingDevice;
	}

	/**
	 * 设置正在连接的设备状态。这是一个底层操作。一般为底层调用
	 * @param connectingDevice
	 */
	public synchronized void setConnectingDevice(Device connectingDevice) {
		// Transitions: null to A calls onConnectStart(A); A to a device with A's key does nothing;
		// A to B calls onConnectStart(B) but not onConnectEnd(A); A to null calls onConnectEnd(A);
		// null to null does nothing.
		boolean isNoticeing=false;
		boolean isStartConnectNoticed=false;
		Device noticeDevice=null;
		if(connectingDevice==null){
			if(this.connectingDevice!=null){
				isStartConnectNoticed=false;
				isNoticeing=true;
				noticeDevice=this.connectingDevice;
			}
			// isConnecting always mirrors whether connectingDevice is non-null once this method
			// ends.
			this.isConnecting=false;
			this.connectingDevice=null;
		}else{
			if(this.connectingDevice==null){
				isStartConnectNoticed=true;
				isNoticeing=true;
				noticeDevice=connectingDevice;
			}else if(!this.connectingDevice.getKey().equals(connectingDevice.getKey())){
				isStartConnectNoticed=true;
				isNoticeing=true;
				noticeDevice=connectingDevice;
			}
			this.isConnecting=true;
			this.connectingDevice=connectingDevice;
		}
		// Both fields are updated before the listeners run, so a listener reading them sees the
		// new state.
		if(isNoticeing){
			for (OnDeviceConnectingChangedListener listener :onDeviceConnectingChangedListenerList) {
				if(isStartConnectNoticed){
					listener.onConnectStart(noticeDevice);
				}else{
					listener.onConnectEnd(noticeDevice);
				}
			}
		}

	}

	public boolean isReconnecting() {
		// Read by setConnected just before it notifies, as the reconnect flag passed to
		// onDeviceConnected.
		return isReconnecting;
	}

	public void setReconnecting(boolean isReconnecting) {
		// Set directly with no notification.
		this.isReconnecting = isReconnecting;
	}
	
	public boolean isConnectCut() {
		// setConnected clears this on every successful connect.
		return isConnectCut;
	}

	public void setConnectCut(boolean isConnectCut) {
		// Set directly with no notification.
		this.isConnectCut = isConnectCut;
	}

	/**
	 * Decides which event to send. For example, none to tourist sends nothing; tourist to real
	 * user sends onLogin; user A to user B sends onLogin; same name from offline to online sends
	 * onLogin; online to online sends nothing; real user to tourist, or anything to null, sends
	 * onUnLogin.
	 */
	public synchronized void setUser(User user) {
		boolean isUnloginSession=false;
		// beforeUser keeps the previous user so both the old and new users can be passed to
		// listeners.
		User beforeUser=this.user;
		// true by default, so two non-tourist users with different names count as a new login.
		boolean isLoginSessionChange=true;
		if(user!=null){
			if(beforeUser!=null){
				//如果当前是游客
				if(beforeUser.isTourist()){
					isLoginSessionChange=!user.isTourist();
				}else{
					//新user是游客，视为注销
					if(user.isTourist()){
						isLoginSessionChange=false;
						isUnloginSession=true;
					}else{
						if(beforeUser.getUserName().equals(user.getUserName())){
							//同一用户时，只有beforeUser不在线而新user在线才认为登录发生变化
							isLoginSessionChange=!beforeUser.isOnline()&&user.isOnline();
						}
					}
				}
			}else{
				isLoginSessionChange=!user.isTourist();
			}
		}else{
			isLoginSessionChange=false;
			isUnloginSession=true;
		}
		// The new user is stored before any listener runs, so getUser() inside a callback returns
		// it.
		this.user = user;
		if(isLoginSessionChange){
			try {
				isUnlogin=false;
				XLog.d("xCloud", "用户登录了，监听到变化：beforeUser" + beforeUser + ",nowUser:" + this.user);
				// An exception from any listener stops the rest; isUnlogin was already updated by
				// then.
				for (OnLoginSessionChangedListener listener : onLoginSessionChangedListenerList) {
					listener.onLogin(beforeUser,user);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if(isUnloginSession){
			try {
				isUnlogin=true;
				XLog.d("xCloud", "用户注销了，监听到变化：beforeUser" + beforeUser + ",nowUser:" + this.user);
				// Also reached when setting null while already null, so onUnLogin can fire with
				// two null users.
				for (OnLoginSessionChangedListener listener : onLoginSessionChangedListenerList) {
					listener.onUnLogin(beforeUser,user);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}

	public void setUserPayInfoList(List<UserPayInfo> userPayInfoList) {
		// Stored as given, with no copy and no notification.
		this.userPayInfoList = userPayInfoList;
	}

	public boolean isAutoNotifyWhenConnected() {
		// Plain flag with no listeners; it is carried through the Bundle.
		return isAutoNotifyWhenConnected;
	}

	public void setAutoNotifyWhenConnected(boolean isAutoNotifyWhenConnected) {
		// Set directly with no notification.
		this.isAutoNotifyWhenConnected = isAutoNotifyWhenConnected;
	}

	public boolean isAutoShowReconnectDialogWhenDisconnected() {
		// Plain flag with no listeners; it is carried through the Bundle.
		return isAutoShowReconnectDialogWhenDisconnected;
	}

	public void setAutoShowReconnectDialogWhenDisconnected(
			boolean isAutoShowReconnectDialogWhenDisconnected) {
		// Set directly with no notification.
		this.isAutoShowReconnectDialogWhenDisconnected = isAutoShowReconnectDialogWhenDisconnected;
	}

	public boolean isRememberLogin(){
		// Every setting-backed getter returns false while setting is null.
		return setting==null?false:setting.isRememberLogin();
	}
	
	public void setRememberLogin(boolean isAutoLogin){
		//值发生变化的时候才触发
		if(isAutoLogin!=isRememberLogin()){
			if(setting!=null){
				//设置setting的修改操作
				setting.setRememberLogin(isAutoLogin);
				// This setter and setOnlyWifi are the only ones that notify
				// OnSettingChangeListener instances.
				onSettingChange();
			}
		}
	}

	public boolean isPhotoPass() {
		return setting==null?false:setting.isPhotoPass();
	}
	
	public synchronized void setPhotoPass(boolean isPhotoPass){
		//值发生变化的时候才触发
		if(isPhotoPass!=isPhotoPass()){
			if(setting!=null){
				//设置setting的修改操作
				setting.setPhotoPass(isPhotoPass);
				// Called only after the setting is updated, so the service can read the new value
				// from Global.
				AutoSyncServiceImpl.onAutoSyncChanged(isPhotoPass);
			}
		}
	}

	public boolean isOnlyWifi() {
		return setting==null?false:setting.isOnlyWifi();
	}
	
	public void setOnlyWifi(boolean isOnlyWifiParam){
		//值发生变化的时候才触发
		if(isOnlyWifiParam!=isOnlyWifi()){
			if(setting!=null){
				//设置setting的修改操作
				setting.setOnlyWifi(isOnlyWifiParam);
				onSettingChange();
			}
		}
	}
	
	public boolean isChargeOnly() {
		return setting==null?false:setting.isChargeOnly();
	}
	
	public void setChargeOnly(boolean isChargeOnly){
		//值发生变化的时候才触发
		if(isChargeOnly!=isChargeOnly()){
			if(setting!=null){
				//设置setting的修改操作
				setting.setChargeOnly(isChargeOnly);
				AutoSyncServiceImpl.onChargeOnlyChanged(isChargeOnly);
			}
		}
	}
	
	public boolean isWifiAutoSync() {
		return setting==null?false:setting.isWifiAutoSync();
	}
	
	public void setWifiAutoSync(boolean isWifiAutoSync){
		//值发生变化的时候才触发
		if(isWifiAutoSync!=isWifiAutoSync()){
			if(setting!=null){
				//设置setting的修改操作
				setting.setWifiAutoSync(isWifiAutoSync);
				AutoSyncServiceImpl.onWifiAutoSyncChanged(isWifiAutoSync);
			}
		}
	}
	
	public boolean isChangeOpenSync() {
		return setting==null?false:setting.isChangeOpenSync();
	}
	
	public void setChangeOpenSync(boolean isChangeOpenSync){
		//值发生变化的时候才触发
		if(isChangeOpenSync!=isChangeOpenSync()){
			if(setting!=null){
				//设置setting的修改操作
				setting.setChangeOpenSync(isChangeOpenSync);
				AutoSyncServiceImpl.onChargeOpenSyncChanged(isChangeOpenSync);
			}
		}
	}
	
	public void setSetting(Setting setting) {
		// Null is ignored. The object is stored by reference and no listener is notified of the
		// replacement.
		if(setting!=null){
			this.setting = setting;	
		}
	}

	public boolean isConnected() {
		return isConnected;
	}

	/**
	 * Here preDevice is the device now being connected. The guard passes only when the old or the
	 * new state is connected, and skips a connected-to-connected call that repeats the same key,
	 * permission and LAN flag. For example, false to false skips, and true to true with a
	 * different key proceeds as a device switch.
	 */
	public void setConnected(boolean isConnected,Device preDevice,Device.DeviceConnectedPermissionType permissionType) {
		
		//充分防止重复设置
		if((this.isConnected||isConnected)&&!(this.isConnected&&isConnected&&preDevice!=null&&curConnectedDevice!=null&&curConnectedDevice.getKey().equals(preDevice.getKey())
				&&permissionType==curDeviceConnectedPermissionType&&curConnectedDevice.isLanDevice()==preDevice.isLanDevice())){
			this.isConnected = isConnected;
			// On disconnect, the current device is marked DISCONNECT and becomes the previous
			// device (its mount status resets to STATUS_INIT_AND_CHECKING), and its permission is
			// kept only if non-null.
			if(!isConnected){
				if(getCurConnectedDevice()!=null){
					getCurConnectedDevice().setConnectStatus(DeviceConnectStatus.DISCONNECT);
					setPreConnectedDevice(getCurConnectedDevice());
					if(getCurDeviceConnectedPermissionType()!=null){
						setPreDeviceConnectedPermissionType(getCurDeviceConnectedPermissionType());
					}
				}
				setCurConnectedDevice(null);
				setCurDeviceConnectedPermissionType(null);
			}else{
				// If the previous and current devices differ by key, the current one is retired to
				// previous before the new device is installed.
				if(getPreConnectedDevice()!=null&&getCurConnectedDevice()!=null&&!getPreConnectedDevice().getKey().equals(getCurConnectedDevice().getKey())){
					getCurConnectedDevice().setConnectStatus(DeviceConnectStatus.DISCONNECT);
					setPreConnectedDevice(getCurConnectedDevice());
					if(getCurDeviceConnectedPermissionType()!=null){
						setPreDeviceConnectedPermissionType(getCurDeviceConnectedPermissionType());
					}
				}
				
				// A current device whose key differs from the incoming one is also retired to
				// previous, so a switch from A to B leaves A as the previous device.
				if(getCurConnectedDevice()!=null&&preDevice!=null&&!getCurConnectedDevice().getKey().equals(preDevice.getKey())){
					getCurConnectedDevice().setConnectStatus(DeviceConnectStatus.DISCONNECT);
					setPreConnectedDevice(getCurConnectedDevice());
					if(getCurDeviceConnectedPermissionType()!=null){
						setPreDeviceConnectedPermissionType(getCurDeviceConnectedPermissionType());
					}
				}
				if(preDevice!=null){
					preDevice.setConnectStatus(DeviceConnectStatus.CONNECTED);
				}
				// setCurConnectedDevice moves disk info onto the new device and marks it mounted
				// unless it is a router.
				setCurConnectedDevice(preDevice);
				setCurDeviceConnectedPermissionType(permissionType);
				isConnectCut=false;
			}

			// Captured before the listeners run, so every listener sees the same reconnect flag
			// even if one of them changes isReconnecting.
			boolean isReconnectNow = isReconnecting; 
			if (isConnected) {
				XLog.d("连接成功:" + curConnectedDevice.getName() +",isReconnectNow:"+isReconnectNow +",NetType:"+curConnectedDevice.getConnectedNetType()+",ConnectionType:"+curConnectedDevice.getConnectedConnectType());
			}
			// Listeners run on a copy, so one that registers or unregisters during its callback
			// does not disturb this loop.
			List<OnDeviceConnectChangedListener> temList=new ArrayList<OnDeviceConnectChangedListener>();
			temList.addAll(onDeviceConnectChangedListenerList);
			for (OnDeviceConnectChangedListener listener : temList) {
				//单个监听出错不影响其余监听，列表被并发修改时停止通知
				try {
					 if(!this.isConnected){
						 listener.onDeviceDisconnect();
					 }else{
						listener.onDeviceConnected(curConnectedDevice, isReconnectNow);
					 } 
				} catch (ConcurrentModificationException e){
					e.printStackTrace();
					break;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			// Runs after the listeners, so any isConnectCut value a listener set during
			// onDeviceConnected is reset to false.
			if(isConnected){
				setConnectCut(false);
			}
		}
	}

	public Device getCurConnectedDevice() {
		// Null while disconnected; after a connect it is the device passed to setConnected.
		return curConnectedDevice;
	}

	private void setCurConnectedDevice(Device preConnectedDevice) {
		
		// If the incoming device has no disk info but the outgoing one does, that info carries
		// over, so storage stays known across a reconnect.
		if(this.curConnectedDevice!=null&&this.curConnectedDevice.getDevDiskInfo()!=null&&preConnectedDevice!=null&&preConnectedDevice.getDevDiskInfo()==null){
			preConnectedDevice.setDevDiskInfo(this.curConnectedDevice.getDevDiskInfo());
		}
		// Non-router devices start as STATUS_MOUNTED; router devices keep whatever status they
		// had.
		if(preConnectedDevice!=null&&!preConnectedDevice.getDeviceType().isRouter()){
			preConnectedDevice.setRemoteStorageMountStatus(RemoteStorageMountStatus.STATUS_MOUNTED);
		}
		// Private; setConnected is the only writer apart from Bundle restore.
		this.curConnectedDevice = preConnectedDevice;
	}

	public Device getPreConnectedDevice() {
		// The device that was connected before the last disconnect or switch.
		return preConnectedDevice;
	}

	private void setPreConnectedDevice(Device preConnectedDevice) {
		// A retired device's mount status resets to STATUS_INIT_AND_CHECKING, so it has to be
		// checked again after any reconnect.
		if(preConnectedDevice!=null){
			preConnectedDevice.setRemoteStorageMountStatus(RemoteStorageMountStatus.STATUS_INIT_AND_CHECKING);
		}
		this.preConnectedDevice = preConnectedDevice;;
	}
	
	public Device.DeviceConnectedPermissionType getCurDeviceConnectedPermissionType() {
		// Null while disconnected.
		return curDeviceConnectedPermissionType;
	}

	public void setCurDeviceConnectedPermissionType(
			Device.DeviceConnectedPermissionType  curDeviceConnectedPermissionType) {
		// Public, so it can be changed apart from setConnected, which its duplicate check relies
		// on.
		this.curDeviceConnectedPermissionType = curDeviceConnectedPermissionType;
	}

	public Device.DeviceConnectedPermissionType getPreDeviceConnectedPermissionType() {
		// Kept from the last retired connection when that connection had a non-null permission.
		return preDeviceConnectedPermissionType;
	}

	public void setPreDeviceConnectedPermissionType(
			Device.DeviceConnectedPermissionType preDeviceConnectedPermissionType) {
		// Set directly with no notification.
		this.preDeviceConnectedPermissionType = preDeviceConnectedPermissionType;
	}
	
	/**
	 * Fields are written directly, with no setter logic and no listener calls. Keys must match
	 * onSaveInstanceState. Missing boolean and number keys keep the current value, while missing
	 * object keys give null. An exception aborts the rest, and fields already read keep their
	 * restored values.
	 */
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		if(savedInstanceState!=null){
			try {
				lastLoginDeviceName = savedInstanceState.getString(LAST_LOGIN_DEVICE_NAME);
				lastLoginDeviceKey = savedInstanceState.getString(LAST_LOGIN_DEVICE_KEY);
				isFirstRun = savedInstanceState.getBoolean(IS_FIRST_RUN,isFirstRun);
				
				// A missing key gives 0, which is looked up like any other value.
				networkType = NetworkType.getNetworkTypeByValue(savedInstanceState.getInt("networkType"));
				setting = (Setting) savedInstanceState.getSerializable("setting");
				user = (User) savedInstanceState.getSerializable("user");
				userPayInfoList = (List<UserPayInfo>) savedInstanceState.getSerializable("userPayInfoList");
				isLogin = savedInstanceState.getBoolean("isLogin",isLogin);
				isUnlogin = savedInstanceState.getBoolean("isUnlogin",isUnlogin);
				isLogining = savedInstanceState.getBoolean("isLogining",isLogining);
				isConnected = savedInstanceState.getBoolean("isConnected",isConnected);
				isConnecting = savedInstanceState.getBoolean("isConnecting",isConnecting);
				isConnectCut = savedInstanceState.getBoolean("isConnectCut",isConnectCut);
				isReconnecting = savedInstanceState.getBoolean("isReconnecting",isReconnecting);
				isAutoLogining = savedInstanceState.getBoolean("isAutoLogining",isAutoLogining);
				
				preConnectedDevice = (Device) savedInstanceState.getSerializable("preConnectedDevice");
				curConnectedDevice = (Device) savedInstanceState.getSerializable("curConnectedDevice");
				connectingDevice = (Device) savedInstanceState.getSerializable("connectingDevice");
				preDeviceConnectedPermissionType = (DeviceConnectedPermissionType) savedInstanceState.getSerializable("preDeviceConnectedPermissionType");
				curDeviceConnectedPermissionType = (DeviceConnectedPermissionType) savedInstanceState.getSerializable("curDeviceConnectedPermissionType");
				isShownMainGuide = savedInstanceState.getBoolean(IS_SHOWN_MAIN_GUIDE,isShownMainGuide);
				isShownGuide = savedInstanceState.getBoolean(IS_SHOWN_GUIDE,isShownGuide);
				isShownOpenSyncGuide = savedInstanceState.getBoolean(IS_SHOWN_OPEN_SYNC_GUIDE,isShownOpenSyncGuide);
				preVersionCode = savedInstanceState.getInt(PRE_VERSION_CODE,preVersionCode);
				lastClearLocalImageCacheTime=savedInstanceState.getLong(LAST_CLEAR_LOCAL_IMAGE_CACHE_TIME, lastClearLocalImageCacheTime);
				lastClearLocalGarbageTime=savedInstanceState.getLong(LAST_CLEAR_LOCAL_GARBAGE_TIME, lastClearLocalGarbageTime);
				isSystemWaiting = savedInstanceState.getBoolean("isSystemWaiting",isSystemWaiting);
				
				syncDirectoryList = (List<SyncDirectory>) savedInstanceState.getSerializable("syncDirectoryList");
				isCharge = savedInstanceState.getBoolean("isCharge",isCharge);
				// A missing string gives null, which ChannelType.getChannelType receives as it
				// stands.
				channelType = ChannelType.getChannelType(savedInstanceState.getString(("channelType")));
				isAutoNotifyWhenConnected =  savedInstanceState.getBoolean("isAutoNotifyWhenConnected",isAutoNotifyWhenConnected);
				isAutoShowReconnectDialogWhenDisconnected =  savedInstanceState.getBoolean("isAutoShowReconnectDialogWhenDisconnected",isAutoShowReconnectDialogWhenDisconnected);
				isUseThunderInHttp = savedInstanceState.getBoolean("isUseThunderInHttp",isUseThunderInHttp);
				isOnlyWifiTransferDefault = savedInstanceState.getBoolean("isOnlyWifiTransferDefault",isOnlyWifiTransferDefault);
				isChargeOnlyDefault = savedInstanceState.getBoolean("isChargeOnlyDefault",isChargeOnlyDefault);
				
				isConfigAutoReconnect = savedInstanceState.getBoolean("isConfigAutoReconnect", isConfigAutoReconnect);
				configHeartbeatInterval = savedInstanceState.getInt("configHeartbeatInterval",configHeartbeatInterval);
				batteryLevel = savedInstanceState.getInt("batteryLevel",batteryLevel);
				if (isConnected) {// 恢复时仍处于连接状态, 重新启动服务
					// Needs applicationContext to be set already; the service is started with
					// action "5".
					Intent it = new Intent(getApplicationContext(),NetTransmissionService.class);
					it.setAction("5");
					getApplicationContext().startService(it);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Fields not written here, such as the activities, handler, deviceFilter,
	 * configUseRemoteFileCache and the listener lists, are not saved. An exception stops the
	 * remaining puts.
	 */
	public synchronized void onSaveInstanceState(Bundle outState) {
		if(outState!=null){
			try {
				outState.putString(LAST_LOGIN_DEVICE_NAME, lastLoginDeviceName);
				outState.putString(LAST_LOGIN_DEVICE_KEY, lastLoginDeviceKey);
				outState.putBoolean(IS_FIRST_RUN, isFirstRun);
				
				outState.putInt("networkType", networkType != null ? networkType.getValue() : null);
				outState.putSerializable("setting", setting);
				outState.putSerializable("user", user);
				// Casts the list to Serializable; a list type that does not implement it throws
				// and is caught below.
				outState.putSerializable("userPayInfoList",(Serializable) userPayInfoList);
				outState.putBoolean("isLogin", isLogin);
				outState.putBoolean("isUnlogin", isUnlogin);
				outState.putBoolean("isLogining", isLogining);
				outState.putBoolean("isConnected",isConnected);
				outState.putBoolean("isConnecting",isConnecting);
				outState.putBoolean("isConnectCut",isConnectCut);
				outState.putBoolean("isReconnecting",isReconnecting);
				outState.putBoolean("isAutoLogining", isAutoLogining);
				
				outState.putSerializable("preConnectedDevice",preConnectedDevice);
				outState.putSerializable("curConnectedDevice",curConnectedDevice);
				outState.putSerializable("connectingDevice",connectingDevice);
				outState.putSerializable("preDeviceConnectedPermissionType",preDeviceConnectedPermissionType);
				outState.putSerializable("curDeviceConnectedPermissionType",curDeviceConnectedPermissionType);
				outState.putBoolean(IS_SHOWN_MAIN_GUIDE, isShownMainGuide);
				outState.putBoolean(IS_SHOWN_GUIDE, isShownGuide);
				outState.putBoolean(IS_SHOWN_OPEN_SYNC_GUIDE, isShownOpenSyncGuide);
				outState.putInt(PRE_VERSION_CODE, preVersionCode);
				outState.putLong(LAST_CLEAR_LOCAL_IMAGE_CACHE_TIME, lastClearLocalImageCacheTime);
				outState.putLong(LAST_CLEAR_LOCAL_GARBAGE_TIME, lastClearLocalGarbageTime);
				outState.putBoolean("isSystemWaiting", isSystemWaiting);
				
				// The same cast as userPayInfoList; the restore side reads it back under the same
				// key.
				outState.putSerializable("syncDirectoryList",(Serializable) syncDirectoryList);
				outState.putBoolean("isCharge", isCharge);
				outState.putString("channelType", channelType != null ? channelType.getValue() : null);
				outState.putBoolean("isAutoNotifyWhenConnected",isAutoNotifyWhenConnected);
				outState.putBoolean("isAutoShowReconnectDialogWhenDisconnected",isAutoShowReconnectDialogWhenDisconnected);
				outState.putBoolean("isUseThunderInHttp", isUseThunderInHttp);
				outState.putBoolean("isOnlyWifiTransferDefault", isOnlyWifiTransferDefault);
				outState.putBoolean("isChargeOnlyDefault", isChargeOnlyDefault);
				
				outState.putBoolean("isConfigAutoReconnect", isConfigAutoReconnect);
				outState.putInt("configHeartbeatInterval", configHeartbeatInterval);
				outState.putInt("batteryLevel",batteryLevel);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
	
	
	
	/**
	 * 绑定在Global中的Handler
	 * @return
	 */
	public Handler getHandler(){
		// The Handler created at singleton construction unless setHandler replaced it.
		return handler;
	}

	public void setHandler(Handler handler) {
		// Replaces the Handler for all later callers; it is not saved in the Bundle.
		this.handler = handler;
	}

	public boolean hasActivityRunning() {
		// True once callers have added at least one activity to the live list from
		// getActivityList.
		return activityList!=null&&!activityList.isEmpty();
	}

	/**
	 * 是否已显示主导航的新手指导
	 * @return
	 */
	public boolean isShownMainGuide() {
		// Reflects the last load, restore, setter or clearGuideState call.
		return isShownMainGuide;
	}

	public void setShownMainGuide(boolean isShownMainGuide) {
		// Memory only; saveGlobalConfigToPref or clearGuideState persists the flag.
		this.isShownMainGuide = isShownMainGuide;
	}
	
	/**
	 * 是否已显示新手指导
	 * @return
	 */
	public boolean isShownGuide() {
		// Defaults to true until loaded from preferences or the Bundle.
		return isShownGuide;
	}

	public void setShownGuide(boolean isShownGuide) {
		// Memory only; saveGlobalConfigToPref must run to persist it.
		this.isShownGuide= isShownGuide;
	}
	
	/**
	 * 是否已显示开启同步的指导
	 * @return
	 */
	public boolean isShownOpenSyncGuide() {
		// Defaults to true until loaded from preferences or the Bundle.
		return isShownOpenSyncGuide;
	}

	public void setShownOpenSyncGuide(boolean isShownOpenSyncGuide) {
		// Memory only; saveGlobalConfigToPref must run to persist it.
		this.isShownOpenSyncGuide= isShownOpenSyncGuide;
	}

	public int getBatteryLevel() {
		// Starts at 0 until the first setBatteryLevel call or a Bundle restore.
		return batteryLevel;
	}

	public void setBatteryLevel(int batteryLevel) {
		// BatteryChangeNotifyUtil is called only when the level changes, so an unchanged reading
		// sends nothing.
		if(batteryLevel != this.batteryLevel){
			this.batteryLevel = batteryLevel;
			BatteryChangeNotifyUtil.onBatteryLevelChange(batteryLevel);
		}
	}

	public List<SyncDirectory> getSyncDirectoryList() {
		// The live stored list, which may be null.
		return syncDirectoryList;
	}

	public void setSyncDirectoryList(List<SyncDirectory> syncDirectoryList) {
		// AutoSyncServiceImpl is notified on every call, even when the same list is passed again.
		this.syncDirectoryList = syncDirectoryList;
		AutoSyncServiceImpl.onSyncDirectoryChanged(syncDirectoryList);
	}
	
	public boolean isOnlyWifiTransferDefault() {
		// A default kept apart from the setting-backed isOnlyWifi; nothing here links the two.
		return isOnlyWifiTransferDefault;
	}

	public void setOnlyWifiTransferDefault(boolean isOnlyWifiTransferDefault) {
		// Set directly with no notification.
		this.isOnlyWifiTransferDefault = isOnlyWifiTransferDefault;
	}

	public boolean isChargeOnlyDefault() {
		// A default kept apart from the setting-backed isChargeOnly.
		return isChargeOnlyDefault;
	}

	public void setChargeOnlyDefault(boolean isChargeOnlyDefault) {
		// Set directly with no notification.
		this.isChargeOnlyDefault = isChargeOnlyDefault;
	}

	public boolean isUseThunderInHttp() {
		// Plain flag; it is carried through the Bundle.
		return isUseThunderInHttp;
	}

	public void setUseThunderInHttp(boolean isUseThunderInHttp) {
		// Set directly with no notification.
		this.isUseThunderInHttp = isUseThunderInHttp;
	}

	public ChannelType getChannelType() {
		// CHANNEL_DEFAULT unless set or restored.
		return channelType;
	}

	public void setChannelType(ChannelType channelType) {
		// Set directly; null is stored as given.
		this.channelType = channelType;
	}

	public boolean isConfigAutoReconnect() {
		// Plain config flag; it is carried through the Bundle.
		return isConfigAutoReconnect;
	}

	public void setConfigAutoReconnect(boolean isConfigAutoReconnect) {
		// Set directly with no notification.
		this.isConfigAutoReconnect = isConfigAutoReconnect;
	}

	public int getConfigHeartbeatInterval() {
		// 0 until set from outside or restored from the Bundle.
		return configHeartbeatInterval;
	}

	public void setConfigHeartbeatInterval(int configHeartbeatInterval) {
		// Set directly with no range check.
		this.configHeartbeatInterval = configHeartbeatInterval;
	}

	public boolean isConfigUseRemoteFileCache() {
		// Only stored here and not part of the saved Bundle, so a restore keeps the in-process
		// value.
		return configUseRemoteFileCache;
	}

	public void setConfigUseRemoteFileCache(boolean configUseRemoteFileCache) {
		// Set directly with no notification.
		this.configUseRemoteFileCache = configUseRemoteFileCache;
	}
	

	public DeviceFilter getDeviceFilter() {
		// Null until setDeviceFilter runs.
		return deviceFilter;
	}

	public void setDeviceFilter(DeviceFilter deviceFilter) {
		// Replaces the filter for all later callers; it is not saved in the Bundle.
		this.deviceFilter = deviceFilter;
	}
	
}
