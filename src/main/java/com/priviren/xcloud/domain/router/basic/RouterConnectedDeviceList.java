/*
 * A router response holding a list of RouterConnectDevice items. The list starts empty, and the
 * setter stores the caller's list object itself, so later changes to that list show through.
 */
package com.priviren.xcloud.domain.router.basic;

import com.priviren.xcloud.domain.router.RouterBaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 路由器返回的 RouterConnectDevice 列表
 */
public class RouterConnectedDeviceList extends RouterBaseResponse {

	private static final long serialVersionUID = 1L;

	private List<RouterConnectDevice> list = new ArrayList<RouterConnectDevice>();

	public List<RouterConnectDevice> getRouterConnectDeviceList() {
		return list;
	}

	public void setRouterConnectDeviceList(List<RouterConnectDevice> list) {
		this.list = list;
	}
}
