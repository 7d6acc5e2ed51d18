package com.baidu.router.service;

import android.os.Binder;

/**
 * Hands in-process clients the service object itself.
 */
public class ExtAppService$ExtAppBinder extends Binder {
  final ExtAppService service;

  public ExtAppService$ExtAppBinder(ExtAppService service) {
    this.service = service;
  }

  public ExtAppService getService() {
    return service;
  }
}
