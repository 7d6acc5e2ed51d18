/*
 * Keeps one MusicUtils player for the app, hands it out through a binder and static status
 * helpers, and pauses it while a phone call rings or is in progress. onCreate builds the player
 * and registers for device-connection events and call-state callbacks; onDestroy removes both and
 * destroys the player. The call listener records whether music was playing when a call began. When
 * the phone is idle again, it resumes playback only if isDisconnect is true, a flag the connect
 * and disconnect callbacks keep current.
 */
package com.priviren.xcloud.widget.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.priviren.xcloud.Global;
import com.priviren.xcloud.domain.Device;
import com.priviren.xcloud.interfaces.OnDeviceConnectChangedListener;
import com.priviren.xcloud.widget.broadcast.MusicUtils;

/*
 * 与音乐播放有关的服务
 */
public class MediaPlaybackService extends Service implements OnDeviceConnectChangedListener{

	/**
	 * Static so the static helpers below can read it; it is null until onCreate runs, which is why
	 * each helper returns a fixed default ("", false, true) in that case.
	 */
	static MusicUtils musicUtils;
	private Global global;
	/**
	 * Counts pauses taken in the current call; CALL_STATE_IDLE resets it to 0.
	 */
	int index = 0;
	boolean isDisconnect = false;
	boolean isPlay = false;
	private TelephonyManager telephonyManager;
	
	@Override
	public IBinder onBind(Intent intent) {
		return mIBinder;
	}

	public class MediaBinder extends Binder{
		public MusicUtils getMusicUtils(){
			return musicUtils;
		}
	}
	
	private final IBinder mIBinder = new MediaBinder();
	
	public static String getCurPath(){
		return musicUtils != null ? musicUtils.getCurPath() : "";
	}
	
	public static boolean isPlaying(){
		return musicUtils != null ? musicUtils.isPlaying() : false;
	}

	public static boolean isStop(){
		return musicUtils != null ? musicUtils.isStop() : true;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		musicUtils = new MusicUtils(this);
		global = Global.getInstance();
		// Starts from the current connection state; onDeviceConnected sets it true and
		// onDeviceDisconnect sets it false.
		isDisconnect = global.isConnected();
		global.registerOnDeviceConnectChangedListener(this);
		telephonyManager=(TelephonyManager)getSystemService(TELEPHONY_SERVICE);
		telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE | PhoneStateListener.LISTEN_MESSAGE_WAITING_INDICATOR);
	}
	
	/*
	 * 电话状态监听器
	 * 控制播放
	 */
	PhoneStateListener phoneStateListener = new PhoneStateListener(){

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			super.onCallStateChanged(state, incomingNumber);
			switch (state) {
			case TelephonyManager.CALL_STATE_IDLE:
				index = 0;
				if(isPlay && isDisconnect){
					musicUtils.play();
				}
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				// Only the first non-idle state of a call records isPlay. A call that rings and
				// then goes off-hook would otherwise record false here, because the player was
				// already paused during ringing.
				if(musicUtils != null && index <= 0){
					index++;
					isPlay = musicUtils.isPlaying();
					musicUtils.pause();
				}
				break;
			case TelephonyManager.CALL_STATE_RINGING:
				if(musicUtils != null && index <= 0){
					index++;
					isPlay = musicUtils.isPlaying();
					musicUtils.pause();
				}
				break;
			default:
				break;
			}
		}
		
	}; 

	@Override
	public void onDestroy() {
		super.onDestroy();
		telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		global.unregisterOnDeviceConnectChangedListener(this);
		musicUtils.destroy();
	}

	@Override
	public void onDeviceConnected(Device device, boolean isReconnect) {
		Device predevice = global.getPreConnectedDevice();
		// Connecting to a device whose key differs from the previously connected one stops this
		// service.
		if(predevice != null && !predevice.getKey().equals(device.getKey())){
			stopSelf();
		}
		isDisconnect = true;
	}

	@Override
	public void onDeviceDisconnect() {
		isDisconnect = false;
	}
	
}
