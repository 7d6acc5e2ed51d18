/*
 * Base for callables whose results reach the main thread: responseToUi posts a ResponseRunnable
 * holding this callable, the result and the data to the main looper.
 */
package com.baidu.router.service;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

public abstract class AbstractCallable<T> implements Callable<T> {

  protected final Handler mUiHandler = new Handler(Looper.getMainLooper());
  
  public final IRequestListener<T> mListener;

  public AbstractCallable(IRequestListener<T> listener){
    mListener = listener;
  }

  protected void responseToUi(T data, RequestResult result) {
    mUiHandler.post(new ResponseRunnable(this, result, data));
  }
}
