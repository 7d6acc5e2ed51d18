/*
 * Holds stateless helpers that read their inputs from elsewhere. The admin sign and device id come
 * from the login state machine, phone ids and the build flavour from the application instance, and
 * the wifi-only switch from PersonalConfig. Thumbnails go through the image loader, with fixed
 * extension patterns deciding which files get one. Apart from these constant patterns, nothing
 * here keeps state of its own.
 */
package com.baidu.router.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.widget.ImageView;

import com.baidu.router.RouterApplication;
import com.baidu.router.model.AdminData;
import com.baidu.router.model.DeviceData;
import com.baidu.router.model.developer.EnviromentConfig;
import com.baidu.router.model.startup.LoginStateMachine;
import com.baidu.router.util.config.PersonalConfig;
import com.baidu.router.util.imageloader.ImageLoaderHelper;
import com.baidu.router.util.imageloader.ThumbnailSizeType;
import com.baidu.router.util.inputcheck.ICheckInputValidity;
import com.baidu.router.util.inputcheck.WifiAndAdminInitialPasswordInputValidity;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Small helpers the screens share: hashes, file kinds, the current router and admin sign, phone
 * ids, thumbnails.
 */
public final class RouterUtil {

    /**
     * find with the "$" anchor checks only the final extension, ignoring case: "A.JPG" matches,
     * "a.png.txt" does not.
     */
    public static final Pattern IMAGE_PATTERN = Pattern.compile(
            "\\.(jpg|jpeg|png|gif|bmp|webp)$", Pattern.CASE_INSENSITIVE);

    public static final Pattern VIDEO_PATTERN = Pattern.compile(
            "\\.(mp4|mkv|avi|rmvb|rm|flv|3gp|mov|wmv|mpg|mpeg|ts|m4v)$", Pattern.CASE_INSENSITIVE);

    /** PersonalConfig key of the "download over wifi only" switch. */
    public static final String KEY_WIFI_DOWNLOAD_ONLY = "config_wifi_download_only";

    private static final String DOWNLOAD_DIR = "BaiduRouter";

    private RouterUtil() {
    }

