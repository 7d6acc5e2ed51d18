package com.baidu.routerapi.internal.message;

import com.baidu.routerapi.model.CloudSafeBlockInfo;

public class CloudSafeBlockInfoMessage$Body {

    public int errorCode;
    /**
     * Null when the key is absent; an empty JSON array gives length zero.
     */
    public CloudSafeBlockInfo[] description;
    public int responseCode;
}
