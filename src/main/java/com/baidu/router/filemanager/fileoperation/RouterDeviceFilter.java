/*
 * DeviceFilter that keeps only devices whose type Device.DeviceType.isRouter accepts, dropping
 * every other device from a device listing.
 */
package com.baidu.router.filemanager.fileoperation;

import com.priviren.xcloud.domain.Device;
import com.priviren.xcloud.interfaces.DeviceFilter;

class RouterDeviceFilter implements DeviceFilter{

    final FileOperationXCloud cloud;

    RouterDeviceFilter(FileOperationXCloud cloud) {
        this.cloud = cloud;
    }

    @Override
    public boolean accept(Device device) {
        Device.DeviceType type = device.getDeviceType();
        return Device.DeviceType.isRouter(type);
    }
}
