/*
 * Wraps the active MediaPlayer for MusicUtils: it loads a track on a background thread and routes
 * the prepared, completion, buffering and error callbacks back to MusicUtils. When the current
 * track reports full buffering, bufferNext starts a BufferMediaPlayer on the following track. The
 * next setDataSourceAsync adopts that player if it holds the same file, has a positive duration, a
 * nonzero percent and no error, and otherwise releases it. The loader thread and the player
 * callbacks write isPrepared, prepareAsync and mIsInitialized, and MusicUtils reads them.
 * setDataSourceAsync must run before start, which either starts an already preparing player or
 * begins preparing it.
 */
package com.priviren.xcloud.widget.broadcast;

import android.app.PendingIntent;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;

import com.priviren.xcloud.R;
import com.priviren.xcloud.domain.MediaFile;
import com.priviren.xcloud.type.NetworkType;

class MultiPlayer {
	MediaPlayer mMediaPlayer;
	
	int percent;
	
	MediaFile file;
	
	boolean isplay;
	
	final MusicUtils musicUtils;
	
	boolean mIsInitialized, isPrepared, prepareAsync, isBufferMedia;
	
	Thread thread;
	
	BufferMediaPlayer bufferMediaPlayer;

	public MultiPlayer(MusicUtils musicUtils) {
		this.musicUtils = musicUtils;
		mIsInitialized = false;
		isPrepared = false;
		prepareAsync = false;
		isBufferMedia = false;
	}
	
	public long duration() {
		// Both duration and position return -1 until preparedlistener or errorlistener sets
		// isPrepared, so an unprepared player is never asked for its timing.
		if (mMediaPlayer != null && isPrepared) {
			return mMediaPlayer.getDuration();
		}
		return -1;
	}
	
	public MediaFile getPlayfile() {
		return file;
	}

	public boolean isInitialized() {
		return mIsInitialized;
	}
	
	public boolean isPrepared() {
		return isPrepared;
	}
	
	public void pause() {
		try {
			if (mMediaPlayer != null) {
				mMediaPlayer.pause();
			}
		} catch (Exception e) {
		}
		
		
	}
	
	public int percent(){
		return percent;
	}
	
	public long position() {
		if (mMediaPlayer != null && isPrepared) {
			return mMediaPlayer.getCurrentPosition();
		}
		return -1;
	}
	
	public void release() {

		// The buffered player is released here only when it has not been adopted. If it is the
		// active player, releaseMediaPlayer below releases it as mMediaPlayer.
		if (bufferMediaPlayer != null && bufferMediaPlayer != mMediaPlayer) {
			bufferMediaPlayer.release();
			bufferMediaPlayer = null;
		}
		releaseMediaPlayer();
	}
	
	public long seek(long whereto) {
		if (mMediaPlayer != null) {
			// The position is passed to MediaPlayer as int milliseconds, and the requested value
			// is returned unchanged.
			mMediaPlayer.seekTo((int) whereto);
		}
		return whereto;
	}
	
	private void releaseMediaPlayer() {
		if (mMediaPlayer != null) {
			try {
				// Pausing first silences output at once. The release itself runs on its own thread
				// using the local copy, so mMediaPlayer can be cleared immediately for the next
				// load.
				mMediaPlayer.pause();
				if(bufferMediaPlayer != null){
					bufferMediaPlayer.pause();
				}
			} catch (Exception e) {
			}
			
			final MediaPlayer tempPlayer = mMediaPlayer;
			new Thread(){
				@Override
				public void run() {
					tempPlayer.release();
				}
			}.start();
			mMediaPlayer = null;
		}
	}
	
	/**
	 * 取消延迟执行的下一首
	 */
	void removeNext() {
		// play(int) calls this first, and errorlistener calls it before rescheduling, so an
		// explicit track change cancels a skip that errorlistener scheduled.
		musicUtils.handler.removeCallbacks(next);
	}
	
