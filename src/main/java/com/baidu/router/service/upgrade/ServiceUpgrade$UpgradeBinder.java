package com.baidu.router.service.upgrade;

import android.os.Binder;

/**
 * Hands bound clients the service object itself; usable only in-process.
 */
public class ServiceUpgrade$UpgradeBinder
  extends Binder
{
  final ServiceUpgrade service;
  
  public ServiceUpgrade$UpgradeBinder(ServiceUpgrade paramServiceUpgrade)
  {
    this.service = paramServiceUpgrade;
  }
  
  public ServiceUpgrade getService()
  {
    return this.service;
  }
}
