package com.baidu.router.io.model;

/**
 * Download link and duration of one video file.
 */
public class VideoFileMetas {
    public String path;
    public String dlink;
    public int duration;

    @Override
    public String toString() {
        return path + " " + dlink + " " + duration;
    }
}
