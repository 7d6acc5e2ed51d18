package com.baidu.router.model;

import com.baidu.routerapi.model.CloudSafeBlockInfo;

/**
 * The visits that the router's cloud security blocked, as the router lists them.
 */
public class CloudSecDetails {
    private final CloudSafeBlockInfo[] blockInfos;

    public CloudSecDetails(CloudSafeBlockInfo[] blockInfos) {
        this.blockInfos = blockInfos;
    }
}
