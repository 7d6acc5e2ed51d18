/*
 * Keeps an in-memory cache of vendor records keyed by MAC prefix, plus a set of prefixes still
 * waiting to be fetched. One instance lives in VendorManagerHolder and is reached through
 * getInstance, so every caller shares both collections.
 */
package com.baidu.router.devicemanager;

import com.baidu.router.model.DeviceVendor;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class DeviceVendorManger {
    private HashMap<String, DeviceVendor> vendorInfoMap;
    private HashSet<String> unFetchedMacPrefixes;

    DeviceVendorManger() {
        vendorInfoMap = new HashMap<String, DeviceVendor>();
        unFetchedMacPrefixes = new HashSet<String>();
    }

    public static DeviceVendorManger getInstance() {
        return VendorManagerHolder.manager;
    }

    public void addDeviceVendorInfo(DeviceVendor deviceVendor) {
        if (deviceVendor != null) {
            // A later record with the same prefix replaces the earlier one; a null record is
            // ignored.
            vendorInfoMap.put(deviceVendor.getMacPrefix(), deviceVendor);
        }
    }

    /**
     * Returns false when the prefix is already queued, so a second add leaves the set unchanged.
     */
    public boolean addUnFetchedMacPrefix(String macPrefix) {
        return unFetchedMacPrefixes.add(macPrefix);
    }

    public void cleanDeviceVendorInfo() {
        vendorInfoMap.clear();
    }

    public void cleanUnFetchedMacPrefix() {
        unFetchedMacPrefixes.clear();
    }

    public DeviceVendor getDeviceVendorInfo(String macPrefix) {
        return vendorInfoMap.get(macPrefix);
    }

    /**
     * Returns the live set itself, not a copy, so changes made through it alter the queue.
     */
    public Set<String> getUnFetchedMacPrefix() {
        return unFetchedMacPrefixes;
    }

    public boolean removeUnFetchedMacPrefix(String macPrefix) {
        return unFetchedMacPrefixes.remove(macPrefix);
    }
}
