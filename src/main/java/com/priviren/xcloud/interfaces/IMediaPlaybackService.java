/*
 * Controls a playback queue of MediaFile items. enqueue fills the queue, optionally clearing it
 * first, while play, pause, stop, next, prev and seek move through it; the remaining methods
 * report playback state.
 */
package com.priviren.xcloud.interfaces;

import com.priviren.xcloud.domain.MediaFile;

import java.util.ArrayList;
import java.util.List;

public interface IMediaPlaybackService {
	long duration();

	void enqueue(List<MediaFile> list, boolean isClearQueue);

	int getMediaPlayMode();

	ArrayList<MediaFile> getQueue();

	int getQueuePosition();

	boolean isPlaying();

	boolean isPrepared();

	void next();

	void pause();

	int percent();

	void play();

	void play(int index);

	long position();

	void prev();

	long seek(long pos);

	void setMediaPlayMode(int mode);

	void setQueuePosition(int val);

	void stop();
}
