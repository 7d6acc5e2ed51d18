/*
 * Callback receiving a request's outcome and its typed payload.
 */
package com.baidu.router.service;

public interface IRequestListener<T> {

  void onResponse(RequestResult result, T data);

}
