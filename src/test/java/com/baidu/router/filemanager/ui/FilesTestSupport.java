package com.baidu.router.filemanager.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.router.R;
import com.baidu.router.filemanager.service.RouterFileService;
import com.baidu.router.filemanager.util.RouterFileHelper;
import com.baidu.router.filetransfer.task.RouterTaskManager;
import com.baidu.router.ui.SettingsTestEnv;
import com.priviren.xcloud.api.XCloudAPI;
import com.priviren.xcloud.correspondence.ConnectionUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import standin.xcloud.DiskLink;

/**
 * What the router-disk tests share: the phone on the router's Wi-Fi, the router stand-in with the
 * account and the router's admin signed in as the start leaves them, the disk stand-in on a
 * folder, RouterFileService bound for real, and running the main thread until a condition holds.
 * The app links to the disk itself, as its file screens do.
 */
public final class FilesTestSupport {

    public final File disk;
    public final Application app;
    private final SettingsTestEnv router;

    private static final Map<String, ServiceController<? extends Service>> SERVICES =
            new HashMap<String, ServiceController<? extends Service>>();
    private static int startId;

    public FilesTestSupport(File disk) throws Exception {
        this.disk = disk;
        System.setProperty("xcloud.disk.root", disk.getPath());
        DiskLink.setReachable(true);
        RouterFileHelper.resetFileManagerInfo();
        router = new SettingsTestEnv();
        app = router.app;
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true,
                NetworkInfo.State.DISCONNECTED));
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        SERVICES.clear();
        // the router-disk library reads the network as the app starts; here the host's Wi-Fi comes up after
        XCloudAPI.init(app);
        Intent bind = new Intent(app, RouterFileService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, RouterFileService.class),
                Robolectric.buildService(RouterFileService.class, bind).create().get().onBind(bind));
    }

    /**
     * Stops the transfer schedulers that the file manager started, the app's disk link (it ends
     * with the app, and its disk watch would see this test's disk folder go) and the router stand-in.
     */
    public void tearDown() {
        RouterTaskManager.getInstance().shutDownTaskManager();
        ConnectionUtil.disConnect(app);
        DiskLink.setReachable(true);
        router.stop();
    }

    public File write(String path, String content) throws IOException {
        File file = new File(disk, path);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(content.getBytes("UTF-8"));
        out.close();
        return file;
    }

    /**
     * Runs the services the app starts and gives the app's threads real time and moves the main thread's clock on with it, for at most
     * 15 s, until done holds.
     */
    @SuppressWarnings("unchecked")
    public static void runUntil(Callable<Boolean> done) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 750; i++) {
            Intent intent;
            // services the app starts run as the system would run them
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                String name = intent.getComponent().getClassName();
                ServiceController<? extends Service> controller = SERVICES.get(name);
                if (controller == null) {
                    controller = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                    SERVICES.put(name, controller);
                }
                controller.withIntent(intent).startCommand(0, ++startId);
            }
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            if (done.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Runs until done holds, reloading the file list on the way: Robolectric's ContentResolver
     * tells a cursor only about changes notified on its own URI or below it, while the provider
     * notifies the whole file table, which a device also delivers to each folder's cursor.
     */
    public static void runUntilListed(final MyRouterFileActivity activity, final Callable<Boolean> done)
            throws Exception {
        runUntil(new Callable<Boolean>() {
            private int calls;

            @Override
            public Boolean call() throws Exception {
                if (++calls % 15 == 0 && activity.mCurrentDiskId != null) {
                    activity.initRouterFileLoader();
                }
                return done.call();
            }
        });
    }

    /** The names the router file list shows, in its order. */
    public static List<String> names(MyRouterFileActivity activity) {
        List<String> names = new ArrayList<String>();
        Cursor cursor = activity.mRouterCursorAdapter.getCursor();
        if (cursor != null && !cursor.isClosed() && !activity.mRouterCursorAdapter.isEmpty()) {
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                names.add(cursor.getString(10));
            }
        }
        return names;
    }

    /**
     * Taps the row that shows name; taps closer than the list's half second apart are dropped (it
     * reads the wall clock, which Robolectric leaves running in real time).
     */
    public static void tapRow(MyRouterFileActivity activity, String name) throws InterruptedException {
        Thread.sleep(600);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        ListView list = activity.mListView.getRefreshableView();
        int position = names(activity).indexOf(name);
        assertTrue(name + " is listed", position >= 0);
        int listPosition = position + list.getHeaderViewsCount();
        list.performItemClick(null, listPosition, list.getItemIdAtPosition(listPosition));
    }

    /** Types text into the edit dialog shown now and presses its confirm button. */
    public static void enterInDialog(FragmentActivity activity, String text) {
        View view = dialog(activity).getView();
        ((EditText) view.findViewById(R.id.edit_of_common_style_title_edit_2_btn)).setText(text);
        view.findViewById(R.id.btn_right_of_common_style_title_edit_2_btn).performClick();
    }

    /** Presses the confirm button of the question dialog shown now. */
    public static void confirmDialog(FragmentActivity activity) {
        dialog(activity).getView().findViewById(R.id.dialog_right_btn).performClick();
    }

    /** The dialog the screen shows now (the app's dialogs all use one tag). */
    public static DialogFragment dialog(FragmentActivity activity) {
        ShadowLooper.idleMainLooper();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("newdialog");
    }
}
