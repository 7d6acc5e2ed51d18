/*
 * A router response holding a list of RouterConnectDeviceNew items. The list starts empty, and the
 * setter stores the caller's list object itself, so later changes to that list show through.
 */
package com.priviren.xcloud.domain.router.basic;

import com.priviren.xcloud.domain.router.RouterBaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 路由器返回的 RouterConnectDeviceNew 列表
 */
public class RouterConnectedDeviceNewList extends RouterBaseResponse {

	private static final long serialVersionUID = 1L;

	private List<RouterConnectDeviceNew> list = new ArrayList<RouterConnectDeviceNew>();

	public List<RouterConnectDeviceNew> getRouterConnectDeviceList() {
		return list;
	}

	public void setRouterConnectDeviceList(List<RouterConnectDeviceNew> list) {
		this.list = list;
	}
}
