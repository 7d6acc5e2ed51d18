package com.baidu.router.ui.component.cloudtv.page;

/**
 * Gson target of the sniffer response; only video_source_url is read here.
 */
public class BaiduCloudTVData$VideoSource {
    public String from;
    public int mt;
    public String notice;
    public String video_source_url;
    public int vwidth;
}
