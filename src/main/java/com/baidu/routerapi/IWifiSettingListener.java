/*
 * Callbacks for reading Wi-Fi settings, changing them, hiding the SSID, and reporting errors.
 */
package com.baidu.routerapi;

import com.baidu.routerapi.model.WifiInfo;

import java.util.List;

public interface IWifiSettingListener {

	void onGetWifiInfo(List<WifiInfo> list);
	
	void onSetWifiInfo(boolean suc);
	
	void onSetSSIDHide(boolean suc);
	
	void onError(RouterError error);
}
