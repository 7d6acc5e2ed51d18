/*
 * Mutable video description with public fields that converts to and from VideoTask. fromVideoTask
 * copies id, name, refer, type and url and derives md5 from the url. toVideoTask copies the same
 * five fields back, so totalSize, md5, dlna, subtitle, title, path and resource type do not reach
 * the task. The copy constructor duplicates every field, and toString serializes the object with
 * Gson.
 */
package com.baidu.router.model;

import com.baidu.router.util.encryption.CryptHelper;
import com.google.gson.Gson;

public class VideoInfo {
    public static final String VIDEO_ID = "video_id";
    public static final String VIDEO_NAME = "video_name";
    public static final String VIDEO_URL = "video_url";
    public static final String VIDEO_REFER = "video_refer";
    public static final String VIDEO_EXTRA = "video_extra";
    public static final String VIDEO_TITLE = "video_title";
    public static final String VIDEO_SUBTITLE = "video_subtitle";
    public static final String VIDEO_SUBTITLE_MIMETYPE = "video_subtitle_mimetype";
    private static final String REFER_TYPE_720P = "&_type=720p";
    private static final String REFER_TYPE_480P = "&_type=480p";
    private static final String REFER_TYPE_DLINK = "&_type=dlink";
    
    private static final String TAG = "VideoInfo";

    /**
     * 从VideoTask转换为VideoInfo
     */
    public static VideoInfo fromVideoTask(VideoTask task) {
    	VideoInfo videoInfo = new VideoInfo();
    	videoInfo.id = task.getVideoId();
    	videoInfo.name = task.getName();
    	videoInfo.refer = task.getRefer();
    	videoInfo.type = task.getVideoType();
    	videoInfo.url = task.getUrl();
    	// md5 is derived rather than copied: it hashes the url just read, so two tasks with the
    	// same URL get the same md5.
    	videoInfo.md5 = CryptHelper.md5(videoInfo.url);
    	return videoInfo;
    }
	public String id;

	public String name;

    // int64
	public long totalSize;

	public String url;

	public String md5;

	public int type;

    public String refer;

    public String dlna;

    public String subtitleurl;
    public String subtitlemimetype;
    public String videoTitle;

    public String path;
    public String resourceType;

    public VideoInfo() {}

    /**
     * Copies all thirteen fields, md5 included unchanged. Strings are shared references, which
     * neither object can alter. A null info throws NullPointerException.
     */
    public VideoInfo(VideoInfo info){
        this.id = info.id;
        this.name = info.name;
        this.totalSize = info.totalSize;
        this.url = info.url;
        this.md5 = info.md5;
        this.type = info.type;
        this.refer = info.refer;
        this.dlna = info.dlna;
        this.subtitleurl = info.subtitleurl;
        this.subtitlemimetype = info.subtitlemimetype;
        this.videoTitle = info.videoTitle;
        this.path = info.path;
        this.resourceType = info.resourceType;
    }
    
    /**
     * Only five fields are carried over. The task's speed, state, totalSize and downloadSize keep
     * their default of 0, so its state reads as VideoTask.State.None.
     */
    public VideoTask toVideoTask() {
    	VideoTask task = new VideoTask();
    	task.setVideoId(this.id);
    	task.setVideoType(this.type);
    	task.setUrl(this.url);
    	task.setRefer(this.refer);
    	task.setName(this.name);
    	return task;
    }

	@Override
	public String toString() {
    	// Gson reflects over instance fields and by default leaves out null ones, so unset fields
    	// such as dlna do not appear. A new Gson is built on each call.
    	return new Gson().toJson(this);
	}
}
