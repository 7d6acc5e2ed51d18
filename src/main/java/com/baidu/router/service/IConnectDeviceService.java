/*
 * Contract for connected-device operations: renaming, router and disk access switches, listing and
 * detail lookup. Each takes a typed listener, and only updateDiskAccessable returns a typed
 * RequestT.
 */
package com.baidu.router.service;

import com.baidu.router.model.ConnectDevice;

import java.util.List;

public interface IConnectDeviceService {

  Request changeDeviceName(String deviceId, String deviceName, IRequestListener<String> Listener);

  Request updateDevRouterAccessable(ConnectDevice device, boolean accessable,
      IRequestListener<Boolean> listener);

  Request getDeviceList(IRequestListener<List<ConnectDevice>> listener);

  RequestT<Boolean> updateDiskAccessable(String mac, boolean accessable,
      IRequestListener<Boolean> listener);

  Request getDeviceDetail(String deviceId, IRequestListener<ConnectDevice> listener);
}
