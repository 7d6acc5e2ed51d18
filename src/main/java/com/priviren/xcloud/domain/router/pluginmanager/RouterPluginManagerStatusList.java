/*
 * A router response holding a list of RouterPluginManagerStatus items. The list starts empty, and
 * the setter stores the caller's list object itself, so later changes to that list show through.
 */
package com.priviren.xcloud.domain.router.pluginmanager;

import com.priviren.xcloud.domain.router.RouterBaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 路由器返回的 RouterPluginManagerStatus 列表
 */
public class RouterPluginManagerStatusList extends RouterBaseResponse {

	private static final long serialVersionUID = 1L;

	private List<RouterPluginManagerStatus> list = new ArrayList<RouterPluginManagerStatus>();

	public List<RouterPluginManagerStatus> getRouterPluginManagerStatusList() {
		return list;
	}

	public void setRouterPluginManagerStatusList(List<RouterPluginManagerStatus> list) {
		this.list = list;
	}
}
