/*
 * Public fields for one row of an extension app list, including a loaded icon Bitmap and a click
 * handler type with an action URL and action class name.
 */
package com.baidu.router.model;

import android.graphics.Bitmap;

public class ExtAppListItem {
    public int appId;
    public String appName;
    public String iconUri;
    public String intro;
    public boolean isLocal;
    public boolean isInstalled;
    public boolean isLatest;
    public Bitmap iconBitmap;
    public int clickHandlerType;
    public String onClickActionUrl;
    public String onClickActionClass;
    public int versionCode;
}
