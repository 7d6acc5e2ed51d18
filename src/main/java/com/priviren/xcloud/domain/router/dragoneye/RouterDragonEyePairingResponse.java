/*
 * Records whether a pairing request was accepted, along with a task id string, next to the
 * inherited response fields.
 */
package com.priviren.xcloud.domain.router.dragoneye;

import com.priviren.xcloud.domain.router.RouterBaseResponse;

public class RouterDragonEyePairingResponse extends RouterBaseResponse {
    private static final long serialVersionUID = 1L;
    private boolean isRequestPairingSuccess;
    /**
     * Stays null until setTaskId is called; the flag starts false.
     */
    private String taskId;

    public String getTaskId() {
        return this.taskId;
    }

    public boolean isRequestPairingSuccess() {
        return this.isRequestPairingSuccess;
    }

    public void setRequestPairingSuccess(boolean requestPairingSuccess) {
        this.isRequestPairingSuccess = requestPairingSuccess;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
