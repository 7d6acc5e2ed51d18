package com.baidu.router.ui.component.cloudtv.page;

/**
 * One episode; its link is matched case-insensitively against the clicked URL.
 */
public class BaiduCloudTVData$Page { // 剧集
    public String ep;
    public String link; // 地址
    public String sniffer;
    public String st;
    public String title; // 标题
}
