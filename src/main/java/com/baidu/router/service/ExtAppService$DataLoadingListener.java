package com.baidu.router.service;

/**
 * The type of data depends on the load that produced it; callers must cast.
 */
public interface ExtAppService$DataLoadingListener {
  void onDataSetReady(RequestResult requestResult, Object data);
}
