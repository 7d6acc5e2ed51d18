/*
 * Drops the Void payload: the final onResponse forwards only the result to the one-argument
 * onResponse.
 */
package com.baidu.router.service;

public abstract class AbstrackBooleanRequestListener extends AbstractRequestListener<Void> {

  @Override
  public final void onResponse(RequestResult result, Void data) {
    onResponse(result);
  }

  public abstract void onResponse(RequestResult result);
}
