/*
 * Implements the playback service over a queue of MediaFile entries: it drives one MultiPlayer and
 * mirrors its state in an ongoing notification and in broadcasts. The object registers itself as a
 * receiver for the play, pause, next, prev and stop actions, so notification buttons and device
 * connect or disconnect events all come back through onReceive. play(int) selects and loads an
 * entry, play() starts or resumes the current one, and next and prev choose an index according to
 * playMode, skipping directories. MultiPlayer reads and writes the package-visible fields
 * directly. Delayed work is posted to handler, which belongs to the looper of the thread that
 * constructs this object.
 */
package com.priviren.xcloud.widget.broadcast;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.priviren.xcloud.Global;
import com.priviren.xcloud.R;
import com.priviren.xcloud.domain.Device;
import com.priviren.xcloud.domain.MediaFile;
import com.priviren.xcloud.domain.Setting;
import com.priviren.xcloud.interfaces.IMediaPlaybackService;
import com.priviren.xcloud.interfaces.OnDeviceConnectChangedListener;
import com.priviren.xcloud.interfaces.OnSettingChangeListener;
import com.priviren.xcloud.type.NetworkType;
import com.priviren.xcloud.util.SystemUtil;
import com.priviren.xcloud.widget.expand.XToast;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * 音乐播放接口实现
 *
 */
