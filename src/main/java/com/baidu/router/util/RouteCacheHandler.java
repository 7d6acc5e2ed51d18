/*
 * Does the route cache's file work on the looper it is given, one message at a time, so the disk
 * work stays off the caller's thread. Each message's data bundle carries the session under "bduss"
 * and, for saves, the JSON router list under "routelist"; the message's what picks the step. A
 * load only fills the manager's list when that list exists and is still empty. File errors are
 * logged and dropped.
 */
package com.baidu.router.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.routerapi.model.RouterInfo;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * The worker of RouteCacheManager: keeps each account's router list in a file of the app
 * ("routes_" + md5 of the session): save writes it, clear deletes it, load reads it back into the
 * manager's list.
 */
final class RouteCacheHandler extends Handler {

    private static final int MSG_SAVE_ROUTES = 0;
    private static final int MSG_CLEAR_ROUTES = 1;
    private static final int MSG_LOAD_ROUTES = 2;
    private static final String KEY_ROUTELIST = "routelist";
    private static final String KEY_BDUSS = "bduss";

    private final RouteCacheManager manager;

    RouteCacheHandler(RouteCacheManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    private File file(String bduss) {
        // String.valueOf turns a missing session into "null", so every message without one maps to
        // the same hashed file name instead of failing.
        return new File(manager.appContext.getFilesDir(), "routes_" + RouterUtil.md5Encode(String.valueOf(bduss)));
    }

    @Override
    public void handleMessage(Message msg) {
        String bduss = msg.getData().getString(KEY_BDUSS);
        try {
            switch (msg.what) {
                case MSG_SAVE_ROUTES:
                    // Opening the stream truncates any earlier file, so a save replaces the stored
                    // list rather than appending to it.
                    OutputStream out = new FileOutputStream(file(bduss));
                    try {
                        out.write(msg.getData().getString(KEY_ROUTELIST).getBytes("UTF-8"));
                    } finally {
                        out.close();
                    }
                    break;
                case MSG_CLEAR_ROUTES:
                    // The delete result is ignored, so clearing a session that has no file does
                    // nothing.
                    file(bduss).delete();
                    break;
                case MSG_LOAD_ROUTES:
                    File f = file(bduss);
                    if (!f.exists()) {
                        break;
                    }
                    // The buffer is sized from the file length up front. The loop fills it in
                    // pieces because one read may return fewer bytes than asked, and it stops
                    // early if the stream ends.
                    byte[] bytes = new byte[(int) f.length()];
                    InputStream in = new FileInputStream(f);
                    try {
                        int read = 0;
                        while (read < bytes.length) {
                            int n = in.read(bytes, read, bytes.length - read);
                            if (n < 0) {
                                break;
                            }
                            read += n;
                        }
                    } finally {
                        in.close();
                    }
                    RouterInfo[] routers = new Gson().fromJson(new String(bytes, "UTF-8"), RouterInfo[].class);
                    // An empty file parses to null and is skipped. Cached routes are added only
                    // while the manager's list is empty, so a list already filled is neither
                    // replaced nor doubled.
                    if (routers != null && manager.routeList != null && manager.routeList.isEmpty()) {
                        manager.routeList.addAll(Arrays.asList(routers));
                    }
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            RouterLog.e("RouteCacheHandler", "route cache: " + e.getMessage());
        }
    }
}
