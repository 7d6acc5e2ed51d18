/*
 * Wraps WifiManager to toggle Wi-Fi, scan, connect to configured networks and hold a Wi-Fi lock.
 * The constructor takes one snapshot of the connection info; startScan refreshes that snapshot
 * along with the scan results and configured networks. The getters return these cached values, so
 * the scan list and configuration list are null until startScan has run. The lock methods work on
 * the lock made by createWifiLock, which must be called first.
 */
package com.priviren.xcloud.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * WIFI功能性开发
 */
public class WifiUtil {


    /**
     * WIFI管理器
     */
    private WifiManager mWifiManager;

    /**
     * 保存搜索到的wifi信息
     */
    private List<ScanResult> mWifiList;

    /**
     * 已配置的网络列表
     */
    private List<WifiConfiguration> mWifiConfigurations;

    /**
     * wifi的属性封装类
     */
    private WifiInfo mWifiInfo;

    /**
     * wifi锁
     */
    WifiManager.WifiLock mWifiLock;


    public WifiUtil(Context mContext) {
        this.mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        // Getters such as getBSSID and getIpAddress read this snapshot until startScan replaces
        // it.
        this.mWifiInfo = mWifiManager.getConnectionInfo();
    }

    /**
     * 获取wifi锁
     */
    public void acquireWifiLock() {
        // mWifiLock is set only by createWifiLock, so that must run first.
        mWifiLock.acquire();
    }

    /**
     * @param wc 打开wifi的属性
     * @return 返回的int为WifiConfiguration类的networkId字段
     */
    public int addNetWork(WifiConfiguration wc) {
        // WifiManager returns -1 when the network cannot be added.
        return mWifiManager.addNetwork(wc);
    }

    /**
     * 判断wifi的转态
     */
    public int checkState() {
        // Returns one of WifiManager's WIFI_STATE_* constants.
        return mWifiManager.getWifiState();
    }

    /**
     * 关闭wifi
     */
    public void closeWifi() {
        if (mWifiManager.isWifiEnabled()) {
            mWifiManager.setWifiEnabled(false);
        }
    }

    /**
     * Does nothing if startScan has not yet filled the configured list, or if wc is not in that
     * cached list.
     */
    public void connetionConfiguration(WifiConfiguration wc) {
        if (wc == null) {
            return;
        }

        if (mWifiConfigurations == null) {
            return;
        }

        if (!mWifiConfigurations.contains(wc)) {
            return;
        }

        // Passing true as disableOthers disables every other configured network while connecting
        // to this one.
        mWifiManager.enableNetwork(wc.networkId, true);
    }

    /**
     * 创建wifi锁
     */
    public void createWifiLock() {

        // The lock is tagged "xCloud"; each call replaces any lock created earlier.
        this.mWifiLock = this.mWifiManager.createWifiLock("xCloud");

    }

    public void disConnectionWifi(int netId) {
        // Disables the given network first, then drops the current connection.
        mWifiManager.disableNetwork(netId);
        mWifiManager.disconnect();
    }

    /**
     * 得到接入点的BSSID
     */
    public String getBSSID() {
        // Returns "" when there is no connection snapshot; the IP, MAC and network id getters
        // below use 0, "" and -1 the same way.
        return mWifiInfo == null ? "" : mWifiInfo.getBSSID();
    }

    public List<WifiConfiguration> getConfiguration() {
        return mWifiConfigurations;
    }

    /**
     * 取得IP地址
     */
    public int getIpAddress() {
        return mWifiInfo == null ? 0 : mWifiInfo.getIpAddress();
    }

    /**
     * 得到Mac地址
     */
    public String getMacAddress() {
        return mWifiInfo == null ? "" : mWifiInfo.getMacAddress();
    }

    /**
     * 得到连接的ID
     */
    public int getNetWordId() {
        return mWifiInfo == null ? -1 : mWifiInfo.getNetworkId();
    }

    /**
     * 得到wifiinfo的所有信息包
     */
    public WifiInfo getWifiInfo() {
        return mWifiInfo;
    }

    /**
     * 得到扫描到的wifi列表
     */
    public List<ScanResult> getWifiList() {
        return mWifiList;
    }

    /**
     * @return 返回WifiManager对象
     */
    public WifiManager getWifiManager() {
        return mWifiManager;
    }

    public StringBuffer lookUpScan() {
        StringBuffer mStringBuffer = new StringBuffer();
        // Needs a prior startScan, since mWifiList is set only there. Each entry is written as
        // "Index_<n>:" followed by the ScanResult text and a newline, numbered from 1.
        for (int i = 0; i < mWifiList.size(); i++) {
            mStringBuffer = mStringBuffer.append("Index_"
                    + new Integer(i + 1).toString() + ":");
            mStringBuffer = mStringBuffer.append((mWifiList.get(i))
                    .toString()).append("\n");
        }
        return mStringBuffer;
    }

    /**
     * 打开Wifi
     */
    public void openWifi() {
        if (!mWifiManager.isWifiEnabled()) {
            mWifiManager.setWifiEnabled(true);
        }
    }

    /**
     * 锁的释放
     */
    public void releaseWifiLock() {
        // Releasing only a held lock means extra calls after release do nothing.
        if (mWifiLock.isHeld()) {
            mWifiLock.release();
        }
    }

    /**
     * 开始搜索
     */
    public void startScan() {
        // startScan only requests a scan, so getScanResults right after may return results the
        // system already had.
        mWifiManager.startScan();
        // 获取搜索的结果集合
        mWifiList = mWifiManager.getScanResults();
        // 获取配置好的网络连接
        mWifiConfigurations = mWifiManager.getConfiguredNetworks();
        // 获取连接信息
        mWifiInfo = mWifiManager.getConnectionInfo();
    }

    /**
     * @return success =  update the current network configuration
     */
    public int updateNetWork(WifiConfiguration mConfig) {
        // WifiManager returns the network id on success and -1 on failure.
        return mWifiManager.updateNetwork(mConfig);
    }

}
