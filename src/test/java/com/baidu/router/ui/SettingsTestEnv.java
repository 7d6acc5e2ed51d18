package com.baidu.router.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.baidu.router.ui.startup.StartupTestSupport;
import com.baidu.routerapi.util.Configuration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

import standin.router.RouterStandIn;

/**
 * What the settings and update tests share: the router stand-in, a signed-in account with the
 * router's admin logged in (as the start leaves it), the bound services, and running the main
 * thread until the router's answers have arrived.
 */
public final class SettingsTestEnv {
    public final RouterStandIn router;
    public final Application app = RuntimeEnvironment.getApplication();

    public SettingsTestEnv() throws IOException {
        router = RouterStandIn.start();
        onRouterWifi();
        Configuration.setEnviroment("http://online.example/", "http://online.example/blink/update",
                "http://online.example/", "http://online.example/myrouter/");
        app.getSharedPreferences("sapi_stand_in_session", Context.MODE_PRIVATE).edit()
                .putString("uid", "7007").putString("displayname", "tester")
                .putString("bduss", "bduss-settings-test").commit();
        StartupTestSupport.adminLoggedIn(router);
    }

    /** The host puts the phone on the router's Wi-Fi (the router's home address answers only there). */
    public static void onRouterWifi() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
    }

    /** Makes bindService hand out a running instance of the service. */
    public void bind(Class<? extends Service> service) {
        Service s = Robolectric.buildService(service).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, service),
                s.onBind(new Intent(app, service)));
    }

    /** Idles the main thread until done says so (router answers come from worker threads). */
    public static void runUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    public void stop() {
        router.stop();
        Configuration.setEnviroment("http://online.example/", "http://online.example/blink/update",
                "http://online.example/", "http://online.example/myrouter/");
    }
}
