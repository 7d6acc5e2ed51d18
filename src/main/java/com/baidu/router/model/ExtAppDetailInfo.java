/*
 * Public fields for one extension app: id, name, creation time, two version codes, version name,
 * size, intro, developer, icon paths and install and latest flags. The class has no behavior.
 */
package com.baidu.router.model;

/**
 * 应用详情使用的Model
 */
public class ExtAppDetailInfo {
    public int appId;
    public String appName;
    public String createTime;
    public int updateVersionCode;
    public String versionName;
    public int versionCode;
    public int size;
    public String intro;
    public String developerName;
    public String iconPath;
    public String bigIconPath;
    public boolean isInstalled;
    public boolean isLatest;
}
