package com.baidu.router.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.baidu.router.provider.netdisk.FileSystemContract;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * What the cloud-disk tests share: signing in an account, running the app's main thread and the
 * services it starts until a condition holds, passing the provider's changes on to a screen, and
 * reading the names the cloud disk's list shows.
 */
public final class NetdiskTestSupport {
    public static final String BDUSS = "bduss-netdisk-test";
    static final String UID = "4242";

    private final Map<String, ServiceController<? extends Service>> services =
            new HashMap<String, ServiceController<? extends Service>>();
    private int startId;
    private int notificationsSeen;

    /** The stand-in sign-in's session, as its sign-in page leaves it. */
    public static void signIn() {
        RuntimeEnvironment.getApplication().getSharedPreferences("sapi_stand_in_session", Context.MODE_PRIVATE)
                .edit().putString("uid", UID).putString("displayname", "tester")
                .putString("bduss", BDUSS).commit();
    }

    /**
     * Android tells an observer of a change to a Uri above its own (the provider notifies
     * content://com.baidu.router/files); Robolectric only of changes at or below it. This passes
     * such changes on to the Uri the screen's loader watches, as the platform would.
     */
    public void passOnChangesAbove(Uri watched) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        List<ShadowContentResolver.NotifiedUri> notified = shadowOf(resolver).getNotifiedUris();
        boolean changed = false;
        for (; notificationsSeen < notified.size(); notificationsSeen++) {
            Uri uri = notified.get(notificationsSeen).uri;
            changed |= "com.baidu.router".equals(uri.getAuthority()) && !uri.equals(watched);
        }
        if (changed && watched != null) {
            resolver.notifyChange(watched, null, false);
            notificationsSeen = notified.size();
        }
    }

    /** Delivers started services' intents and idles the main thread until done says so. */
    @SuppressWarnings("unchecked")
    public void runUntil(Callable<Boolean> done) throws Exception {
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

    /**
     * ResultReceiver as Android delivers it: on its Handler's thread. Robolectric's own calls the
     * receiver at once on the sender's thread (here the service's), where a receiver that works the
     * screen's views races the main thread.
     */
    @Implements(ResultReceiver.class)
    public static class PostedResultReceiver {
        @RealObject
        private ResultReceiver real;

        @Implementation
        protected void send(final int resultCode, final Bundle resultData) {
            Runnable deliver = new Runnable() {
                @Override
                public void run() {
                    ReflectionHelpers.callInstanceMethod(real, "onReceiveResult",
                            ClassParameter.from(int.class, resultCode), ClassParameter.from(Bundle.class, resultData));
                }
            };
            Handler handler = ReflectionHelpers.getField(real, "mHandler");
            if (handler == null) {
                deliver.run();
            } else {
                handler.post(deliver);
            }
        }
    }

    /** The names the cloud disk's list shows, in its order. */
    public static List<String> shownNames(MyNetdiskActivity activity) {
        List<String> names = new ArrayList<String>();
        Cursor c = activity.mViewModeSwitcher.getAdapter().getCursor();
        if (c != null && !c.isClosed()) {
            for (int i = 0; c.moveToPosition(i); i++) {
                names.add(c.getString(FileSystemContract.Query.FILE_NAME));
            }
        }
        return names;
    }

    /** Runs until the cloud disk's list shows exactly these names. */
    public void waitForNames(final MyNetdiskActivity activity, final String... names) throws Exception {
        runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                passOnChangesAbove(activity.mUri);
                List<String> shown = shownNames(activity);
                return shown.size() == names.length && shown.containsAll(Arrays.asList(names));
            }
        });
    }
}
