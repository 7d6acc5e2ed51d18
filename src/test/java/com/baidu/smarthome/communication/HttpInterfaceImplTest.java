package com.baidu.smarthome.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.baidu.smarthome.SmartHomeTestEnv;
import com.baidu.smarthome.communication.model.SmartDevice;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.smarthome.SmartHomeStandIn;

/**
 * The rules the device screens rest on, against the stand-in service: empty arguments fail before
 * any request, binding a device the account already has counts as bound, a stored smart mode of
 * other than four rules is cleared, and a router that refuses the LAN token is asked again with a
 * fresh one.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpInterfaceImplTest {
    private SmartHomeTestEnv env;
    private final HttpInterfaceImpl http = new HttpInterfaceImpl();

    @Before
    public void setUp() throws Exception {
        env = new SmartHomeTestEnv("2007");
    }

    @After
    public void tearDown() {
        env.stop();
    }

    @Test
    public void bindRefusesEmptyArgumentsAndAcceptsADeviceAlreadyBound() {
        env.standIn.addDevice("bind-1", 2);
        assertEquals(60000, http.bindDevice("", "bind-1", env.sign()).error.errorCode);
        assertEquals(0, env.standIn.requests.size());

        assertNull(http.bindDevice(env.bduss, "bind-1", env.sign()).error);
        assertNull(http.bindDevice(env.bduss, "bind-1", env.sign()).error);
        env.standIn.getDevice("bind-1").owner = "someone-else";
        assertEquals(20204, http.bindDevice(env.bduss, "bind-1", env.sign()).error.errorCode);
    }

    @Test
    public void aSmartModeOfOtherThanFourRulesIsCleared() {
        JsonObject body = new JsonObject();
        body.addProperty("ruleId", "x");
        for (int i = 0; i < 2; i++) {
            assertNull(http.operateSmartMode(env.bduss, "router-2007", env.sign(), "insert", body.toString()).error);
        }
        ResultResponse<?> browse = http.getSmartMode(env.bduss, "router-2007", env.sign());
        assertNull(browse.error);
        assertEquals(0, ((List<?>) browse.result).size());
        assertEquals(0, env.standIn.getRules().size());
    }

    @Test
    public void aRefusedLanTokenIsRenewedAndTheBrowseRepeated() {
        env.standIn.addDevice("lan-1", 4);
        ResultResponse<?> browse = http.browserDeviceList("127.0.0.1", SmartHomeStandIn.CENTER_ID,
                SmartHomeStandIn.CENTER_CODE, "stale-token-0000000");
        assertNull(browse.error);
        assertEquals("lan-1", ((List<SmartDevice>) browse.result).get(0).deviceId);
        int browses = 0;
        for (String request : env.standIn.requests) {
            browses += request.startsWith("browseDeviceList") ? 1 : 0;
        }
        assertEquals(2, browses);
    }
}
