/*
 * Loads the app's bundled list of local extension apps from an assets file on a background thread.
 * loadLocalExtApps queues a load task on a single-thread executor, and readLocalApps parses the
 * JSON asset with Gson into ExtAppJson records and wraps each one in an ExtAppEntity. The activity
 * is held weakly, and the executor should be shut down when loading is no longer needed.
 */
package com.baidu.router.extapp;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import com.baidu.router.RouterApplication;
import com.baidu.router.model.ExtAppEntity;
import com.baidu.router.model.json.ExtAppJson;
import com.baidu.router.ui.ExtAppsActivity;
import com.baidu.router.util.RouterLog;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExtAppLocalAppsLoader {
    /**
     * Package-private and weak, so the load task can reach the activity without keeping it alive.
     */
    final WeakReference<ExtAppsActivity> activityRef;
    private ExecutorService executor;
    private BitmapFactory.Options decodeOptions;

    public ExtAppLocalAppsLoader(ExtAppsActivity activity) {
        activityRef = new WeakReference<ExtAppsActivity>(activity);
        // A single worker runs queued loads one at a time, in submission order.
        executor = Executors.newSingleThreadExecutor();
        initDecodeOptions();
    }

    /**
     * Returns an empty list, never null, when the asset cannot be opened or read.
     */
    final List<ExtAppEntity> readLocalApps(Context context) {
        Gson gson = new Gson();
        List<ExtAppJson> extAppJsons = null;
        List<ExtAppEntity> extApps = new ArrayList<ExtAppEntity>();
        InputStream in = null;
        try {
            in = context.getResources().getAssets().open("localExtApp");
            // The Type from ExtAppJsonListType tells Gson to build a list of ExtAppJson rather
            // than untyped maps.
            extAppJsons = gson.fromJson(new InputStreamReader(in),
                    new ExtAppJsonListType(this).getType());
            RouterLog.d("ExtAppLocalAppsLoader", "extAppJsons size = " + extAppJsons.size());
        } catch (IOException e) {
            RouterLog.e("ExtAppLocalAppsLoader", "getLocalExtApps: io exception for " + e.getMessage());
        } finally {
            // The stream is closed in finally so it is released whether parsing succeeds or fails;
            // an error while closing is ignored.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }

        if (extAppJsons != null) {
            for (ExtAppJson extAppJson : extAppJsons) {
                extApps.add(new ExtAppEntity(extAppJson));
            }
        }

        return extApps;
    }

    /**
     * Treats source bitmaps as extra-high density and scales them to the screen. For example, a
     * 96-pixel image at 320 dpi on a 240 dpi screen decodes to 72 pixels.
     */
    private void initDecodeOptions() {
        DisplayMetrics metrics = RouterApplication.getInstance().getResources().getDisplayMetrics();
        decodeOptions = new BitmapFactory.Options();
        decodeOptions.inDensity = DisplayMetrics.DENSITY_XHIGH;
        decodeOptions.inTargetDensity = metrics.densityDpi;
        decodeOptions.inScreenDensity = metrics.densityDpi;
    }

    public void loadLocalExtApps(Context appContext) {
        ExtAppLocalLoadTask loadTask = new ExtAppLocalLoadTask(this, appContext);
        executor.submit(loadTask);
    }

    /**
     * shutdown lets an already queued load finish. Any later loadLocalExtApps call is rejected by
     * the executor with a RejectedExecutionException.
     */
    public void shutdownExecutor() {
        if (executor != null && !executor.isShutdown()) {
            executor.shutdown();
        }
    }

}
