/*
 * Holds the shared vendor manager, which the JVM creates the first time this class is touched.
 */
package com.baidu.router.devicemanager;

class VendorManagerHolder {
    static final DeviceVendorManger manager = new DeviceVendorManger();
}
