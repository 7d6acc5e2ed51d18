/*
 * Holds a ResponseBody together with a device id and a type number.
 */
package com.baidu.router.filemanager.model;

public class EncryptBdussResponse {
    public ResponseBody body;
    public String deviceId;
    public int type;
}