    /**
     * Returns the hex MD5 of the UTF-8 bytes, 32 lower-case characters long; a null input gives
     * null.
     */
    public static String md5Encode(String text) {
        if (text == null) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Masking with 0xff stops negative bytes from sign-extending, so a byte of -1
                // prints as "ff" rather than a long run of f's.
                sb.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5 and UTF-8, so these branches are treated as
            // impossible and raise AssertionError.
            throw new AssertionError(e);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    public static boolean isImage(String fileName) {
        return fileName != null && IMAGE_PATTERN.matcher(fileName).find();
    }

    public static boolean isVideo(String fileName) {
        return fileName != null && VIDEO_PATTERN.matcher(fileName).find();
    }

    /**
     * Integer division truncates: 1023 bytes gives 0 and 2047 gives 1.
     */
    public static long convertBToKB(long bytes) {
        return bytes / 1024;
    }

    /** The admin sign of the current login, or "" without one. */
    public static String getSign() {
        LoginStateMachine machine = LoginStateMachine.getInstance();
        AdminData.AdminInfo adminInfo = machine.getAdminInfo();
        // Admin info alone is not enough; without an admin login the result is "".
        if (machine.isAdminLogin() && adminInfo != null) {
            return adminInfo.getSign();
        }
        return "";
    }

    /** The id of the router in use, or "" without one. */
    public static String getDeviceId() {
        DeviceData.DeviceInfo info = LoginStateMachine.getInstance().getDeviceInfo();
        // A device info whose id is null returns that null, not "".
        return info == null ? "" : info.getDeviceId();
    }

    /** The first three octets of a MAC address, upper case without separators, e.g. "A0B1C2". */
    public static String getMacAddrPrefix(String mac) {
        if (mac == null) {
            return "";
        }
        // Colons and dashes are both removed, so "a0:b1:c2:d3:e4:f5" and "a0-b1-c2-d3-e4-f5" give
        // the same "A0B1C2". A cleaned value shorter than six characters comes back whole.
        String hex = mac.replace(":", "").replace("-", "").toUpperCase(Locale.US);
        return hex.length() >= 6 ? hex.substring(0, 6) : hex;
    }

    public static boolean isWifiDownloadOnly() {
        // The default is true, so downloads stay wifi-only until the switch is set.
        return PersonalConfig.getBoolean(KEY_WIFI_DOWNLOAD_ONLY, true);
    }

    /** True when the new admin password breaks the password rules. */
    public static boolean checkInvalidAdminPwd(String pwd) {
        // Any error code other than SUCCESS counts as invalid, whichever rule failed.
        return new WifiAndAdminInitialPasswordInputValidity().validate(pwd)
                != ICheckInputValidity.ErrorCode.SUCCESS;
    }

    public static String getMinuteTime() {
        // Uses the device's locale and time zone, so the text follows the phone's settings.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date());
    }

    public static String getUserAgent() {
        // Fields are joined by semicolons: a fixed prefix, the app's defined version, the phone
        // model, a fixed platform tag and the Android release.
        return "netdisk;" + Common.VERSION_DEFINED + ";" + Build.MODEL + ";android-android;"
                + Build.VERSION.RELEASE;
    }

    /** The build flavour (EnviromentConfig.ALPHA_VERSION, BETA_VERSION or RELEASE_VERSION). */
    public static int getVersionCode() {
        return EnviromentConfig.getAppType(RouterApplication.getInstance());
    }

    public static String getApkVersionName(Context context) {
        try {
            // A package that cannot be found gives "" instead of an exception.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getPhoneIMEI() {
        try {
            // A SecurityException from a missing permission, a missing service and a null id all
            // give "".
            TelephonyManager tm = (TelephonyManager) RouterApplication.getInstance()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getLocalMacAddressFromWifi() {
        // The wifi service is taken from the application context. No service, no connection info
        // or no MAC gives "".
        WifiManager wifi = (WifiManager) RouterApplication.getInstance().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        String mac = info == null ? null : info.getMacAddress();
        return mac == null ? "" : mac;
    }

    /** Makes the folder downloads go to on the phone's storage. */
    public static File createDefaultDownloadDir(Context context) {
        File dir = new File(Environment.getExternalStorageDirectory(), DOWNLOAD_DIR);
        // If the folder on external storage can neither be found nor made, the app's private files
        // folder is used instead. The result of that second mkdirs is not checked before
        // returning.
        if (!dir.exists() && !dir.mkdirs()) {
            dir = new File(context.getFilesDir(), DOWNLOAD_DIR);
            dir.mkdirs();
        }
        return dir;
    }

    /** Hands the account session to web pages through the BDUSS cookie. */
    public static void webLogin(Context context, String bduss) {
        // An empty or null session leaves the cookie store untouched.
        if (TextUtils.isEmpty(bduss)) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(com.baidu.routerapi.util.Configuration.CURRENT_PLUGIN_CONTENT,
                "BDUSS=" + bduss);
    }

    /** Whether the video player loads its CPU-specific libraries from files/. */
    public static boolean getUseCpuDependentLib(Context context) {
        // Only checks that the library file is present; nothing is loaded here.
        return new File(context.getFilesDir(), "libcyberplayer-core.so").exists();
    }

    public static void showRouterThumbnail(String fileName, String path, boolean isImage,
            ThumbnailSizeType type, ImageView imageView, int defaultResId) {
        // The choice rests on the caller's isImage flag alone; anything else just shows the
        // default image.
        if (isImage) {
            ImageLoaderHelper.getInstance().displayImage(ImageLoaderHelper.ROUTER_THUMBNAIL, path, false,
                    defaultResId, defaultResId, defaultResId, false, type, imageView, null);
        } else {
            imageView.setImageResource(defaultResId);
        }
    }

    public static void showPcsThumbnail(String fileName, String path, ThumbnailSizeType type,
            ImageView imageView, int defaultResId) {
        // Cloud thumbnails decide from the file name, and videos as well as pictures get a loaded
        // thumbnail.
        if (isImage(fileName) || isVideo(fileName)) {
            ImageLoaderHelper.getInstance().displayImage(ImageLoaderHelper.PCS_THUMBNAIL, path, false,
                    defaultResId, defaultResId, defaultResId, false, type, imageView, null);
        } else {
            imageView.setImageResource(defaultResId);
        }
    }
}
