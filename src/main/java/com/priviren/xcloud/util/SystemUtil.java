/*
 * Static helpers for this Android app: device identity, Wi-Fi and DHCP addresses, unit conversion,
 * the soft keyboard, MediaStore rows, opening files and shutting the app down. A few static fields
 * act as lazy caches. The MAC string is cached together with the separator it was built with, and
 * the two camera directories are cached after a one-time MediaStore probe. That probe inserts a
 * dummy image row, resolves its path through getRealPathFromURI, then deletes the row. exitSystem
 * drives shutdown through Global, the app's services, NotificationUtil and exitAllActivity, and
 * optionally ends the process.
 */
package com.priviren.xcloud.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.DhcpInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.priviren.xcloud.Global;
import com.priviren.xcloud.R;
import com.priviren.xcloud.constant.FileConstant;
import com.priviren.xcloud.correspondence.ConnectionUtil;
import com.priviren.xcloud.domain.DHCPInfo;
import com.priviren.xcloud.thirdparty.thunder.XLDownloadManager;
import com.priviren.xcloud.type.FileType;
import com.priviren.xcloud.type.Language;
import com.priviren.xcloud.type.NetworkType;
import com.priviren.xcloud.widget.expand.XToast;
import com.priviren.xcloud.widget.service.LocalInspectService;
import com.priviren.xcloud.widget.service.MediaPlaybackService;
import com.priviren.xcloud.widget.service.NetTransmissionService;
import com.priviren.xcloud.widget.service.ScanFileService;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * 手机信息工具类
 * <p/>
 */
public final class SystemUtil {
    /**
     * Fallback used only when the probed camera path has an empty parent, as with a path like
     * "/x.jpg".
     */
    private final static String SYS_CAMER_PATH_DEFAULT = "/mnt/sdcard/DCIM/Camera";
    private final static String SYS_SYNC_CAMER_PATH_DEFAULT = "/mnt/sdcard/DCIM";
    /**
     * Cached MAC with the separator already applied; it is only valid together with spaceMarkPre,
     * and getDeviceMac updates both fields together.
     */
    private static String mac = "";
    private static String spaceMarkPre = "";
    /**
     * Empty means not probed yet or the probe failed; once set, getSystemSyncCameraPath returns it
     * without querying again.
     */
    private static String sysSyncCameraPath = "";
    /**
     * Same lazy-cache rule as sysSyncCameraPath, filled by getSystemRealCameraPath.
     */
    private static String sysCameraPath = "";

