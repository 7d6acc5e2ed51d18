package com.baidu.router.ui.component.cloudtv.page;

/**
 * Gson target for one entry of the page API response list.
 */
public class BaiduCloudTVData$Movie {
    public String name; // 电影名称
    public BaiduCloudTVData$Page[] pages; // 剧集
    public int sv;
}
