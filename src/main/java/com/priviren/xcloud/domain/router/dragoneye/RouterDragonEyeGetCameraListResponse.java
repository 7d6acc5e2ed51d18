/*
 * Holds a camera-list result: the cameras, a count, a maximum count, a port number and a success
 * flag, next to the inherited response fields. Every value is set independently through the
 * setters.
 */
package com.priviren.xcloud.domain.router.dragoneye;

import com.priviren.xcloud.domain.router.RouterBaseResponse;

import java.util.List;

public class RouterDragonEyeGetCameraListResponse extends RouterBaseResponse {
    private static final long serialVersionUID = 1L;
    private List<RouterDragonEyeCamera> cameraList;
    /**
     * count and maxCount are independent fields; nothing here enforces that count is at most
     * maxCount or that it equals the list size.
     */
    private int count;
    private boolean isGetSuccess;
    private int maxCount;
    /**
     * Stays 0 until setPort is called, and cameraList stays null until set.
     */
    private int port;

    public List<RouterDragonEyeCamera> getCameraList() {
        return this.cameraList;
    }

    public int getCount() {
        return this.count;
    }

    public int getMaxCount() {
        return this.maxCount;
    }

    public int getPort() {
        return this.port;
    }

    public boolean isGetSuccess() {
        return this.isGetSuccess;
    }

    public void setCameraList(List<RouterDragonEyeCamera> cameraList) {
        this.cameraList = cameraList;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setGetSuccess(boolean getSuccess) {
        this.isGetSuccess = getSuccess;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setPort(int port) {
        this.port = port;
    }
}
