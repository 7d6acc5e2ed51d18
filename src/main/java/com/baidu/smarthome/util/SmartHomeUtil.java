/*
 * Holds shared constants and small static helpers. They check Wi-Fi and mobile connectivity, test
 * whether Wi-Fi is switched on, and turn bytes into upper-case hex. md5 hashes a string and
 * lower-cases that hex, and makeServerSign is just md5 of its argument.
 */
package com.baidu.smarthome.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.baidu.smarthome.communication.log.AndroidLog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 智能硬件项目的工具方法
 * 
 */
public class SmartHomeUtil {
    /**
     * 智能硬件项目的Appid
     */
    public static final String APPID = "YOUR_APP_ID";
    
    /**
     * 智能硬件项目的Api_key
     */
    public static final String API_KEY = "YOUR_API_KEY";
    
    /**
     * 智能硬件项目的share文件名称
     */
    public static final String IHOME_SHARE_FILE = "ihome_share_file";
    
    /**
     * 智能硬件项目，初始界面点击进行获取请求token后的处理结果
     */
    public static final int NEED_REFRESH_REQUEST_TOKEN = 100;
    
    /**
     * 智能硬件项目，请求token的返回结果
     */
    public static final int NEED_REFRESH_RESULT_TOKEN = 200;
      
    /**
     * 设备列表点击获取所有设备
     */
    public static final String TAG_DEVICELIST_ALL = "0";
   
    /**
     * 设备列表点击获取和路由器绑定的设备
     */
    public static final String TAG_DEVICELIST_ROUTER = "2";
   
    /**
     * 设备列表点击获取和百度账号绑定的设备
     */
    public static final String TAG_DEVICELIST_HF = "1";
    
    /**
     * 是否有可用的网络，根据状态标志位判断
     * <p>
     * wifi可用且已连接即判断为网络可用，否则判断移动网络是否可用且已连接。
     * 
     * @param context
     *            Activity context
     * @return 有网络还是没网络
     */
    public static boolean isMobileNetworkAvailable(Context context) {
        // The string "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService("connectivity");
        NetworkInfo netinfo_wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo netinfo_mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // 首先判断wifi是否可用，再检测gprs是否可用
        if (netinfo_wifi.isAvailable() && netinfo_wifi.isConnectedOrConnecting()) {
            return true;
        } else if (netinfo_mobile != null && netinfo_mobile.isAvailable()) {
            return netinfo_mobile.isConnectedOrConnecting();
        }

        return false;
    }
    
    /**
     * Wi-Fi是否打开的监测
     * @param context
     * @return
     */
    public static boolean checkIfWifiEnable(Context context){
    	WifiManager wifimanager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    	boolean ret = wifimanager.isWifiEnabled();
    	AndroidLog.d("SmartDeviceUtil", "ret===" + ret);
    	return ret;
    }

    /**
     * 将字节的高4位和低4位分别以16进制字符添加到StringBuffer尾部。
     * 
     * @param b         byte
     * @param buffer    StringBuffer
     */
    private static void appendHexByte(StringBuffer buffer, byte b) {
        String hexString = "0123456789ABCDEF";
        // The shift sign-extends negative bytes, so both nibbles are masked. For (byte)0xA5 (-91),
        // (b >> 4) & 0x0f is 10 and gives 'A', and b & 0x0f is 5 and gives '5'.
        buffer.append(hexString.charAt((b >> 4) & 0x0f)).append(
                hexString.charAt(b & 0x0f));
    }

    /**
     * 转换成16进制格式字符串。
     * 
     * @param b
     *            入参
     * @return 16进制格式字符串
     */
    public static String toHex(byte[] b) {
        // A null array gives an empty string, not an exception.
        String ret = "";
        if (b != null) {
            // Each byte becomes two characters, so this is the exact capacity needed.
            StringBuffer buffer = new StringBuffer(b.length * 2);
            for (int i = 0; i < b.length; i++) {
                appendHexByte(buffer, b[i]);
            }
            ret = buffer.toString();
        }
        return ret;
    }

    /**
     * MD5计算
     * 
     * @param msg
     *            入参
     * @return MD5值
     */
    public static String md5(String msg) {
        String ret;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the same text can hash differently if
            // that charset differs.
            md.update(msg.getBytes());
            // The 16-byte digest becomes 32 lower-case hex characters.
            ret = toHex(md.digest()).toLowerCase();
        } catch (NoSuchAlgorithmException e) {
            AndroidLog.d("SmartDeviceUtil", e.getMessage());
            // The fixed text "NUHC" is returned in place of a hash when MD5 is not available.
            ret = "NUHC";
        }
        return ret;
    }
  
    public static String makeServerSign(String method) {
    	return md5(method);
    }
}
