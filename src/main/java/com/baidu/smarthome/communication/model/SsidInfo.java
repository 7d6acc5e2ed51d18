/*
 * WiFi entry with SSID, password and band. toString emits Gson JSON of these three fields, leaving
 * out the static band constants, which Gson skips by default.
 */
package com.baidu.smarthome.communication.model;

import com.google.gson.Gson;

public class SsidInfo {

    public static final int WIFI_24 = 0;
    public static final int WIFI_5 = 1;

    public String ssid;
    public String password;
    public int wifiType; //0表示2.4G  1 表示5G

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
