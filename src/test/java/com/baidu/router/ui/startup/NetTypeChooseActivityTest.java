/*
 * Walks a router that is not set up through its first network setup: a connection type is chosen
 * on NetTypeChooseActivity, applied to RouterStandIn, and then the Wi-Fi name and password are set
 * on NetConfigProcessActivity. setUp marks the router as unconfigured and leaves the phone on its
 * Wi-Fi without an admin login. The tests check the router's state after each step, the form
 * errors for bad input, and that recreating the chooser keeps a single title bar.
 */
package com.baidu.router.ui.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.router.R;
import com.baidu.router.ui.SettingsTestEnv;
import com.baidu.router.model.DeviceData;
import com.baidu.router.model.startup.LoginStateMachine;
import com.baidu.router.model.startup.NetInitStatus.NetConfigType;
import com.baidu.router.ui.StartupActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import standin.router.RouterStandIn;

/**
 * First network setup of a router that is not set up yet: DHCP applied to the router, then the
 * Wi-Fi name and password (also the new admin password).
 */
@RunWith(RobolectricTestRunner.class)
public class NetTypeChooseActivityTest {

    private RouterStandIn router;

    @Before
    public void setUp() throws Exception {
        router = RouterStandIn.start();
        SettingsTestEnv.onRouterWifi();
        // configStatus 1 and an empty netType describe a router with no setup yet; the first test
        // expects configStatus 0 once setup is complete.
        router.state().put("configStatus", 1);
        router.state().put("netType", "");
        StartupTestSupport.serveStartupService();
        // on the router's network, no admin login yet: a factory-new router has no admin password
        LoginStateMachine machine = LoginStateMachine.getInstance();
        machine.reset();
        machine.setDirect(true, new DeviceData.DeviceInfo(router.deviceId(), "HomeRouter"));
    }

    @After
    public void tearDown() {
        router.stop();
    }

