/*
 * Contract for reading and changing WiFi settings; the writes report through Boolean listeners,
 * and the read delivers a list of WifiSettingInfo.
 */
package com.baidu.router.service;

import com.baidu.router.model.WifiSettingInfo;

import java.util.List;

public interface IWifiSettingService {
  Request setSSIDHide(WifiSettingInfo info,
      AbstractRequestListener<Boolean> listener);

  Request setWifiInfo(WifiSettingInfo info,
      AbstractRequestListener<Boolean> listener);

  Request getWifiInfo(AbstractRequestListener<List<WifiSettingInfo>> listener);
}
