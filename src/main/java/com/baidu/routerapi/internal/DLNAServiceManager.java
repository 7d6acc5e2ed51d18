/*
 * Holds one process-wide DLNA provider, created when `getInstance` is first called. Construction
 * gets the provider from the factory, initializes it with two key strings and requests enabling.
 * The `dlnaEnabled` flag is written only by the enable and disable callbacks. Each query method
 * re-requests enabling when the flag is false, then calls the provider in the same call.
 */
package com.baidu.routerapi.internal;

import android.content.Context;

import com.baidu.cyberplayer.dlna.DLNADeviceType;
import com.baidu.cyberplayer.dlna.DLNAProviderFactory;
import com.baidu.cyberplayer.dlna.IDLNAServiceProvider;
import com.baidu.cyberplayer.dlna.IDLNAServiceProvider.IBrowseFileItemsCallBack;
import com.baidu.cyberplayer.dlna.IDLNAServiceProvider.ISelectServerDeviceCallBack;

import java.util.Map;

public final class DLNAServiceManager {

    /**
     * Created lazily under the class lock in `getInstance`.
     */
    private static DLNAServiceManager instance = null;

    private IDLNAServiceProvider provider;

    private Context context;

    /**
     * Package-visible so the callback classes can write it. It starts false until an enable
     * callback reports success.
     */
    boolean dlnaEnabled = false;

    private DLNAServiceManager(Context context) {
        this.context = context;
        this.initProvider();
    }

    private void initProvider() {
        provider = DLNAProviderFactory.getProviderInstance(context);
        provider.initialize("YOUR_API_KEY", "YOUR_SECRET_KEY");

        enableDlna();
    }

    private void enableDlna() {
        provider.enableDLNA(new EnableDlnaCallback(this));
    }

    /**
     * Only the first caller's `Context` is used. Later calls return the existing instance and
     * ignore their argument.
     */
    public static synchronized DLNAServiceManager getInstance(Context context) {
        if (instance == null) {
            instance = new DLNAServiceManager(context);
        }
        return instance;
    }

    /**
     * The browse uses fixed arguments, so every call requests the same listing. Results arrive
     * through the supplied callback.
     */
    public void browseFileItem(IBrowseFileItemsCallBack browseFileItemsCallBack) {
        if (provider != null) {
            if (!dlnaEnabled) {
                enableDlna();
            }
            provider.browserFileItems("0", "*", 0, 0, null, browseFileItemsCallBack);
        }
    }

    /**
     * The flag changes only when `DisableDlnaCallback` reports back, not when this method returns.
     */
    public void disable() {
        if (provider != null) {
            provider.disableDLNA(new DisableDlnaCallback(this));
        }
    }

    /**
     * Returns `null` when there is no provider. Otherwise it returns whatever the provider reports
     * for the id.
     */
    public String getDeviceIP(String deviceID) {
        String ip = null;
        if (provider != null) {
            if (!dlnaEnabled) {
                enableDlna();
            }
            ip = provider.getDeviceIP(deviceID);
        }
        return ip;
    }

    /**
     * Asks only for devices of the mini-router media-server type. Returns `null`, not an empty
     * map, when there is no provider.
     */
    public Map<String, String> getServerList() {
        Map<String, String> serverList = null;
        if (provider != null) {
            if (!dlnaEnabled) {
                enableDlna();
            }
            serverList = provider.getDeviceMap(DLNADeviceType.MEDIA_SERVER_BAIDU_MINI_ROUTER);
        }
        return serverList;
    }

    /**
     * Server and renderer ids are forwarded unchanged. The outcome arrives through the supplied
     * callback.
     */
    public void selectServerDevice(String serverDeviceID,
                                          String renderDeviceID,
									 ISelectServerDeviceCallBack selectServerDeviceCallBack) {
        if (provider != null) {
            if (!dlnaEnabled) {
                enableDlna();
            }
            provider.selectServerDevice(serverDeviceID, renderDeviceID, selectServerDeviceCallBack);
        }
    }
}
