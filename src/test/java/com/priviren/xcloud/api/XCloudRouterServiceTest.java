/*
 * Logs in as router admin, changes the LED setting and a WiFi on-time window and reads both back.
 * It then cuts the disk link and expects the read to report FAILED_CANT_CONNECT instead of
 * throwing.
 */
package com.priviren.xcloud.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.priviren.xcloud.domain.router.wifiswitch.RouterWifiSwitchTimeInfo;
import com.priviren.xcloud.services.impl.RouterManger;
import com.priviren.xcloud.services.impl.RouterWifiSwitchManager;
import com.priviren.xcloud.type.router.RouterResponseType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.xcloud.DiskLink;

/**
 * Router services over the disk link: the admin login, a router setting and a plug-in setting
 * keep what was set; without the link they report that the router cannot be reached.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XCloudRouterServiceTest extends DiskTestBase {

    @Test
    public void routerSettingsKeepTheirState() {
        RouterManger router = RouterManger.getInstance(app);
        // A wrong user fails with FAILED_AUTHENTICATION, and the root password is passed through
        // getEncryption rather than as plain text.
        assertEquals(RouterResponseType.FAILED_AUTHENTICATION, router.authentication("router-1", "guest", "x"));
        assertEquals(RouterResponseType.SUCCESS,
                router.authentication("router-1", "root", XCloudAPI.getEncryption("admin")));
        assertTrue(router.setRouterLedInfo(false).isSuccess());
        assertFalse(router.getRouterLedInfo().isEnabled());

        RouterWifiSwitchManager wifiSwitch = RouterWifiSwitchManager.getInstance();
        // The time window is stored under index 1 and read back with the same index.
        assertTrue(wifiSwitch.setWiFiOnTime(1, "08:00", "22:30").isSuccess());
        RouterWifiSwitchTimeInfo onTime = wifiSwitch.getWifiOnTime(1);
        assertEquals("08:00", onTime.getStartTime());
        assertEquals("22:30", onTime.getEndTime());

        DiskLink.setReachable(false);
        // The response object is still returned and carries the failure type.
        assertEquals(RouterResponseType.FAILED_CANT_CONNECT, router.getRouterLedInfo().getResponseType());
    }
}
