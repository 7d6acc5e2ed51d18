package com.baidu.router.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * What the cloud-disk tests share: signing in an account, and running the app's main thread and
 * the services it starts until a condition holds.
 */
final class NetdiskTestSupport {
    static final String BDUSS = "bduss-netdisk-test";
    static final String UID = "4242";

    private final Map<String, ServiceController<? extends Service>> services =
            new HashMap<String, ServiceController<? extends Service>>();
    private int startId;

    /** The stand-in sign-in's session, as its sign-in page leaves it. */
    static void signIn() {
        RuntimeEnvironment.getApplication().getSharedPreferences("sapi_stand_in_session", Context.MODE_PRIVATE)
                .edit().putString("uid", UID).putString("displayname", "tester")
                .putString("bduss", BDUSS).commit();
    }

    /** Delivers started services' intents and idles the main thread until done says so. */
    @SuppressWarnings("unchecked")
    void runUntil(Callable<Boolean> done) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                String name = intent.getComponent().getClassName();
                ServiceController<? extends Service> controller = services.get(name);
                if (controller == null) {
                    controller = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                    services.put(name, controller);
                }
                controller.withIntent(intent).startCommand(0, ++startId);
            }
            // lets the screen's delayed work (its first load, dialogs closing) come due
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            if (done.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
