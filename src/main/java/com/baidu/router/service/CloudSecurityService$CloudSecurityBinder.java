package com.baidu.router.service;

import android.os.Binder;

/**
 * Hands in-process clients the service object itself.
 */
public class CloudSecurityService$CloudSecurityBinder extends Binder {
  final CloudSecurityService service;

  public CloudSecurityService$CloudSecurityBinder(CloudSecurityService service) {
    this.service = service;
  }

  public CloudSecurityService getService() {
    return service;
  }
}
