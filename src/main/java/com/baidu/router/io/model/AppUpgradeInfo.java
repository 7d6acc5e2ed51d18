package com.baidu.router.io.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * The update check's answer for the app, read from its JSON text: error_code 200 means a newer
 * version is offered (version, url, md5, length, feature), 304 that the installed one is current.
 * A text that is no such JSON leaves every field empty.
 */
public class AppUpgradeInfo {
    public int error_code;
    public String url;
    public String version;
    public String md5;
    public int length;
    public String feature;
    public String error_msg;

    public AppUpgradeInfo(String json) {
        try {
            AppUpgradeInfo read = new Gson().fromJson(json, AppUpgradeInfo.class);
            if (read != null) {
                error_code = read.error_code;
                url = read.url;
                version = read.version;
                md5 = read.md5;
                length = read.length;
                feature = read.feature;
                error_msg = read.error_msg;
            }
        } catch (JsonSyntaxException e) {
            // not an answer of the update check
        }
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
