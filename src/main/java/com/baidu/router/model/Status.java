/*
 * Read-only snapshot of router state: device name, current speed, network and WAN values, task and
 * device counts, disk total and used size, a read-only flag, a LAN flag and a plugin count. The
 * first constructor maps a RouterStatInfo field by field into the second, which only stores its
 * arguments. toString prints every field for logging.
 */
package com.baidu.router.model;

import com.baidu.routerapi.model.RouterStatInfo;

public final class Status {
    public final String deviceName;

    public final long speed;

    public final int lorr;

    public final int wan;

    public final int download;

    public final int device;
    /**
     * Free space, when needed, is disk_total minus disk_used; for example, 1000 - 400 = 600, in
     * whatever unit RouterStatInfo reports.
     */
    public final long disk_total;
    
    public final long disk_used;
    
    /**
     * whether the disk is read-only
     */
    public final int isReadOnly; 
    
    /**
     * if the status is LAN
     */
    public final boolean isLocal;
    
    public final int pluginNumber;

    /**
     * Name mapping: currentSpeed→speed, network→lorr, taskNum→download, deviceNum→device,
     * totalSize→disk_total, usedSize→disk_used, diskReadonly→isReadOnly. A null source throws
     * NullPointerException.
     */
    public Status(RouterStatInfo source) {
        this(source.deviceName, source.currentSpeed, source.network,
                source.wan, source.taskNum, source.deviceNum,
                source.totalSize, source.usedSize, source.diskReadonly, source.isLocal, source.pluginNumber);
    }

    public Status(String deviceName, long speed, int lorr, int wan,
            int download, int device, long disk_total, long disk_used, int isReadOnly, boolean isLocal,
            int pluginNumber) {
        super();
        this.deviceName = deviceName;
        this.speed = speed;
        this.lorr = lorr;
        this.wan = wan;
        this.download = download;
        this.device = device;
        this.disk_total = disk_total;
        this.disk_used = disk_used;
        this.isReadOnly = isReadOnly;
        this.isLocal = isLocal;
        this.pluginNumber = pluginNumber;
    }
    
	@Override
	public String toString() {
		// Prints a comma-separated list of label and value pairs inside parentheses.
		return "(deviceName:" + deviceName
				+ ", speed:" + speed
				+ ", lorr: " + lorr
				+ ", wan: " + wan
				+ ", download: " + download
				+ ",device: " + device
				+ ", disk_total: " + disk_total
				+ ", disk_used: " + disk_used
				+ ", isReadOnly: " + isReadOnly
				+ ", isLocal: "+ isLocal
				+ ", pluginNumber: " + pluginNumber + " )";
	}
}