	Runnable timeoutRun = new Runnable() {
		
		@Override
		public void run() {
		}
	};
	
	public void bufferNext(boolean isplay){
		// In random mode the next pick is made here and stored in randomIndex, so MusicUtils.next
		// later plays the track that was buffered. Nothing is buffered when random returns -1.
		if (musicUtils.playMode == MusicUtils.MODE_RANDOM) {
			musicUtils.randomIndex = musicUtils.random();
			if (musicUtils.randomIndex == musicUtils.playList.size() || musicUtils.randomIndex == -1) {
				return;
			}

		}else{
			// In other modes the entry after the current file is buffered. Nothing is buffered if
			// the file is not queued or is last, e.g. with 3 entries and the file at index 2,
			// index becomes 3 == size and the method returns.
			int index = musicUtils.playList.indexOf(file);
			if(index == -1){
				return ;
			}
			index++;
			if(index == musicUtils.playList.size()){
				return ;
			}
		}
		
		
		if (musicUtils.playMode == MusicUtils.MODE_RANDOM) {
			
			bufferMediaPlayer = new BufferMediaPlayer(musicUtils);
			bufferMediaPlayer.setDataSourceAsync(musicUtils.playList.get(musicUtils.randomIndex), isplay);
			
		} else {
			int index = musicUtils.playList.indexOf(file) + 1 ;
			bufferMediaPlayer = new BufferMediaPlayer(musicUtils);
			bufferMediaPlayer.setDataSourceAsync(musicUtils.playList.get(index), isplay);
		}

	}

	OnInfoListener infolistener = new OnInfoListener() {

	    public boolean onInfo(MediaPlayer mp, int what, int extra) {
	        return false;
	    }
	};
	
	OnBufferingUpdateListener bufferlistener = new OnBufferingUpdateListener() {
		@Override
		public void onBufferingUpdate(MediaPlayer mp, final int percent) {
			MultiPlayer.this.percent = percent;
			// At 100 percent the current track is fully buffered, so the next one starts loading.
			// The listener is then removed so this happens once per track.
			if (percent >= 100) {
				bufferNext(isplay);
				if(mMediaPlayer != null)
					mMediaPlayer.setOnBufferingUpdateListener(null);
			}
		}
	};
	
	OnCompletionListener completionlistener = new OnCompletionListener() {

		@Override
		public void onCompletion(MediaPlayer mediaplayer) {
			// A completion at position zero before preparation finished is a failed load. It
			// becomes a SERVER_DIED error instead of a track advance.
			if(mediaplayer.getCurrentPosition() <= 0){
				if (!isPrepared) {
					errorlistener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
				}
				return;
			}
			
			// Loop-one rewinds and replays the track, and random mode advances with next(). In
			// MODE_NEXT at the last index playback stops and the notification button switches back
			// to a play action. Every other case advances with next().
			if (musicUtils.playMode == MusicUtils.MODE_LOOP_ONE) {
				seek(0);
				musicUtils.play();
			} else if (musicUtils.playMode == MusicUtils.MODE_RANDOM) {
				musicUtils.next();
			}else if(musicUtils.playIndex == (musicUtils.playList.size() - 1) && musicUtils.playMode == MusicUtils.MODE_NEXT){
				musicUtils.mIsSupposedToBePlaying = false;
				musicUtils.notifyChange(MusicUtils.PLAY_STATE_CHANGED);
				musicUtils.notification.contentView.setOnClickPendingIntent(R.id.btnplay,PendingIntent.getBroadcast(musicUtils.context, 0, new Intent(MusicUtils.PLAY_BACK_PLAY), 0));
				musicUtils.notification.contentView.setImageViewResource(R.id.btnplay, R.drawable.notification_music_play);
	            musicUtils.notificationManager.notify(MusicUtils.NOTIFICATION_ID, musicUtils.notification);
			} else {
				musicUtils.next();
			}
			
			musicUtils.notifyChange(MusicUtils.PLAY_BACK_COMPLETE);
		}
	};
	
