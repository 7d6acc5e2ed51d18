/*
 * Error codes passed to IdentityListener.onFailure: IOException for a failed send, TIMEOUT when
 * the retries run out.
 */
package com.baidu.smarthome.communication.udp;

public class UDPError {
    public static final int IOException = 1000;
    public static final int TIMEOUT = 1001;
}
