/*
 * Receives the outcome of asyncIdentify; listeners are dropped after their first notification.
 */
package com.baidu.smarthome.communication.udp;

public interface IdentityListener {
    void onSuccess(Identity identity);
    void onFailure(int errorcode, String errMsg);
}
