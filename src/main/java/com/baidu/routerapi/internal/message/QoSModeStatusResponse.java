/*
 * Holds the body of a QoS mode status message, with description decoded into a QoSModeStatus.
 */
package com.baidu.routerapi.internal.message;

import com.baidu.routerapi.model.QoSModeStatus;

public class QoSModeStatusResponse  extends AbstractMessage{

    private int responseCode;
    private QoSModeStatus description;
    private int errorCode;
    private String errorMessage;

    public QoSModeStatus getDescription() {
        return description;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Backed by the JSON key errorMessage, not errorMsg.
     */
    public String getErrorMsg() {
        return errorMessage;
    }

}