	OnPreparedListener preparedlistener = new OnPreparedListener() {

		@Override
		public void onPrepared(MediaPlayer mediaplayer) {
			isPrepared = true;
			
			// Playback begins only while the user still wants it. musicUtils.play() reaches
			// start(), which starts the player because prepareAsync was set when preparing began.
			if (musicUtils.isPlaying())
				musicUtils.play();
			
			musicUtils.notifyChange(MusicUtils.PLAY_BACK_OPEN_COMPLETE);
		}
	};

	OnErrorListener errorlistener = new OnErrorListener() {

		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			boolean result = true;
			
			// MEDIA_ERROR_SERVER_DIED, which this class also posts for a failed load, marks the
			// file failed so the next play() reloads it.
			if(what == MediaPlayer.MEDIA_ERROR_SERVER_DIED){
				isPrepared = true;
				file.setErr(true);
				mIsInitialized = false;

				musicUtils.notifyChange(MusicUtils.PLAY_BACK_ERR);

				// At the end of the list in MODE_NEXT playback stops, just as it does on
				// completion. Otherwise the next track is tried after 2000 ms, replacing any skip
				// already scheduled.
				if(musicUtils.playIndex == (musicUtils.playList.size() - 1) && musicUtils.playMode == MusicUtils.MODE_NEXT){
					musicUtils.mIsSupposedToBePlaying = false;
					musicUtils.notifyChange(MusicUtils.PLAY_STATE_CHANGED);
					musicUtils.notification.contentView.setOnClickPendingIntent(R.id.btnplay,PendingIntent.getBroadcast(musicUtils.context, 0, new Intent(MusicUtils.PLAY_BACK_PLAY), 0));
					musicUtils.notification.contentView.setImageViewResource(R.id.btnplay, R.drawable.notification_music_play);
		            musicUtils.notificationManager.notify(MusicUtils.NOTIFICATION_ID, musicUtils.notification);
				}else{
					removeNext();
					musicUtils.handler.postDelayed(next, 2000);
				}
				
			}else{
				result = false;
			}

			return result;
		}
	};
	
	Runnable next = new Runnable() {

		@Override
		public void run() {
			musicUtils.next();
		}
	};
	
	public void setDataSourceAsync(final MediaFile file, final boolean isplay) {
		// The previous file loses its playing mark, and the new one is marked playing with its
		// error flag cleared before loading.
		if(this.file != null){
			this.file.setPlay(false);
		}
		
		this.isplay = isplay;
		this.file = file;
		this.file.setPlay(true);
		this.file.setErr(false);
		percent = 0;
		
		if(!file.isRemotePath()){
			percent = 100;
		}
		isPrepared = false;
		prepareAsync = false;
		
		// The outgoing player is released, and any buffered player paused, before a candidate for
		// reuse is chosen.
		releaseMediaPlayer();
		
		isBufferMedia = false;
		if(bufferMediaPlayer != null){
			boolean isHasDuration = false;
			try {
				// getDuration on a player that is not ready may throw, so the call is wrapped and
				// a failure counts as no duration.
				if(bufferMediaPlayer.getDuration()>0){
					isHasDuration = true;
				}
			} catch (Exception e) {
			}
			// Reuse requires the very same MediaFile object, no error, a positive duration and
			// some buffering. For example, a player buffered for the next entry is adopted when
			// playback moves to exactly that entry, and released when the user jumps elsewhere.
			if(file == bufferMediaPlayer.getFile() && !bufferMediaPlayer.isErr && isHasDuration && bufferMediaPlayer.percent != 0){
				isBufferMedia = true;
				mMediaPlayer = bufferMediaPlayer;
			}else{
				bufferMediaPlayer.release();
				bufferMediaPlayer = null;
			}
		}
		
		if (mMediaPlayer == null) {
			mMediaPlayer = new MediaPlayer();
		}

		try {
			// Interrupting only signals the previous loader thread, which may still finish. Its
			// catch block therefore checks that its player is still current before reporting.
			if (thread != null)
				thread.interrupt();
			thread = null;
		} catch (Exception e) {
		}

		// The loader captures this player in a local, so a later setDataSourceAsync that replaces
		// mMediaPlayer does not redirect this thread's calls.
		final MediaPlayer player = mMediaPlayer;
		thread = new Thread() {
			@Override
			public void run() {
				try {
					if(!isBufferMedia){
						player.setDataSource(file
								.getPlayPath());
						player.setAudioStreamType(AudioManager.STREAM_MUSIC);
					}else{
						// An adopted player passes its flags over. If it is already prepared, it
						// is rewound, set to full volume and started through start(), where the
						// copied prepareAsync selects starting over preparing.
						percent = bufferMediaPlayer.percent;
						mIsInitialized = bufferMediaPlayer.mIsInitialized;
						prepareAsync = bufferMediaPlayer.prepareAsync;
						isPrepared = bufferMediaPlayer.isPrepared;
						if(isPrepared){
							if(bufferMediaPlayer.isPlaying()){
								bufferMediaPlayer.pause();
							}
							bufferMediaPlayer.seekTo(0);
							bufferMediaPlayer.setVolume(1.0f, 1.0f);
							MultiPlayer.this.start();
							musicUtils.notifyChange(MusicUtils.PLAY_BACK_OPEN_COMPLETE);
						}
					}
					
					player.setOnPreparedListener(preparedlistener);

					// A fresh player prepares here only when isplay is true. Otherwise preparation
					// waits for start() to find Wi-Fi or the Wi-Fi-only setting turned off.
					if(isplay && !isBufferMedia){
						prepareAsync = true;
						player.prepareAsync();
					}
				} catch (Exception ex) {
					// A newer setup has released this player; the current track did not fail.
					if (player != mMediaPlayer) {
						return;
					}
					mIsInitialized = false;
					errorlistener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
					
					return;
				}
				// For an adopted player, mIsInitialized was already copied above, so it stays as
				// copied.
				if(!isBufferMedia){
					mIsInitialized = true;
				}
				
				// These listeners replace the ones an adopted player set on itself, so from now on
				// its buffering, completion and error events drive the current track.
				player.setOnErrorListener(errorlistener);
				player.setOnCompletionListener(completionlistener);
				player.setOnBufferingUpdateListener(bufferlistener);
				player.setOnInfoListener(infolistener);
				
				// A buffered player that had already failed is reported as an error for the
				// current track.
				if(isBufferMedia && bufferMediaPlayer.isErr){
					errorlistener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
				}
			}
		};
		thread.start();

	}
	
	public void setVolume(float vol) {
		if (mMediaPlayer != null) {
			mMediaPlayer.setVolume(vol, vol);
		}
	}
	
	public boolean start() {
		boolean result = true;
		try {
			if (mMediaPlayer != null) {
				// A player whose prepare already began is started directly. Otherwise it is
				// prepared now, but only on Wi-Fi or when Wi-Fi-only is off, and preparedlistener
				// resumes playback later. The method returns false when there is no player or a
				// call throws.
				if (prepareAsync) {
					mMediaPlayer.start();
				} else if(musicUtils.global.getNetworkType() == NetworkType.NETWORK_TYPE_WIFI || !musicUtils.global.isOnlyWifi()){
					prepareAsync = true;
					mMediaPlayer.prepareAsync();
				}
			} else {
				result = false;
			}
		} catch (Exception e) {
			result = false;
		}

		return result;
	}
	
	public void stop() {

		// Same as release, except that mIsInitialized is also cleared.
		if (bufferMediaPlayer != null && bufferMediaPlayer != mMediaPlayer) {
			bufferMediaPlayer.release();
			bufferMediaPlayer = null;
		}
		releaseMediaPlayer();
		mIsInitialized = false;
	}
}
