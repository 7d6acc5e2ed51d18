package com.baidu.routerapi.internal.message;

import com.baidu.routerapi.model.CloudSafeStatus;

/**
 * Like CloudSafeStatusResponse but without errorMessage; description stays null when absent.
 */
public class CloudSafeStatusMessage$Body {

    public int errorCode;
    public CloudSafeStatus description;
    public int responseCode;
}
