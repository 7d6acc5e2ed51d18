/*
 * Groups a platform code with a list of RouterPluginPlatformRequest entries and a list of
 * RouterPluginPlatformResponse entries. Each setter stores the caller's list reference rather than
 * a copy, so later changes to that list show here. String key constants name the request
 * parameter, the platform field and the list, and toString writes the platform and the request
 * list under those last two names.
 */
package com.priviren.xcloud.domain.router.pluginmanager;

import com.priviren.xcloud.domain.router.RouterBaseResponse;

import java.util.List;

public class RouterPluginPlatformVersion extends RouterBaseResponse {

    /**
     * This is the only platform code named here; any other int passed to setPlatform is stored as
     * given.
     */
    public static final int ANDROID_PLATFORM_CODE = 5;

    private static final long serialVersionUID = 1L;

    public static final String KEY_ROUTER_PLATFORM_REQUEST = "para";

    public static final String KEY_ROUTER_PLATFORM_RESPONSE = "platform";

    public static final String KEY_ROUTER_PLUGIN_PLATFORM_LIST_RESPONSE = "list";

    private int platform;

    private List<RouterPluginPlatformRequest> routerPluginPlatformRequestList;

    private List<RouterPluginPlatformResponse> routerPluginPlatformResponseList;

    public int getPlatform() {
        return platform;
    }

    public List<RouterPluginPlatformRequest> getRouterPluginPlatformRequestList() {
        return routerPluginPlatformRequestList;
    }

    public List<RouterPluginPlatformResponse> getRouterPluginPlatformResponseList() {
        return routerPluginPlatformResponseList;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setRouterPluginPlatformRequestList(
            List<RouterPluginPlatformRequest> routerPluginPlatformRequestList) {
        this.routerPluginPlatformRequestList = routerPluginPlatformRequestList;
    }

    public void setRouterPluginPlatformResponseList(
            List<RouterPluginPlatformResponse> routerPluginPlatformResponseList) {
        this.routerPluginPlatformResponseList = routerPluginPlatformResponseList;
    }

    @Override
    public String toString() {
        // For platform 5 the output starts {"platform":"5","list": and then holds the request
        // list's own toString. The number is quoted, and the response list is not included.
        return "{" +
                "\"platform\":\"" + platform +
                "\",\"list\":" + routerPluginPlatformRequestList +
                '}';
    }
}
