/*
 * Center details held in three strings and an integer identify, printed as Gson JSON by toString.
 */
package com.baidu.smarthome.communication.model;

import com.google.gson.Gson;

public class CenterIDInfo {
    public String centerId;
    public String centerName;
    public String centerCode;
    public int identify;

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
