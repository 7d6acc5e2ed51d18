/*
 * Network address settings record; toString prints the four strings as JSON through Gson.
 */
package com.baidu.routerapi.model;

import com.google.gson.Gson;

public class IPInfo {
	public String ip;
	public String netmask;
	public String gateway;
	public String dns;

	@Override
	public String toString() {
		return new Gson().toJson(this);
	}
}
