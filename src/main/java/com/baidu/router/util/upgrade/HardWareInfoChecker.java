package com.baidu.router.util.upgrade;

import com.baidu.router.RouterApplication;
import com.baidu.router.model.developer.EnviromentConfig;
import com.baidu.routerapi.HWInfoChecker;
import com.baidu.routerapi.model.HardWareInfo;

/**
 * Whether this app fits the router's firmware, through the SDK's HWInfoChecker: the firmware's
 * manager version must be new enough, and its edition (alpha, beta, stable) must be the app's.
 */
public class HardWareInfoChecker {

    private HardWareInfoChecker() {
    }

    public static boolean isHardwareVersionCodeValidate(HardWareInfo info) {
        HWInfoChecker checker = HWInfoChecker.getInstance();
        checker.setHardWareInfo(info);
        return checker.checkHWVersion();
    }

    /**
     * The app's type (EnviromentConfig ALPHA/BETA/RELEASE) uses the same numbers as the SDK's.
     */
    public static boolean isHardwareVersionTypeValidate(HardWareInfo info) {
        HWInfoChecker checker = HWInfoChecker.getInstance();
        checker.setHardWareInfo(info);
        checker.setVersionType(EnviromentConfig.getAppType(RouterApplication.getInstance()),
                new HWInfoChecker.IConvertAppVersionTypeToSDKVersionType() {
                    @Override
                    public int convert(int appVersionType) {
                        return appVersionType;
                    }
                });
        return checker.checkVersionType();
    }

    /**
     * "alpha", "beta" and "stable" give the SDK's version numbers; anything else gives -1.
     */
    public static int convertRomVersionType(String edition) {
        if ("alpha".equals(edition)) {
            return HWInfoChecker.ALPHA_VERSION;
        } else if ("beta".equals(edition)) {
            return HWInfoChecker.BETA_VERSION;
        } else if ("stable".equals(edition)) {
            return HWInfoChecker.RELEASE_VERSION;
        }
        return -1;
    }
}
