/*
 * Holds the outcome of a camera search: the cameras found, a count, and a success flag kept apart
 * from the inherited response fields.
 */
package com.priviren.xcloud.domain.router.dragoneye;

import com.priviren.xcloud.domain.router.RouterBaseResponse;

import java.util.List;

public class RouterDragonEyeFindResponse extends RouterBaseResponse {
    private static final long serialVersionUID = 1L;
    /**
     * Stays null until setCameraList is called.
     */
    private List<RouterDragonEyeCamera> cameraList;
    /**
     * Stored separately from the list, and nothing here keeps it equal to cameraList.size().
     */
    private int count;
    private boolean isFindSuccess;

    public List<RouterDragonEyeCamera> getCameraList() {
        return this.cameraList;
    }

    public int getCount() {
        return this.count;
    }

    public boolean isFindSuccess() {
        return this.isFindSuccess;
    }

    public void setCameraList(List<RouterDragonEyeCamera> cameraList) {
        this.cameraList = cameraList;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFindSuccess(boolean findSuccess) {
        this.isFindSuccess = findSuccess;
    }
}
