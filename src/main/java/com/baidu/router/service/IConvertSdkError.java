/*
 * Maps an SDK RouterError onto the app's RequestResult.
 */
package com.baidu.router.service;

import com.baidu.routerapi.RouterError;

public interface IConvertSdkError {
  RequestResult convert(RouterError error);

}