    /**
     * 创建快捷菜单
     *
     * @param ctx
     * @param activityName
     * @param iconResId
     */
    public static void addShortcut(Context ctx, String activityName, int iconResId) {
        // With no context or no activity class name the call quietly does nothing, so callers get
        // no signal of failure.
        if (ctx == null || TextUtils.isEmpty(activityName)) {
            return;
        }
        // The shortcut is requested by broadcasting the launcher install action; the label is the
        // app name, and "duplicate" set to false asks the launcher not to add a second copy.
        Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, ctx.getString(R.string.app_name));
        shortcutIntent.putExtra("duplicate", false);
        ComponentName comp = new ComponentName(ctx.getPackageName(), activityName);
        // activityName is used as the component's class name inside this app's package, and the
        // launcher intent is what the shortcut fires when tapped.
        Intent intent1 = new Intent(Intent.ACTION_MAIN).setComponent(comp);
        intent1.addCategory(Intent.CATEGORY_LAUNCHER);
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent1);
        // The icon is passed as a resource reference resolved against ctx's package, so iconResId
        // must belong to this app.
        Parcelable iconRes = Intent.ShortcutIconResource.fromContext(ctx, iconResId);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
        ctx.sendBroadcast(shortcutIntent);
    }

    /**
     * 将int 转换成ip地址
     *
     * @param inetAddress
     * @return
     */
    private static String convertDHCPInfo(int inetAddress) {
        StringBuilder builder = new StringBuilder();
        builder.append((inetAddress) & 0xFF).append('.');
        builder.append((inetAddress >>>= 8) & 0xFF).append('.');
        builder.append((inetAddress >>>= 8) & 0xFF).append('.');
        builder.append((inetAddress >>>= 8) & 0xFF);
        return builder.toString();
    }

    /**
     * 将URI路径中对应的数据库删除
     *
     * @param fileURI URI路径
     */
    public static final boolean deleteFileURI(String fileURI) {
        // Stays false on an empty path, a missing application context, a file type with no media
        // table, zero deleted rows, or any exception.
        boolean result = false;
        if (!TextUtils.isEmpty(fileURI) && Global.getInstance().getApplicationContext() != null) {
            // Separators are normalised first because the delete matches the DATA column by exact
            // string equality.
            final String filePath = FileUtil.formatFilePath(fileURI, File.separator);
            Uri uri = null;
            String dataField = null;
            FileType fileType = FileType.getFileType(filePath);
            // Only AUDIO, VIDEO and IMAGE choose a table; any other type leaves uri null, so no
            // delete is attempted and false is returned.
            switch (fileType) {
                case AUDIO:
                    uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    dataField = MediaStore.MediaColumns.DATA;
                    break;
                case VIDEO:
                    uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    dataField = MediaStore.MediaColumns.DATA;
                    break;
                case IMAGE:
                    uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    dataField = MediaStore.MediaColumns.DATA;
                    break;
            }
            try {
                int rowNum = 0;
                if (uri != null && dataField != null) {
                    // Deletes every row of the chosen table whose stored path equals filePath,
                    // passed as a bound argument.
                    rowNum = Global.getInstance().getApplicationContext().getContentResolver().delete(uri, dataField + "=?", new String[]{filePath});
                }
                // Success means at least one row was removed; a file that was never indexed yields
                // false.
                result = rowNum > 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 将手机的dp值转换成px值
     *
     * @param ctx
     * @param dipValue
     * @return
     */
    public static int dip2px(Context ctx, float dipValue) {
        // Adding 0.5 before the int cast rounds to nearest for positive values. Example: 3dp at
        // density 1.5 gives 4.5 + 0.5 = 5.0, so 5px.
        float scale = ctx.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 退出所有打开过的Activity
     */
    public static void exitAllActivity() {
        // Entries that are null or already finishing are skipped, so calling this twice is
        // harmless.
        for (Activity act : Global.getInstance().getActivityList()) {
            if (act != null && !act.isFinishing()) {
                act.finish();
            }
        }
        // The list is cleared after the loop, so Global keeps no references to finished
        // activities.
        Global.getInstance().getActivityList().clear();
    }

    /**
     * 退出系统，关闭所有相关事务，如通知，关闭系统网络等
     *
     * @param ctx 应用场景的对象，一般填上下文对象Activity
     */
    public static void exitSystem(Context ctx) {
        // Light exit: the network services, the remote connection and the process all stay alive.
        exitSystem(ctx, false);
    }

    /**
     * 退出系统
     *
     * @param ctx                应用场景的对象，一般填上下文对象Activity
     * @param isCloseAllActivity 是否彻底关闭Activity及相关的服务
     */
    public static void exitSystem(Context ctx, boolean isCloseAllActivity) {
        // Global is told to exit before anything is stopped.
        Global.getInstance().callExit();
        // 退出所有的事务
        if (isCloseAllActivity) {
            // Action "11" is sent to NetTransmissionService through startService before the three
            // stopService calls that follow.
            Intent sysIntent = new Intent(ctx, NetTransmissionService.class);
            sysIntent.setAction("11");
            ctx.startService(sysIntent);
            // stopService NetTranmission、ScanFile、LocalInspect
            ctx.stopService(new Intent(ctx, LocalInspectService.class));
            ctx.stopService(new Intent(ctx, NetTransmissionService.class));
            ctx.stopService(new Intent(ctx, ScanFileService.class));
            // 取消绑定迅雷服务
            if (Global.getInstance().isUseThunderInHttp()) {
                // The download-service unbind is posted to the UI thread through Global's handler,
                // and only when that service is in use for HTTP.
                ThreadUtils.runOnUIThread(Global.getInstance().getHandler(), new Runnable() {
                    @Override
                    public void run() {
                        XLDownloadManager.getInstance().unbindDownloadService(Global.getInstance().getApplicationContext());
                    }
                });
            }
            // 应用退出时与服务器断开连接，结束网络操作、重连操作
            ConnectionUtil.disconnectServer(3000);
        }
        // 保存状态
        if (Global.getInstance().isFirstRun()) {
            Global.getInstance().saveFirstRun();
        }
        // 关闭应用中的后台服务
        ctx.stopService(new Intent(ctx, MediaPlaybackService.class));
        // 取消所有通知
        NotificationUtil.removeNotifycation(ctx);
        // 退出Activity
        SystemUtil.exitAllActivity();
        // 是否销毁当前进程
        if (isCloseAllActivity) {
            // Full exit ends the package and then this process. System.exit(0) sits outside the
            // try, so it is still reached when either call throws.
            try {
                ActivityManager actManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
                actManager.restartPackage(ctx.getPackageName());
                // 销毁进程
                android.os.Process.killProcess(android.os.Process.myPid());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 关闭虚拟机
            System.exit(0);
        }
    }

    /**
     * 获得Apk文件信息
     *
     * @param ctx     上下文关联
     * @param apkPath APk文件路径
     * @return 返回找到的文件信息
     */
    public static PackageInfo getAPKPackageInfo(Context ctx, String apkPath) {
        // Returns null when the archive cannot be parsed or the call throws; GET_ACTIVITIES also
        // fills the activities array.
        PackageInfo packageInfo = null;
        try {
            packageInfo = ctx.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageInfo;
    }

    /**
     * 获得当前dhcp的信息
     *
     * @param ctx 上下文
     * @return 将DHCP的信息拼装格式化转成可操作的信息对象
     */
    public static final DHCPInfo getDHCPInfo(Context ctx) {
        // Null when Wi-Fi reports no DHCP data or any call throws, for example on a context
        // without a Wi-Fi service.
        DHCPInfo retInfo = null;
        try {
            WifiManager mWifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
            DhcpInfo mDhcpInfo = mWifiManager.getDhcpInfo();
            if (mDhcpInfo != null) {
                retInfo = new DHCPInfo();
                // Each address field is an int in the same byte order, so convertDHCPInfo turns
                // each into dotted form; leaseDuration is copied as is.
                retInfo.setIpAddress(convertDHCPInfo(mDhcpInfo.ipAddress));
                retInfo.setDns1(convertDHCPInfo(mDhcpInfo.dns1));
                retInfo.setDns2(convertDHCPInfo(mDhcpInfo.dns2));
                retInfo.setGateway(convertDHCPInfo(mDhcpInfo.gateway));
                retInfo.setNetmask(convertDHCPInfo(mDhcpInfo.netmask));
                retInfo.setServerAddress(convertDHCPInfo(mDhcpInfo.serverAddress));
                retInfo.setLeaseDuration(mDhcpInfo.leaseDuration);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retInfo;
    }

    /**
     * 获取手机MAC地址
     *
     * @param ctx 应用场景的对象，一般填上下文对象Activity
     * @return mac通过“-”进行分隔
     */
    public static String getDeviceMac(Context ctx) {
        // Uses "-" as the separator, so "aa:bb:cc:dd:ee:ff" comes back as "aa-bb-cc-dd-ee-ff".
        return getDeviceMac("-", ctx);
    }

    /**
     * 获取手机MAC地址
     *
     * @param spaceMarkPre mac地址中间的分隔符
     * @param ctx          应用场景的对象，一般填上下文对象Activity
     * @return MAC地址通过指定的分隔符分隔
     */
    public static String getDeviceMac(String spaceMarkPre, Context ctx) {
        // The cache is reused only when it is non-empty and was built with the same separator. The
        // stored string already has the separator applied, so a different separator forces a fresh
        // query.
        if (TextUtils.isEmpty(mac) || !SystemUtil.spaceMarkPre.equals(spaceMarkPre)) {
            if (ctx != null) {
                WifiManager wifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo != null) {
                    // The separator is recorded even when the MAC comes back empty or null; the
                    // empty value fails the cache check, so the next call queries again.
                    mac = wifiInfo.getMacAddress();
                    SystemUtil.spaceMarkPre = spaceMarkPre;
                    if (!TextUtils.isEmpty(mac)) {
                        // replaceAll takes the separator as a regex replacement string, so "$" or
                        // "\" in it carry special meaning.
                        mac = mac.replaceAll(":", spaceMarkPre);
                    }
                }
            }
        }
        // Returns "" when there is no context and nothing is cached yet.
        return mac;
    }

    /**
     * 获取设备的IMEI
     *
     * @param ctx 应用场景的对象，一般填上下文对象Activity
     * @return 返回获取到的IMEI
     */
    public static String getDeviceSerNum(Context ctx) {
        // Fallback order: telephony device id, then Build.ID, then a random UUID cut to its first
        // 30 of 36 characters.
        TelephonyManager tm;
        String deviceId = "";
        if (ctx != null && (tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)) != null) {
            deviceId = tm.getDeviceId();
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Build.ID;
        }
        // The random value is not stored, so two calls that reach this fallback return different
        // ids.
        return TextUtils.isEmpty(deviceId) ? UUID.randomUUID().toString().substring(0, 30) : deviceId;
    }

    /**
     * 尝试获取谷歌的帐号
     *
     * @return
     */
    public static String getGooglePlayAccount(Context ctx) {
        // Returns the name of the first account of type "com.google", or null when the device has
        // none.
        AccountManager manager = AccountManager.get(ctx);
        Account[] accounts = manager.getAccountsByType("com.google");
        String possibleEmail = null;
        if (accounts.length > 0) {
            possibleEmail = accounts[0].name;
        }
        return possibleEmail;
    }

    /**
     * AndroidManifest.xml要使用以下权限 <uses-permission
     * android:name="android.permission.ACCESS_WIFI_STATE"/> <uses-permission
     * android:name="android.permission.CHANGE_WIFI_STATE"/>
     *
     * @return
     */
    public static final String getLocalIpAddress() {
        // Three sources are tried in order, each only if the previous one gave nothing: the Wi-Fi
        // connection, DHCP data, then the network interfaces.
        String ipAddress = getLocalIpAddress2(Global.getInstance().getApplicationContext());
        if (TextUtils.isEmpty(ipAddress)) {
            DHCPInfo dhcpInfo = getDHCPInfo(Global.getInstance().getApplicationContext());
            if (dhcpInfo != null) {
                ipAddress = dhcpInfo.getIpAddress();
            }
        }
        if (TextUtils.isEmpty(ipAddress)) {
            try {
                // Each interface is scanned for a non-loopback IPv4 address that also passes
                // StringUtils.isIPAddress.
                for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                    NetworkInterface networkInterface = en.nextElement();
                    for (Enumeration<InetAddress> enIp = networkInterface.getInetAddresses(); enIp.hasMoreElements(); ) {
                        InetAddress inetAddress = enIp.nextElement();
                        if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                            String ipTemp = inetAddress.getHostAddress().toString();
                            if (StringUtils.isIPAddress(ipTemp)) {
                                ipAddress = ipTemp;
                                break;
                            }
                        }
                    }
                }
            } catch (SocketException e) {
                // On failure the value gathered so far is returned, which may be an empty string.
                Log.e("WifiPreference IpAddress", e.toString());
            }
        }
        return ipAddress;
    }

    /**
     * 通过wifi获取ip的方法
     *
     * @param context
     * @return
     */
    private static String getLocalIpAddress2(Context context) {
        // Has a side effect: Wi-Fi is switched on if it is disabled, before the connection is
        // read.
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        //判断wifi如果是不是开启的话开启
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }

        //获取wifi信息
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        //获取IP地址：
        int ipAddress = wifiInfo.getIpAddress();

        // An address of 0 means none is assigned, and it maps to "" so that getLocalIpAddress
        // moves on to its next source.
        return ipAddress == 0 ? "" : intToIp(ipAddress);
    }

    /**
     * to ip
     *
     * @param ip
     * @return
     */
    private static String intToIp(int ip) {
        return (ip & 0xFF) + "." + (0xFF & ip >> 8) + "."
                + (0xFF & ip >> 16) + "." + (0xFF & ip >> 24);
    }

    /**
     * 获取本地Mac地址
     *
     * @param context
     * @return
     */
    public static final String getLocalMacAddress(Context context) {
        // Unlike getDeviceMac, nothing is cached or reformatted; the value comes back as Wi-Fi
        // reports it, and "" is kept only when a call throws.
        String macAddress = "";
        try {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            macAddress = info.getMacAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return macAddress;
    }

    /**
     * 得到当前手机所连接的网络名称
     *
     * @param context 上下文
     * @return 返回当前已连接的SSID名称
     */
    public final static String getNetworkName(Context context) {
        // The SSID is read only when Global reports a Wi-Fi connection; otherwise "" is returned.
        String networkName = "";
        NetworkType networkType = Global.getInstance().getNetworkType();
        if (NetworkType.NETWORK_TYPE_WIFI == networkType) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null && wifiManager.getConnectionInfo() != null) {
                networkName = wifiManager.getConnectionInfo().getSSID();
            }
        }
        return networkName;
    }

    /**
     * 得到手机的名字
     *
     * @return
     */
    public final static String getPhoneName() {
        // Brand and model joined by a space; with the space the string is never empty.
        String name = Build.BRAND + " " + Build.MODEL;
        if (TextUtils.isEmpty(name)) {
            name = "unknow";
        }
        return name;
    }

    /**
     * 获取URI对应系统资源的真实路径
     *
     * @param contentURI
     * @param ctx
     * @return
     */
    public final static String getRealPathFromURI(Uri contentURI, Context ctx) {
        String result = null;
        if (contentURI != null) {
            String scheme = contentURI.toString();
            if (scheme.startsWith("file://")) {
                result = contentURI.getPath();
                if (TextUtils.isEmpty(result)) {
                    // Fallback when getPath() is empty: strip the prefix and decode "%20" only, so
                    // other percent-escapes stay encoded.
                    result = scheme.replaceFirst("file://", "").replaceAll("%20", " ");
                }
            } else {
                Cursor cursor = null;
                try {
                    String[] proj = {MediaStore.Images.Media.DATA};
                    cursor = ctx.getContentResolver().query(contentURI, proj, null, null, null);
                    if (cursor != null) {
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        // The moveToFirst result is not checked. On an empty cursor getString
                        // throws, the exception is caught, and null is returned.
                        cursor.moveToFirst();
                        result = cursor.getString(column_index);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The cursor is closed in finally, so a failed lookup does not leak it.
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                }
            }
        }
        return result;
    }

    /**
     * 获取屏幕的高度,默认Activity时为当前Activity否则为空
     *
     * @return 如果当前默认的Activity有值时，则返回高度否则返回0
     */
    public static int getScreenHeight() {
        // Depends on Global having a current activity; without one it returns 0 rather than
        // throwing.
        return Global.getInstance().getCurActivity() != null ? Global.getInstance().getCurActivity().getWindowManager().getDefaultDisplay().getHeight() : 0;
    }

    /**
     * 获取屏幕的宽度,默认Activity时为当前Activity否则为空
     *
     * @return 如果当前默认的Activity有值时，则返回宽度否则返回0
     */
    public static int getScreenWidth() {
        // Same rule as getScreenHeight: 0 when Global has no current activity.
        return Global.getInstance().getCurActivity() != null ? Global.getInstance().getCurActivity().getWindowManager().getDefaultDisplay().getWidth() : 0;
    }

    /**
     * 获取系统默认语言，当没有切换过语言时，返回super对象的语言
     *
     * @param superObj 如果获取的系统语言在应用中没有提供则返回该值，如果有值，则返回对应的对象
     * @return
     */
    public static Language getSystemLanguage(Language superObj) {
        // The default locale is mapped to a Language the app supports; superObj is returned when
        // there is no match.
        Language result = null;
        // 获取系统的语言
        Locale loc = Locale.getDefault();
        result = Language.getLanguageByLocal(loc);
        return result == null ? superObj : result;
    }

    /**
     * 获取当前手机系统的sd卡真实拍照目录
     *
     * @param ctx 上下文对象Activity
     * @return 当系统发生调整后默认是<code>SYS_CAMER_PATH_DEFAULT</code>
     */
    public final static String getSystemRealCameraPath(Context ctx) {
        // Returns the cached path, a freshly probed path, "" after an exception, or null when the
        // probe yields no path.
        String result = null;
        // 定义如果能获取到一个值后进行静态操作，那么就直接返回该值
        if (!TextUtils.isEmpty(sysCameraPath)) {
            result = sysCameraPath;
        } else {
            try {
                // The timestamp, to the second, becomes the probe row's title so that the row can
                // be found again for the delete below.
                String imgName = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.TITLE, imgName);
                // Inserting a bare titled row makes MediaStore assign a storage path, and that
                // path is the probe result.
                String realPath = getRealPathFromURI(ctx.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values), ctx);
                if (!TextUtils.isEmpty(realPath)) {
                    // The probe row is removed by matching its title before the directory is
                    // derived from the path.
                    ctx.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.TITLE + "=\"" + imgName + "\"", null);
                    // The parent directory is kept, e.g. "/sdcard/DCIM/Camera/a.jpg" gives
                    // "/sdcard/DCIM/Camera". A path with no "/" makes substring throw, which ends
                    // in the catch.
                    sysCameraPath = realPath.substring(0, realPath.lastIndexOf("/"));
                    if (TextUtils.isEmpty(sysCameraPath)) {
                        sysCameraPath = SYS_CAMER_PATH_DEFAULT;
                    }
                    result = sysCameraPath;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The cache was empty on this branch, so a failed probe returns "" and the next
                // call probes again.
                result = sysCameraPath;
            }
        }
        return result;
    }

    /**
     * 获取系统用来同步系统拍照的目录
     *
     * @param ctx 上下文对象Activity
     * @return 当系统发生调整后默认是<code>SYS_SYNC_CAMER_PATH_DEFAULT</code>
     */
    public final static String getSystemSyncCameraPath(Context ctx) {
        // Runs the same probe as getSystemRealCameraPath and yields the same parent directory;
        // only the cache field and the empty-parent fallback differ.
        String result = null;
        // 定义如果能获取到一个值后进行静态操作，那么就直接返回该值
        if (!TextUtils.isEmpty(sysSyncCameraPath)) {
            result = sysSyncCameraPath;
        } else {
            try {
                // Timestamped title, to the second, used to find the probe row again for deletion.
                String imgName = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.TITLE, imgName);
                String realPath = getRealPathFromURI(ctx.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values), ctx);
                if (!TextUtils.isEmpty(realPath)) {
                    ctx.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.TITLE + "=\"" + imgName + "\"", null);
                    // Parent directory of the probed path; a path without "/" throws here and the
                    // catch returns the empty cache.
                    sysSyncCameraPath = realPath.substring(0, realPath.lastIndexOf("/"));
                    if (TextUtils.isEmpty(sysSyncCameraPath)) {
                        sysSyncCameraPath = SYS_SYNC_CAMER_PATH_DEFAULT;
                    }
                    result = sysSyncCameraPath;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Returns "" on failure, leaving the cache empty so that a later call retries.
                result = sysSyncCameraPath;
            }
        }
        return result;
    }

    /**
     * 获取手机系统版本号
     *
     * @return 手机系统SDK版本号
     */
    public static int getSystemVersionCode() {
        // Platform API level of the running device, not of the build target.
        return Build.VERSION.SDK_INT;
    }

    /**
     * 获取手机系统版本名称
     *
     * @return 手机系统版本名称，例如:4.0.3
     */
    public static String getSystemVersionName() {
        // A null or empty release string is normalised to "", so callers never receive null.
        String name = "";
        name = Build.VERSION.RELEASE;
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        return name;
    }

    /**
     * 获取未安装的APK文件的图标
     *
     * @param ctx        上下文关联
     * @param packageUri APK文件路径
     * @return 返回APK的图标信息
     */
    public static Drawable getUninstallAPKIcon(Context ctx, String packageUri) {
        // Returns null when the archive cannot be parsed or anything throws.
        Drawable drawable = null;
        try {
            PackageManager packageManager = ctx.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageArchiveInfo(packageUri, PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                ApplicationInfo appInfo = packageInfo.applicationInfo;
                // Pointing publicSourceDir at the archive makes PackageManager load the icon from
                // that file instead of from an installed package.
                appInfo.publicSourceDir = packageUri;
                drawable = packageManager.getApplicationIcon(appInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return drawable;
    }

    /**
     * 隐藏手机键盘
     *
     * @param activity
     */
    public static void hideSoftInputMethod(Activity activity) {
        // Every exception is swallowed, including the NullPointerException raised when no view has
        // focus, so this is a no-op in that case.
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

    /**
     * 判断是否安装一个可用的apk文件
     *
     * @param context
     * @param apkPath
     * @return
     */
    public static boolean isAvailablyAPK(Context context, String apkPath) {
        // true only when the archive parses into a PackageInfo; an exception yields false.
        boolean result = true;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
            result = packageInfo != null;
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 判断当前程序是否运行
     *
     * @return
     */
    public static final boolean isLauncherRunning(Context ctx) {
        // true only when a running process named exactly as the package has foreground importance;
        // the outcome is logged.
        boolean running = false;
        ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = ctx.getPackageName();
        if (packageName != null) {
            List<RunningAppProcessInfo> appProcessInfoList = activityManager.getRunningAppProcesses();
            for (RunningAppProcessInfo appProcessInfo : appProcessInfoList) {
                if (appProcessInfo.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND && packageName.equals(appProcessInfo.processName)) {
                    running = true;
                    break;
                }
            }
            // 打印是否运行
            XLog.d("xCloud", "程序是否正在运行：" + running);
        }
        return running;
    }

    /**
     * 判断当前的Activity是否为顶部
     *
     * @param ctx
     * @return true为当前应用的Activity处于顶部
     */
    public static boolean isTopActivity(Context ctx) {
        // Only the most recent task is examined; true when its top activity belongs to this
        // package. A null context gives false.
        boolean isTopAct = false;
        if (ctx != null) {
            String packageName = ctx.getPackageName();
            ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            List<RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
            if (runningTaskInfos.size() > 0) {
                isTopAct = packageName.equals(runningTaskInfos.get(0).topActivity.getPackageName());
            }
        }
        return isTopAct;
    }

    /**
     * 打开本地的文件
     *
     * @param act       当前正在操作的对象
     * @param localPath 要打开的文件本地路径
     */
    public static void openFile(Activity act, String localPath) {
        // A missing, directory or hidden file makes this do nothing at all, with no toast.
        if (act != null && !TextUtils.isEmpty(localPath)) {
            File file = new File(localPath);
            if (file.exists() && !file.isDirectory() && !file.isHidden()) {
                String mimeType = null;
                Intent intent = null;
                String fileName = file.getName();
                FileType fileType = FileType.getFileType(fileName);
                Uri uri = Uri.fromFile(file);
                intent = new Intent(Intent.ACTION_VIEW, uri);
                // The file type picks the MIME type and flags. Audio and video clear the top of
                // the stack, while other types start in a new task.
                switch (fileType) {
                    case AUDIO:
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("oneshot", 0);
                        intent.putExtra("configchange", 0);
                        mimeType = "audio/*";
                        break;
                    case VIDEO:
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("oneshot", 0);
                        intent.putExtra("configchange", 0);
                        mimeType = "video/*";
                        // A pause broadcast goes out before any video is opened, so background
                        // music stops first.
                        act.sendBroadcast(new Intent("com.priviren.music.pause"));// 暂停音乐播放
                        break;
                    case IMAGE:
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mimeType = "image/*";
                        break;
                    case INSTALLPACKAGE:
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mimeType = "application/vnd.android.package-archive";
                        break;
                    case DOCUMENT:
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // A document with no extension returns at once without a toast. The suffix
                        // is lower-cased, so "Report.PDF" is matched as "pdf".
                        int lastIndex = fileName.lastIndexOf(".");
                        if (lastIndex != -1) {
                            String suffix = fileName.substring(lastIndex + 1).toLowerCase();
                            if (FileType.isMatchSuffix(suffix, FileConstant.SUFFIXS_DOCUMENT_APPLICATION)) { // 表示是应用程序
                                mimeType = "application/*";
                            } else if (FileType.isMatchSuffix(suffix, FileConstant.SUFFIXS_DOCUMENT_TEXT)) { // 文本
                                mimeType = "text/*";
                            }
                        } else {
                            return;
                        }
                        break;
                    default:
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mimeType = FileUtil.getMIMEType(file);
                        break;
                }
                // Two separate toasts: one when no MIME type was found, and one when no installed
                // app can handle the intent.
                if (TextUtils.isEmpty(mimeType)) {
                    XToast.showToast(R.string.system_cant_open_file_type, Toast.LENGTH_LONG);
                } else {
                    intent.setDataAndType(uri, mimeType);
                    try {
                        act.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        XToast.showToast(R.string.system_no_app_open_file_type_in_system, Toast.LENGTH_LONG);
                    }
                }
            }
        }
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     *
     * @param ctx     上下文对象
     * @param pxValue 像素值
     * @return
     */
    public static int px2dip(Context ctx, float pxValue) {
        // Inverse of dip2px, with the same rounding. Example: 45px at density 3.0 gives 15.0 +
        // 0.5, so 15dp.
        float scale = ctx.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 将px值转换为sp值，保证文字大小不变
     *
     * @param ctx
     * @param pxValue
     * @return
     */
    public static int px2sp(Context ctx, float pxValue) {
        // scaledDensity includes the user's font-size setting. Example: 30px at scaledDensity 2.0
        // gives 15 + 0.5, so 15sp.
        final float fontScale = ctx.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * 设置手机键盘为显示
     *
     * @param activity 当前的Activity
     * @param view     显示到哪个EditText输入框中
     */
    public static void showSoftInputMethod(Activity activity, EditText view) {
        // Unlike hideSoftInputMethod, exceptions here are not caught.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 根据手机的分辨率从 sp 的单位 转成为 px(像素)
     *
     * @param ctx 上下文对象
     * @param sp  sp值
     * @return
     */
    public static int sp2px(Context ctx, float sp) {
        // Counterpart of px2sp, with the same rounding. Example: 14sp at scaledDensity 1.5 gives
        // 21.0 + 0.5, so 21px.
        float scale = ctx.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }

    /**
     * 进入手机的系统首页
     *
     * @param ctx
     */
    public static void toSysHome(Context ctx) {
        // 回调到系统首页
        Intent i = new Intent();
        // The MAIN action with the HOME category resolves to the device's home screen.
        i.setAction("android.intent.action.MAIN");
        i.addCategory("android.intent.category.HOME");
        ctx.startActivity(i);
    }

    /**
     * 添加文件路径到MediaScanner中，用于手机文件索引
     *
     * @param file 要添加的文件实体
     * @return
     */
    public final static boolean addFileURI(File file) {
        // false for a null file, a zero-length or missing file, no application context, or a file
        // type without a media table.
        boolean result = false;
        if (file != null && file.length() != 0 && Global.getInstance().getApplicationContext() != null) {
            final String fileName = file.getName();
            // 表示有资源文件保存，那么需要执行文件扫描
            Uri externalContentUri = null;
            String titleField = "";
            String displayNameField = "";
            String sizeField = "";
            String dataField = "";
            String dateAddedField = "";
            String mimeTypeField = "";
            String dateModifiedField = "";
            FileType fileType = FileType.getFileType(fileName);
            // Column names are taken from the matching MediaStore table; other types leave
            // externalContentUri null and nothing is written.
            switch (fileType) {
                case IMAGE:
                    externalContentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    titleField = MediaStore.Images.Media.TITLE;
                    displayNameField = MediaStore.Images.Media.DISPLAY_NAME;
                    sizeField = MediaStore.Images.Media.SIZE;
                    dataField = MediaStore.Images.Media.DATA;
                    dateAddedField = MediaStore.Images.Media.DATE_ADDED;
                    mimeTypeField = MediaStore.Images.Media.MIME_TYPE;
                    dateModifiedField = MediaStore.Images.Media.DATE_MODIFIED;
                    break;
                case VIDEO:
                    externalContentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    titleField = MediaStore.Video.Media.TITLE;
                    displayNameField = MediaStore.Video.Media.DISPLAY_NAME;
                    sizeField = MediaStore.Video.Media.SIZE;
                    dataField = MediaStore.Video.Media.DATA;
                    dateAddedField = MediaStore.Video.Media.DATE_ADDED;
                    mimeTypeField = MediaStore.Video.Media.MIME_TYPE;
                    dateModifiedField = MediaStore.Video.Media.DATE_MODIFIED;
                    break;
                case AUDIO:
                    externalContentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    titleField = MediaStore.Audio.Media.TITLE;
                    displayNameField = MediaStore.Audio.Media.DISPLAY_NAME;
                    sizeField = MediaStore.Audio.Media.SIZE;
                    dataField = MediaStore.Audio.Media.DATA;
                    dateAddedField = MediaStore.Audio.Media.DATE_ADDED;
                    mimeTypeField = MediaStore.Audio.Media.MIME_TYPE;
                    dateModifiedField = MediaStore.Images.Media.DATE_MODIFIED;
                    break;
            }
            if (externalContentUri != null) {
                Cursor cursor = null;
                try {
                    // If a row with the same absolute path exists, it counts as success and is
                    // left unchanged.
                    cursor = Global.getInstance().getApplicationContext().getContentResolver().query(externalContentUri, null, dataField + "=?", new String[]{file.getAbsolutePath()}, null);
                    if (cursor != null && cursor.moveToNext()) {
                        result = true;
                    } else {
                        // 数据记录插入
                        long nowDate = new Date().getTime() / 1000;
                        ContentValues values = new ContentValues();
                        values.put(dataField, file.getAbsolutePath());
                        values.put(sizeField, file.length());
                        values.put(displayNameField, file.getName());
                        values.put(titleField, file.getName());
                        values.put(dateAddedField, nowDate);
                        values.put(dateModifiedField, nowDate);
                        values.put(mimeTypeField, FileUtil.getMIMEType(file));
                        Uri urlResult = null;
                        urlResult = Global.getInstance().getApplicationContext().getContentResolver().insert(externalContentUri, values);
                        // Success on insert means the resolver returned a URI for the new row.
                        result = urlResult != null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The cursor is closed whether the path was found, a row was inserted or an
                    // exception occurred.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
        return result;
    }

}
