/*
 * Router status snapshot: local flag, name, network and WAN state, counts of devices, plugins and
 * tasks, disk sizes, speed and a read-only code, serialized to JSON via Gson.
 */
package com.baidu.routerapi.model;

import com.google.gson.Gson;

public class RouterStatInfo {

	public boolean isLocal;
	public String deviceName;

	public int network; // 0表示没有连上互联网，1表示连上路由器所在网络，但未上网
	// 2表示已经连接外网
	public int wan; // 1表示连接，0表示未连接

	public int deviceNum;
	public int pluginNumber; 
	public int taskNum;

	public long totalSize;

	public long usedSize;

	public long currentSpeed;
	
    public int diskReadonly; // 0非只读 1文件系统有问题，路由器上显示存储空间不足 2文件系统可能有问题,挂载路径不对
															// 3磁盘配额满了

	
	@Override
	public String toString() {
		return new Gson().toJson(this);
	}
}
