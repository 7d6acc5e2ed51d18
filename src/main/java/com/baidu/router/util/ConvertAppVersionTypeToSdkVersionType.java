/*
 * Translates EnviromentConfig's alpha and beta constants into HWInfoChecker's matching constants
 * for the SDK's firmware checks.
 */
package com.baidu.router.util;

import com.baidu.router.model.developer.EnviromentConfig;
import com.baidu.routerapi.HWInfoChecker;

/**
 * Maps the app's build flavour (EnviromentConfig) to the SDK's firmware edition numbers.
 */
public class ConvertAppVersionTypeToSdkVersionType implements HWInfoChecker.IConvertAppVersionTypeToSDKVersionType {

    @Override
    public int convert(int appVersionType) {
        switch (appVersionType) {
            case EnviromentConfig.ALPHA_VERSION:
                return HWInfoChecker.ALPHA_VERSION;
            case EnviromentConfig.BETA_VERSION:
                return HWInfoChecker.BETA_VERSION;
            // Any other value, including unknown ones, is treated as a release build.
            default:
                return HWInfoChecker.RELEASE_VERSION;
        }
    }
}
