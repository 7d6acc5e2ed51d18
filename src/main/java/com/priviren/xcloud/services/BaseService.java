package com.priviren.xcloud.services;

/**
 * 服务的标记接口
 */
public interface BaseService {
}
