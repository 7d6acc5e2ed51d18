/*
 * Preloads the track after the current one in a second MediaPlayer, so MultiPlayer can switch to
 * it without a fresh load. setDataSourceAsync sets the source on a background thread and, when
 * asked to play, starts an asynchronous prepare. onPrepared then starts the player muted and
 * pauses it about 10 ms later, leaving it loaded and ready. MultiPlayer reads the public flags
 * percent, isPrepared, prepareAsync, mIsInitialized and isErr directly when it decides whether to
 * adopt this player.
 */
package com.priviren.xcloud.widget.broadcast;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;

import com.priviren.xcloud.domain.MediaFile;

class BufferMediaPlayer extends MediaPlayer implements OnBufferingUpdateListener, OnCompletionListener, OnPreparedListener, OnErrorListener  {

	public BufferMediaPlayer(MusicUtils musicUtils) {
		super();
		this.musicUtils = musicUtils;
	}

	public int percent;
	
	final MusicUtils musicUtils;
	
	Thread thread;
	
	public boolean mIsInitialized = false;
	
	public boolean isPrepared = false;
	
	public boolean prepareAsync = false;
	
	public boolean isErr = false;
	
	MediaFile file;
	
	public MediaFile getFile() {
		return file;
	}
	
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		this.percent = percent;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		// A completion at position zero before preparation finished means the load failed. It is
		// reported through onError as MEDIA_ERROR_SERVER_DIED.
		if(mp.getCurrentPosition() <= 0){
			if(!isPrepared){
				onError(this, MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
			}
		}
	}
	
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		boolean result = true;
		// Only MEDIA_ERROR_SERVER_DIED, which this class also posts for a failed load, is
		// handled: the player is released and isErr keeps MultiPlayer from adopting it. Other
		// codes return false.
		if(what == MediaPlayer.MEDIA_ERROR_SERVER_DIED){
			release();
			isErr = true;
		}else{
			result = false;
		}
		return result;
	}
	
	@Override
	public void onPrepared(MediaPlayer mp) {
		isPrepared = true;
		// Starting muted and pausing 10 ms later primes the player, and MultiPlayer later seeks
		// back to 0 and restores full volume. The pause is inside a catch because the player may
		// have been released by then.
		setVolume(0.0f, 0.0f);
		start();
		musicUtils.handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					if(isPlaying()){
						pause();
					}
				} catch (Exception e) {
				}
			}
		}, 10);
	}
	
	public void setDataSourceAsync(final MediaFile file, final boolean isplay) {
		this.file = file;
		percent = 0;
		// Local files need no network buffering, so they count as fully buffered (100). A nonzero
		// percent is one of MultiPlayer's conditions for reusing this player.
		if(!file.isRemotePath()){
			percent = 100;
		}
		isPrepared = false;
		prepareAsync = false;
		try {
			if (thread != null)
				thread.interrupt();
			thread = null;
		} catch (Exception e) {
		}

		thread = new Thread() {
			@Override
			public void run() {
				try {
					setDataSource(file.getPlayPath());
					setAudioStreamType(AudioManager.STREAM_MUSIC);
					setOnPreparedListener(BufferMediaPlayer.this);
					
					if(isplay){
						prepareAsync = true;
						prepareAsync();
					}
				} catch (Exception ex) {

					mIsInitialized = false;
					BufferMediaPlayer.this.onError(BufferMediaPlayer.this, MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
					
					return;
				}
				mIsInitialized = true;
				setOnErrorListener(BufferMediaPlayer.this);
				setOnCompletionListener(BufferMediaPlayer.this);
				setOnBufferingUpdateListener(BufferMediaPlayer.this);
			}
		};
		thread.start();

	}

}
