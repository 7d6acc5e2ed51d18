/*
 * Holds the lazily created shared icon helper; the JVM builds it on first access to this class.
 */
package com.baidu.router.devicemanager;

class IconHelperHolder {
    static final DeviceVendorIconLoadHelper helper = new DeviceVendorIconLoadHelper();
}
