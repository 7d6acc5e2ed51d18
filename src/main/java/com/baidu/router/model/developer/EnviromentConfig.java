/*
 * Keeps a fixed table of three backend environments, each a name plus five URLs, and lets the app
 * switch between them at run time. The chosen table index and an app-vs-rom flag are stored as
 * ints in the private preference file "enviroment_config", reached through
 * RouterApplication.getInstance(). initConfig reads the stored index (0 when unset) and hands that
 * entry's URLs to the router Configuration and the smart-home Configuration. setCurrentConfig
 * stores a new index and hands over its URLs at once. getAppType separately classes the build as
 * alpha, beta or release from its versionCode.
 */
package com.baidu.router.model.developer;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.baidu.router.RouterApplication;
import com.baidu.router.util.RouterLog;
import com.baidu.routerapi.util.Configuration;

/**
 * Used as a singleton through getInstance. The class has no instance fields, so every instance
 * method works only on the shared preference file, the static table and the two Configuration
 * classes.
 */
public class EnviromentConfig {

    /**
     * Immutable set of URLs for one environment. initConfig and setCurrentConfig read the
     * package-private fields directly. The smart-home URL is public and has no getter.
     */
    public static class ConfigItem {
        // 环境名
        private final String mName;

        // link云端
        final String mRemoteUrl;

        // rom升级
        final String mRomUpdateUrl;

        // 扩展应用
        final String mExtAppUrl;

        // 扩展应用 内容
        final String mExtAppContentUrl;

        // 智能家居
        public final String mSmarthomeUrl;

        /**
         * Arguments are positional: name, remote URL, ROM-update URL, extension-app URL,
         * extension-app content URL, smart-home URL, in the same order the table entries below
         * use.
         */
        public ConfigItem(String name, String remote, String romUpdate, String extApp, String extAppContent,
                String smarthome) {
            mName = name;
            mRemoteUrl = remote;
            mRomUpdateUrl = romUpdate;
            mExtAppUrl = extApp;
            mExtAppContentUrl = extAppContent;
            mSmarthomeUrl = smarthome;
        }

        public String getExtAppContentUrl() {
            return mExtAppContentUrl;
        }

        public String getExtAppUrl() {
            return mExtAppUrl;
        }

        public String getName() {
            return mName;
        }

        public String getRemoteUrl() {
            return mRemoteUrl;
        }

        public String getRomUpdateUrl() {
            return mRomUpdateUrl;
        }

        @Override
        public String toString() {
            return "环境名 = " + mName + ",    远程url = " + mRemoteUrl + ",    rom升级 = " + mRomUpdateUrl
                    + ",    扩展应用url = " + mExtAppUrl + ",    扩展应用配置页" + mExtAppContentUrl
                    + " , 智能家居配url = " + mSmarthomeUrl;
        }
    }

    private static final String CURRENT_CONFIG = "current_config";

    /**
     * Reads this package's versionCode as a decimal string and looks at its last two digits.
     * 123410 gives ALPHA_VERSION, 123420 gives BETA_VERSION, and 123430 or any other ending gives
     * RELEASE_VERSION. If the package lookup fails, the exception message is logged and
     * RELEASE_VERSION is returned.
     */
    public static int getAppType(Context context) {
        int type = EnviromentConfig.RELEASE_VERSION;
        try {
            String versionCode = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
            if (versionCode.endsWith("10")) {
                type = EnviromentConfig.ALPHA_VERSION;
            } else if (versionCode.endsWith("20")) {
                type = EnviromentConfig.BETA_VERSION;
            }
        } catch (PackageManager.NameNotFoundException e) {
            RouterLog.ii("EnviromentConfig", e.getMessage());
        }
        return type;
    }

    /**
     * The holder class is initialized on the first call, so the instance is created lazily and
     * only once, under the JVM's class-initialization lock.
     */
    public static EnviromentConfig getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Values stored under APP_VS_ROM_ENALBE_CONFIG. Reads default to APP_VS_ROM_ENABLE.
     */
    public static final int APP_VS_ROM_DISABLE = 0;

    public static final int APP_VS_ROM_ENABLE = 1;

    private static final String APP_VS_ROM_ENALBE_CONFIG = "app_vs_rom_enable";

    /**
     * alpha版本标志
     */
    public static final int ALPHA_VERSION = 1;

    /**
     * beta版本标志
     */
    public static final int BETA_VERSION = 2;

