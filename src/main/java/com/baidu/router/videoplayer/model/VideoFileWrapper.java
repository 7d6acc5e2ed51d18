/*
 * Serializable holder for one video's file name and server path plus two playable variants, an
 * original and a smooth one, each with its own path and mime type.
 */
package com.baidu.router.videoplayer.model;

import java.io.Serializable;

public class VideoFileWrapper implements Serializable {

    private String fileName;

    /**
     * All of these start null until set; the presenters pick the smooth or original pair by
     * quality mode, and VideoPlayerPresenter treats a null or empty mime type as unsupported and
     * uses BVideoPlayer.
     */
    private String serverPath = null;
    private String originPath = null;
    private String originMimeType = null;
    private String smoothPath = null;
    private String smoothMimeType = null;

    public String getFileName() {
        return fileName;
    }

    public String getOriginMimeType() {
        return originMimeType;
    }

    public String getOriginPath() {
        return originPath;
    }

    public String getServerPath() {
        return serverPath;
    }

    public String getSmoothMimeType() {
        return smoothMimeType;
    }

    public String getSmoothPath() {
        return smoothPath;
    }

    public void setFileName(String name) {
        fileName = name;
    }

    public void setOriginMimeType(String originMimeType) {
        this.originMimeType = originMimeType;
    }

    public void setOriginPath(String originPath) {
        this.originPath = originPath;
    }

    public void setServerPath(String serverPath) {
        this.serverPath = serverPath;
    }

    public void setSmoothMimeType(String smoothMimeType) {
        this.smoothMimeType = smoothMimeType;
    }

    public void setSmoothPath(String smoothPath) {
        this.smoothPath = smoothPath;
    }

}
