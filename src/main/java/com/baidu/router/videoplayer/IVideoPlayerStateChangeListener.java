/*
 * Receives playback state changes: loading start and end, with or without text, a refused start,
 * prepare, completion with a lock-release flag, seek completion, errors, info codes and fetched
 * file info.
 */
package com.baidu.router.videoplayer;

import com.baidu.router.videoplayer.model.VideolFileModel;

public interface IVideoPlayerStateChangeListener {
    
    public void onLoadingStartWithText(String text);
	
	public void onLoadingStart();
	
	public void onLoadingEnd();
	
	public void onStartForbid();
	
	public void onPrepared();
	
	public void onCompletion(boolean releaseLock);
	
	public void onSeekComplete();
	
	public void onErrorCompletion(int errorCode);
	
	public void onInfo(int what, int extra);

    public void onGetVideoFileInfo(VideolFileModel mFileModel);
}