    @Test
    public void dhcpIsAppliedThenTheWifiNameAndPasswordAreSet() throws Exception {
        // The intent passes INVALIDATE_TYPE as the router's current connection type, so no type is
        // preselected when the chooser opens.
        NetTypeChooseActivity choose = Robolectric.buildActivity(NetTypeChooseActivity.class,
                new Intent().putExtra(NetTypeChooseActivity.ROUTER_NET_CONNECT_TYPE, NetConfigType.INVALIDATE_TYPE.getValue()))
                .setup().get();
        choose.findViewById(R.id.dhcp_view).performClick();
        Intent next = StartupTestSupport.waitForNextActivity(choose);
        assertEquals(NetConfigProcessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(NetConfigType.DHCP.getValue(), next.getIntExtra(NetConfigProcessActivity.NET_CONFIG_TYPE, -1));
        // DHCP is already applied on the router by the time NetConfigProcessActivity is started;
        // no form is needed for it.
        assertEquals("DHCP", router.state().get("netType"));

        NetConfigProcessActivity wifi = Robolectric.buildActivity(NetConfigProcessActivity.class, next).setup().get();
        ((EditText) wifi.findViewById(R.id.wifi_name_input)).setText("MyHome");
        ((EditText) wifi.findViewById(R.id.wifi_password_input)).setText("short");
        // "short" has 5 characters, below the 8 the Wi-Fi password needs, so the click shows
        // login_pw_too_short under the field and no activity start is waited for.
        wifi.findViewById(R.id.admin_login_btn).performClick();
        TextView passwordError = (TextView) wifi.findViewById(R.id.wifi_password_input_error);
        assertEquals(View.VISIBLE, passwordError.getVisibility());
        assertEquals(wifi.getString(R.string.login_pw_too_short), passwordError.getText().toString());

        ((EditText) wifi.findViewById(R.id.wifi_password_input)).setText("newpass123");
        wifi.findViewById(R.id.admin_login_btn).performClick();
        // "newpass123" has 10 characters and passes; submitting it leads back to StartupActivity.
        Intent start = StartupTestSupport.waitForNextActivity(wifi);
        assertEquals(StartupActivity.class.getName(), start.getComponent().getClassName());
        // router.list("wifi") returns one map per band; only the first band's ssid is checked.
        List<Map<String, Object>> bands = router.list("wifi");
        assertEquals("MyHome", bands.get(0).get("ssid"));
        // The Wi-Fi password also becomes the router's admin password, as the class comment
        // states.
        assertEquals("newpass123", router.state().get("adminPassword"));
        // The router leaves its unconfigured state once the Wi-Fi settings are saved.
        assertEquals(0, router.state().get("configStatus"));
    }

    @Test
    public void pppoeAndStaticIpAreAppliedFromTheirForms() throws Exception {
        NetTypeChooseActivity choose = Robolectric.buildActivity(NetTypeChooseActivity.class,
                new Intent().putExtra(NetTypeChooseActivity.ROUTER_NET_CONNECT_TYPE, NetConfigType.INVALIDATE_TYPE.getValue()))
                .setup().get();
        // PPPoE first opens its own form; the router is checked only after that form is sent, when
        // the type and both credentials have arrived.
        choose.findViewById(R.id.pppoe_view).performClick();
        Intent pppoeForm = StartupTestSupport.waitForNextActivity(choose);
        PPPOEConfigActivity pppoe = Robolectric.buildActivity(PPPOEConfigActivity.class, pppoeForm).setup().get();
        ((EditText) pppoe.findViewById(R.id.pppoe_user_name)).setText("isp-user");
        ((EditText) pppoe.findViewById(R.id.pppoe_password)).setText("isp-pass");
        pppoe.findViewById(R.id.pppoe_next_button).performClick();
        Intent next = StartupTestSupport.waitForNextActivity(pppoe);
        assertEquals(NetConfigType.PPPOE.getValue(), next.getIntExtra(NetConfigProcessActivity.NET_CONFIG_TYPE, -1));
        assertEquals("PPPOE", router.state().get("netType"));
        assertEquals("isp-user", router.state().get("pppoeUser"));
        assertEquals("isp-pass", router.state().get("pppoePwd"));

        // The same chooser is used again after the PPPoE flow, so its next start is the static-IP
        // form.
        choose.findViewById(R.id.static_ip_view).performClick();
        Intent staticForm = StartupTestSupport.waitForNextActivity(choose);
        StaticIPConfigActivity staticIp = Robolectric.buildActivity(StaticIPConfigActivity.class, staticForm).setup().get();
        ((EditText) staticIp.findViewById(R.id.static_ip_address)).setText("10.0.0.256");
        ((EditText) staticIp.findViewById(R.id.static_ip_netmask)).setText("255.255.255.0");
        ((EditText) staticIp.findViewById(R.id.static_ip_gateway)).setText("10.0.0.1");
        ((EditText) staticIp.findViewById(R.id.static_ip_dns)).setText("10.0.0.1");
        staticIp.findViewById(R.id.static_ip_next).performClick();
        assertEquals(staticIp.getString(R.string.static_ip_error_formate_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(staticIp).getNextStartedActivity());

        ((EditText) staticIp.findViewById(R.id.static_ip_address)).setText("10.0.0.2");
        // With only the address corrected, the other three fields keep their typed values and the
        // form goes on.
        staticIp.findViewById(R.id.static_ip_next).performClick();
        next = StartupTestSupport.waitForNextActivity(staticIp);
        assertEquals(NetConfigType.STATIC_IP.getValue(), next.getIntExtra(NetConfigProcessActivity.NET_CONFIG_TYPE, -1));
        assertEquals("STATIC", router.state().get("netType"));
        assertEquals("10.0.0.2", router.state().get("staticIp"));
        assertEquals("255.255.255.0", router.state().get("netmask"));
        assertEquals("10.0.0.1", router.state().get("gateway"));
        assertEquals("10.0.0.1", router.state().get("dns"));
    }

    @Test
    public void turningThePhoneKeepsOneTitleBar() {
        // setup followed by recreate stands for turning the phone; exactly one child in
        // fragment_title_bar shows the title fragment was not added a second time.
        ActivityController<NetTypeChooseActivity> choose = Robolectric.buildActivity(NetTypeChooseActivity.class,
                new Intent().putExtra(NetTypeChooseActivity.ROUTER_NET_CONNECT_TYPE, NetConfigType.INVALIDATE_TYPE.getValue()))
                .setup();
        choose.recreate();
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((ViewGroup) choose.get().findViewById(R.id.fragment_title_bar)).getChildCount());
    }
}