    private static final String ENVIROMENT_CONFIG_SHAREPREFERENCE_NAME = "enviroment_config";

    /**
     * The array position is the index saved under CURRENT_CONFIG: 0 is the online entry, 1 QA, 2
     * RD. Unset preferences read as 0, so a fresh install uses the first entry.
     */
    private static final ConfigItem[] mRemoteConfigs = {
            new ConfigItem(
                    "线上环境",
                    "http://online.example/",
                    "http://online.example/blink/update",
                    "http://online.example/",
                    "http://online.example/myrouter/",
                    "http://online.example/ihome/"),
            new ConfigItem(
                    "QA环境",
                    "http://qa.example:8090/",
                    "http://qa.example:8090/blink/update",
                    "http://qa.example:8090/",
                    "http://qa-ext.example:8082/",
                    "http://qa.example:8070/ihome/"),
            new ConfigItem(
                    "RD环境",
                    "http://rd.example:8188/",
                    "http://rd.example:8188/blink/update",
                    "http://rd.example:8188/",
                    "http://rd-ext.example:8082/",
                    "http://rd.example:8188/ihome/") };

    /**
     * release版本标志
     */
    public static final int RELEASE_VERSION = 3;

    /**
     * Returns APP_VS_ROM_ENABLE (1) until setAppVsRomEnable has stored something, and after that
     * whatever int it last wrote.
     */
    public int getAppVsRomEnable() {
        SharedPreferences sharedPreferences = RouterApplication.getInstance().getSharedPreferences(
                ENVIROMENT_CONFIG_SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(APP_VS_ROM_ENALBE_CONFIG, APP_VS_ROM_ENABLE);
    }

    /**
     * Returns the static array itself. A caller that writes into it changes the table that
     * initConfig and setCurrentConfig use.
     */
    public ConfigItem[] getConfigs() {
        return mRemoteConfigs;
    }

    public int getCurrentConfig() {
        SharedPreferences sharedPreferences = RouterApplication.getInstance().getSharedPreferences(
                ENVIROMENT_CONFIG_SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(CURRENT_CONFIG, 0);
    }

    /**
     * Applies the stored environment to both Configuration classes. A stored index outside 0 to 2
     * makes the array lookup below throw ArrayIndexOutOfBoundsException.
     */
    public void initConfig() {
        // 初始化url地址
        final int index = getCurrentConfig();

        ConfigItem config = mRemoteConfigs[index];

        // 初始化router的配置
        Configuration.setEnviroment(config.mRemoteUrl, config.mRomUpdateUrl, config.mExtAppUrl,
                config.mExtAppContentUrl);

        // 初始化智能家居配置
        com.baidu.smarthome.communication.util.Configuration.setEnvironment(config.mSmarthomeUrl);
    }

    /**
     * Stores the given int as the flag. Nothing limits it to APP_VS_ROM_DISABLE or
     * APP_VS_ROM_ENABLE.
     */
    public void setAppVsRomEnable(final int index) {
        SharedPreferences sharedPreferences = RouterApplication.getInstance().getSharedPreferences(
                ENVIROMENT_CONFIG_SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor s = sharedPreferences.edit();
        s.putInt(APP_VS_ROM_ENALBE_CONFIG, index);
        // commit writes to storage synchronously, so the value is in place before the method
        // returns.
        s.commit();
    }

    /**
     * Persists the index first and then applies its URLs, so the running app and any later
     * initConfig use the same entry.
     */
    public void setCurrentConfig(final int index) {
        SharedPreferences sharedPreferences = RouterApplication.getInstance().getSharedPreferences(
                ENVIROMENT_CONFIG_SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor s = sharedPreferences.edit();
        s.putInt(CURRENT_CONFIG, index);
        s.commit();

        // The array access is the only bound check. A value outside 0 to 2 is already committed by
        // the time this throws, and initConfig then throws on it as well.
        ConfigItem config = mRemoteConfigs[index];

        // 设置router的新配置
        Configuration.setEnviroment(config.mRemoteUrl, config.mRomUpdateUrl, config.mExtAppUrl,
                config.mExtAppContentUrl);

        // 设置智能家居新配置
        com.baidu.smarthome.communication.util.Configuration.setEnvironment(config.mSmarthomeUrl);

    }

    private static final class Holder {
        static final EnviromentConfig INSTANCE = new EnviromentConfig();

        private Holder() {
        }
    }

}