public class MusicUtils extends BroadcastReceiver implements
		IMediaPlaybackService, OnDeviceConnectChangedListener, OnSettingChangeListener {

	public static final String PLAY_META_CHANGED = "com.priviren.music.metachanged";
	public static final String PLAY_BACK_COMPLETE = "com.priviren.music.playbackcomplete";
	public static final String PLAY_BACK_OPEN_COMPLETE = "com.priviren.music.asyncopencomplete";
	public static final String PLAY_STATE_CHANGED = "com.android.music.playstatechanged";
	public static final String PLAY_BACK_ERR = "com.priviren.music.playbackerr";
	
	public static final String PLAY_BACK_STOP = "com.priviren.music.stop";
	public static final String PLAY_BACK_PLAY = "com.priviren.music.play";
	public static final String PLAY_BACK_PAUSE = "com.priviren.music.pause";
	public static final String PLAY_BACK_NEXT = "com.priviren.music.next";
	public static final String PLAY_BACK_PREV = "com.priviren.music.prev";
	
	public static final int MODE_LOOP_ALL = 0;
	public static final int MODE_LOOP_ONE = 1;
	public static final int MODE_NEXT = 2;
	public static final int MODE_RANDOM = 3;
	
	/**
	 * The queue may hold directory entries. play(int) refuses them, and next, prev and random skip
	 * them.
	 */
	ArrayList<MediaFile> playList = new ArrayList<MediaFile>();
	
	int playMode;

	/**
	 * -1 means nothing is selected: initially, after enqueue with clearing, and after stop.
	 */
	int playIndex = -1;
	Context context;
	
	/**
	 * Records what the user asked for, not the player's state. isPlaying() returns it, and
	 * preparedlistener starts playback only while it is true.
	 */
	boolean mIsSupposedToBePlaying;
	private MultiPlayer mPlayer;
	
	/**
	 * Holds the random pick made when the next track was buffered, so next() plays that buffered
	 * track. -1 means there is no pick.
	 */
	int randomIndex = -1;
	
	/**
	 * Notification id; MultiPlayer posts under it too.
	 */
	static final int NOTIFICATION_ID = 100;
	private String curPath;
	
	Handler handler = new Handler();
	
	private static StringBuilder sFormatBuilder = new StringBuilder();
	
	private static Formatter mFormatter = new Formatter(sFormatBuilder,
			Locale.getDefault());
	
	private boolean isStop;
	
	private boolean isLocalMusic = true;
	
	Global global = Global.getInstance();
	
	public MusicUtils(Context context) {
		global.registerOnSettingChangeListener(this);
		global.registerOnDeviceConnectChangedListener(this);
		
		this.context = context;
		mPlayer = new MultiPlayer(this);
		
		playMode = MODE_NEXT;
		
		IntentFilter commandFilter = new IntentFilter();
        commandFilter.addAction(PLAY_BACK_STOP);
        commandFilter.addAction(PLAY_BACK_PLAY);
        commandFilter.addAction(PLAY_BACK_PAUSE);
        commandFilter.addAction(PLAY_BACK_NEXT);
        commandFilter.addAction(PLAY_BACK_PREV);
        context.registerReceiver(this, commandFilter);
        
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		// FLAG_ONGOING_EVENT keeps the notification from being swiped away while the player
		// exists.
		notification = new Notification(R.drawable.icon_notification, context.getResources().getString(R.string.music_play_title), System.currentTimeMillis());
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.music_play_notification_layout);
        // Below Honeycomb the next and play buttons are hidden.
        if(SystemUtil.getSystemVersionCode() < Build.VERSION_CODES.HONEYCOMB){
        	remoteViews.setViewVisibility(R.id.next, View.GONE);
        	remoteViews.setViewVisibility(R.id.btnplay, View.GONE);
        }
        // The next button broadcasts PLAY_BACK_NEXT, which this receiver handles. play and pause
        // set the play button's intent later.
        remoteViews.setOnClickPendingIntent(R.id.next, PendingIntent.getBroadcast(context, 0, new Intent(PLAY_BACK_NEXT), 0));
        notification.contentView = remoteViews;
	}
	
	public static String makeTimeString(long millisecs) {
		String durationformat = "%02d:%02d";
		
		// Whole seconds are split into hours, minutes and seconds, and the hour field appears only
		// when nonzero. For example, 3,725,000 ms gives 3725 s, that is 1 h, 2 min and 5 s, and
		// "1:02:05", while 125,000 ms gives "02:05".
		int seconds = (int) ((millisecs / 1000));
		int minutes = seconds / 60 % 60;
		int hours = seconds / 3600;
		seconds = seconds % 60;
		// The shared builder is emptied so the formatter returns only this call's text.
		sFormatBuilder.setLength(0);
		String TimeString;
		if (hours > 0) {
			TimeString = mFormatter.format("%d:%02d:%02d", hours,
					minutes, seconds).toString();
		} else {
			TimeString = mFormatter.format(durationformat,
					minutes, seconds).toString();
		}
		return TimeString;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
        if (action.equals(PLAY_BACK_PAUSE)) {
        	pause();
        }else if (action.equals(PLAY_BACK_PLAY)) {
        	play();
        }else if (action.equals(PLAY_BACK_NEXT)) {
        	next();
        }else if(action.equals(PLAY_BACK_PREV)){
        	prev();
        }else if(action.equals(PLAY_BACK_STOP)){
        	stop();
        }
	}
	
	NotificationManager notificationManager;
	Notification notification; 
	
	/**
	 * 通知
	 * */
	final void notifyChange(String what) {
		Intent intent = new Intent(what);
		context.sendBroadcast(intent);
	}
	
	final int random() {
		int num;

		// With at least two entries, it draws indexes until one differs from playIndex and is not
		// a directory. It stops after 16 draws and returns the last draw even if that draw fails
		// the tests. With fewer than two entries it returns -1.
		if (playList.size() >= 2) {
			int count = 0;
			Random random = new Random();

			do {
				num = random.nextInt(playList.size());
				count++;
				if (count > 15) {
					break;
				}
			} while (playIndex == num
					|| playList.get(num).isDirectory());

		} else {
			num = -1;
		}

		return num;
	}
	
	public void destroy() {
		// Undoes the constructor's listener and receiver registrations, removes the notification
		// and releases both players.
		global.unregisterOnSettingChangeListener(this);
		global.unregisterOnDeviceConnectChangedListener(this);
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notificationManager.cancel(NOTIFICATION_ID);
		mPlayer.release();
		context.unregisterReceiver(this);
		System.gc();
	}
	
	@Override
	public long duration() {
		return mPlayer.duration();
	}
	
	@Override
	public void enqueue(List<MediaFile> list, boolean isClearQueue) {
		boolean isHas = false;
		// A null list is treated as empty.
		if (list == null)
			list = new ArrayList<MediaFile>();
		// Clearing replaces the whole queue and forgets the current and random positions.
		// Appending adds only files whose play path is not already queued, comparing path by path.
		if (isClearQueue) {
			randomIndex = -1;
			playIndex = -1;
			playList.clear();
			playList.addAll(list);
		} else {
			for (int i = 0; i < list.size(); i++) {
				MediaFile file = list.get(i);
				isHas = false;
				for (int j = 0; j < playList.size(); j++) {
					MediaFile temp = playList.get(j);
					if (file.getPlayPath().equals(	temp.getPlayPath())) {
						isHas = true;
						break;
					}
				}
				if (!isHas)
					playList.add(file);
			}
		}
	}
	
	public String getCurPath() {
		return curPath;
	}

	public MediaFile getMediaFile() {
		return mPlayer.getPlayfile();
	}
	
	@Override
	public int getMediaPlayMode() {
		return playMode;
	}
	
	@Override
	public ArrayList<MediaFile> getQueue() {
		return playList;
	}
	
	@Override
	public int getQueuePosition() {
		return playIndex;
	}
	
	@Override
	public boolean isPlaying() {
		return mIsSupposedToBePlaying;
	}
	
	@Override
	public boolean isPrepared() {
		return mPlayer.isPrepared();
	}
	
	public boolean isStop() {
		return isStop;
	}
	
	@Override
	public void next() {
		int index = -1;

		// Nothing happens for an empty or single-entry queue. In random mode a stored randomIndex
		// that is in range and not the current entry is used first, then a fresh draw, and
		// sequential stepping is the fallback.
		if (playList != null && !playList.isEmpty() && playList.size() != 1) {
			if (playMode == MODE_RANDOM) {

				if (randomIndex != -1 && randomIndex < playList.size()
						&& randomIndex != playIndex) {
					play(randomIndex);
					return;
				}
				randomIndex = -1;
				int i = random();
				if (i != -1) {
					play(i);
					return;
				}
			}
			index = playIndex;
			int steps = 0;

			// The index steps forward, wraps to 0, skips directories and stops after size steps.
			// For example, with 4 entries, playIndex 3 and entry 0 a directory, the index goes to
			// 0 and then 1, and play(1) runs.
			do {
				index++;
				if (index >= playList.size()) {
					index = 0;
				}
			} while (playList.get(index)
					.isDirectory() && ++steps < playList.size());

			play(index);
		}
	}
	
	@Override
	public void onDeviceConnected(Device device, boolean isJustLocalDevice) {
		// Only for non-local music: a connect that reports isJustLocalDevice resumes playback
		// unless the user stopped, and a disconnect pauses. Both are sent as broadcasts that
		// onReceive handles.
		if(!isLocalMusic && isJustLocalDevice && !isStop()){
			Intent intent = new Intent(PLAY_BACK_PLAY);
			Global.getInstance().getApplicationContext().sendBroadcast(intent);
		}
	}
	
	@Override
	public void onDeviceDisconnect() {
		if(!isLocalMusic){
			Intent intent = new Intent(PLAY_BACK_PAUSE);
			Global.getInstance().getApplicationContext().sendBroadcast(intent);
		}
	}
	
	@Override
	public void onSettingChange(Setting setting) {
		if (global.getNetworkType() != NetworkType.NETWORK_TYPE_WIFI
				&& setting.isOnlyWifi()) {
		}
	}
	
	@Override
	public void pause() {
		if(playList != null && !playList.isEmpty()){
			mIsSupposedToBePlaying = false;
			isStop = false;
			// The player is paused only once it is prepared. Before that, clearing
			// mIsSupposedToBePlaying is enough because preparedlistener checks it.
			if (mPlayer.isPrepared) {
				mPlayer.pause();
			}
			notifyChange(PLAY_STATE_CHANGED);
			notification.contentView.setOnClickPendingIntent(R.id.btnplay,PendingIntent.getBroadcast(context, 0, new Intent(PLAY_BACK_PLAY), 0));
            notification.contentView.setImageViewResource(R.id.btnplay, R.drawable.notification_music_play);
			notificationManager.notify(NOTIFICATION_ID, notification);
		}
	}
	
	@Override
	public int percent() {
		return mPlayer.percent();
	}
	
	@Override
	public void play() {
		
		if(playList != null && !playList.isEmpty()){
			// With no selection, the first entry is loaded through play(0).
			if (playIndex == -1) {
				play(0);
			}

			// playIndex is reset to -1 first so that play(index) skips its toggle branch and
			// reloads the failed file.
			if (mPlayer.getPlayfile().isErr()) {
				int index = playIndex;
				playIndex = -1;
				play(index);
				return;
			}

			// The intent is set before starting, so a player still preparing begins as soon as
			// preparedlistener fires.
			mIsSupposedToBePlaying = true;
			if (mPlayer.isPrepared && !mPlayer.start()) {
				play(playIndex);
			} else {
				notifyChange(PLAY_STATE_CHANGED);
				notification.contentView.setOnClickPendingIntent(R.id.btnplay,PendingIntent.getBroadcast(context, 0, new Intent(PLAY_BACK_PAUSE), 0));
	            notification.contentView.setImageViewResource(R.id.btnplay, R.drawable.notification_music_pause);
				notificationManager.notify(NOTIFICATION_ID, notification);
			}
		}
	}
	
	@Override
	public void play(int index) {
		if(playList != null && !playList.isEmpty()){
			// A skip scheduled after an error is cancelled so it cannot override this choice.
			mPlayer.removeNext();

			// Choosing the current index toggles between pause and play instead of reloading.
			if (index == playIndex) {
				if (isPlaying()) {
					pause();
				} else {
					play();
				}
				return;
			}

			// An out-of-range index throws here and is ignored, and a directory entry is ignored
			// too.
			try {
				if (playList.get(index)
						.isDirectory()) {
					return;
				}
			} catch (Exception e) {
				return;
			}

			playIndex = index;

			mIsSupposedToBePlaying = true;
			isStop = false;
			MediaFile file = playList.get(index);
			if (file.isDirectory()) {
				next();
			} else {
				boolean isUse3G = true;
				// For a remote file off Wi-Fi with the Wi-Fi-only setting on, the user is told and
				// the file loads without preparing. MultiPlayer.start prepares it once its network
				// check passes.
				if(file.isRemotePath() && global.getNetworkType() != NetworkType.NETWORK_TYPE_WIFI && global.isOnlyWifi()){
					XToast.showToast(R.string.music_play_err_noly_wifi, Toast.LENGTH_SHORT);
					isUse3G = false;
				}
				
				mPlayer.setDataSourceAsync(file, isUse3G);
				notifyChange(PLAY_META_CHANGED);
				notifyChange(PLAY_STATE_CHANGED);
				notification.contentView.setImageViewResource(R.id.btnplay, R.drawable.notification_music_pause);
	            notification.contentView.setTextViewText(R.id.musicName, playList.get(playIndex).getMusicName());
	            notification.contentView.setOnClickPendingIntent(R.id.btnplay,PendingIntent.getBroadcast(context, 0, new Intent(PLAY_BACK_PAUSE), 0));
				notificationManager.notify(NOTIFICATION_ID, notification);
			}
		}
	}
	
	@Override
	public long position() {

		return mPlayer.position();
	}
	
	@Override
	public void prev() {
		int index;

		if (playList != null && !playList.isEmpty() && playList.size() != 1) {
			if (playMode == MODE_RANDOM) {

				if (randomIndex != -1 && randomIndex < playList.size()
						&& randomIndex != playIndex) {
					play(randomIndex);
					return;
				}
				int i = random();
				if (i != -1) {
					play(i);
					return;
				}
			}
			index = playIndex;
			int steps = 0;

			// The index steps backward and wraps to the last entry. For example, with 3 entries
			// and playIndex 0 it becomes 2, and directories are skipped as in next.
			do {
				index--;
				if (index <= -1) {
					index = playList.size() - 1;
				}

			} while (playList.get(index)
					.isDirectory() && ++steps < playList.size());

			play(index);
		}
	}
	
	@Override
	public long seek(long pos) {
		return mPlayer.seek(pos);
	}

	public void setActivityClass(Class<? extends Activity> clz, boolean isLocalMusic){
		// Tapping the notification opens clz with a "data" bundle whose "notification" flag is
		// true. FLAG_ACTIVITY_SINGLE_TOP reuses an instance that is already on top.
		Intent localMusicIntent = new Intent(context, clz);
		Bundle b = new Bundle();
		b.putBoolean("notification", true);
		localMusicIntent.putExtra("data", b);
		localMusicIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		notification.contentIntent = PendingIntent.getActivity(context, 0, localMusicIntent, 0);
		notificationManager.notify(NOTIFICATION_ID, notification);
		// Decides whether device connect and disconnect events resume and pause playback.
		this.isLocalMusic = isLocalMusic;
	}
	
	public void setCurPath(String curPath) {
		this.curPath = curPath;
	}
	
	@Override
	public void setMediaPlayMode(int mode) {
		// A pending random pick is dropped so that a mode change does not replay a pick made under
		// the old mode.
		randomIndex = -1;
		playMode = mode;
	}
	
	public void setPlayingMediaFile(MediaFile file) {
		if(mPlayer.file != null){
			mPlayer.file.setPlay(false);
		}
		
		// Marks the file as current without loading it. playIndex becomes -1 when the file is not
		// in the queue.
		mPlayer.file = file;
		playIndex = playList.indexOf(file);
	}
	
	@Override
	public void setQueuePosition(int val) {
		playIndex = val;
	}
	
	@Override
	public void stop() {

		if (mPlayer != null) {
			mPlayer.stop();
		}
		
		if(mPlayer.file != null){
			mPlayer.file.setPlay(false);
		}
		
		setCurPath(null);
		
		playIndex = -1;
		mIsSupposedToBePlaying = false;
		// isStop keeps onDeviceConnected from resuming playback, and the notification is cancelled
		// rather than updated.
		isStop = true;
		notifyChange(PLAY_STATE_CHANGED);
		notificationManager.cancel(NOTIFICATION_ID);
	}

}
