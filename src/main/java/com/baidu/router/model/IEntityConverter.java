/*
 * Generic contract that turns one SDK-side entity into one app-side model object per call.
 */
package com.baidu.router.model;

public interface IEntityConverter<SDKEntity, AppEntity> {
    AppEntity convertFromSDK(SDKEntity sdkEntity);
}
