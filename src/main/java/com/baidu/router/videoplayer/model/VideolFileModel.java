/*
 * Adds playback metadata to VideoFileWrapper: duration and last-played position, title, subtitle
 * URL and mime type, an integer model that selects the play operation, and the ids that the DLNA
 * presenter packs into its metadata title.
 */
package com.baidu.router.videoplayer.model;

public class VideolFileModel extends VideoFileWrapper {

    /**
     * Units depend on the writer: VideoPlayerPresenter stores the player core's values,
     * DlnaControlerPresenter stores whole seconds parsed from the renderer's strings; the same
     * holds for lastPlayed.
     */
    private int duration;
    private int lastPlayed;
    private String title;
    private String fsid;
    private String extraId;
    private String extraKey;
    /**
     * Passed to PlayOperationFactory.getVideoPlayOperation to choose the IPlayOperation for this
     * file.
     */
    private int model;
    /**
     * Null or empty means VideoPlayerPresenter loads no subtitle.
     */
    private String subUrl;
    private String subMimeType;

    public int getDuration() {
        return duration;
    }

    public String getExtraId() {
        return extraId;
    }

    public String getExtraKey() {
        return extraKey;
    }

    public String getFsid() {
        return fsid;
    }

    public int getLastPlayed() {
        return lastPlayed;
    }

    public int getModel() {
        return model;
    }

    public String getSubMimeType() {
        return subMimeType;
    }

    public String getSubUrl() {
        return subUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setExtraId(String extraId) {
        this.extraId = extraId;
    }

    public void setExtraKey(String extraKey) {
        this.extraKey = extraKey;
    }

    public void setFsid(String fsid) {
        this.fsid = fsid;
    }

    public void setLastPlayed(int lastPlayed) {
        this.lastPlayed = lastPlayed;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public void setSubMimeType(String subMimeType) {
        this.subMimeType = subMimeType;
    }

    public void setSubUrl(String subUrl) {
        this.subUrl = subUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
