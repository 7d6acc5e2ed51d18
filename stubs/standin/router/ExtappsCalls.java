package standin.router;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.xcloud.DiskLink;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The router calls of plug-ins and remote downloads.
 * <p>
 * Plug-ins: the catalogue the router offers (state "pluginCatalog", each with its latest
 * version), the plug-ins installed on it ("pluginsInstalled": appId to versionCode), and the
 * running install, update or uninstall task per plug-in ("pluginTasks"). An install or update
 * advances by half on each status query and is done on the second; an uninstall is done at once
 * and reported on the next query. The configuration page (configApp, on the catalogue's content
 * address) keeps the fields posted to it per plug-in ("pluginConfigs").
 * <p>
 * Downloads: the tasks addDownload put in "downloads" (DownloadInfo JSON); state 3 means done.
 * Downloading lists the others, downloaded lists the done ones; start, stop and delete change them.
 * After each downloading query the router fetches the next piece of every task not stopped from its
 * link (through the JVM's proxy setting) into BaiduDownload/&lt;name&gt; of the disk folder
 * (DiskLink.root()), the bytes fetched per task id in "downloadBytes"; downloadSize is in KB like
 * totalSize. A finished task gets the media server's address of its file in dlna; a link that fails
 * sets state 4.
 */
public class ExtappsCalls {
    static final int STATE_START = 1;
    static final int STATE_STOP = 2;
    static final int STATE_COMPLETE = 3;
    static final int STATE_ERROR = 4;
    private static final int PIECE = 64 * 1024;
    private static final String DOWNLOAD_DIR = "BaiduDownload";

    public static void register(final RouterStandIn r) {
        final Map<String, Object> s = r.state();
        List<Map<String, Object>> catalog = r.list("pluginCatalog");
        catalog.add(plugin(101, "Ad blocker", "Blocks ads for every device", 3, "1.3"));
        catalog.add(plugin(102, "Guest wifi", "A separate network for guests", 2, "2.0"));
        final Map<Integer, Integer> installed = new LinkedHashMap<Integer, Integer>();
        s.put("pluginsInstalled", installed);
        final Map<Integer, Map<String, Object>> tasks = new LinkedHashMap<Integer, Map<String, Object>>();
        s.put("pluginTasks", tasks);
        final Map<String, Map<String, String>> configs = new LinkedHashMap<String, Map<String, String>>();
        s.put("pluginConfigs", configs);

        r.on("getPluginList", new RouterStandIn.Call() {
            @Override
            public String answer(RouterStandIn.Req req) {
                String err = r.checkSession(req);
                return err != null ? err : r.ok(r.list("pluginCatalog"));
            }
        });
        r.on("getInstalledPlugins", new RouterStandIn.Call() {
            @Override
            public String answer(RouterStandIn.Req req) {
                String err = r.checkSession(req);
                if (err != null) {
                    return err;
                }
                List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                synchronized (installed) {
                    for (Map.Entry<Integer, Integer> e : installed.entrySet()) {
                        Map<String, Object> p = new LinkedHashMap<String, Object>(find(r, e.getKey()));
                        p.put("installType", 1);
                        p.put("isLatest", e.getValue() >= (Integer) p.get("versionCode") ? 1 : 0);
                        p.put("versionCode", e.getValue());
                        list.add(p);
                    }
                }
                return r.ok(list);
            }
        });
        r.on("getPluginDetail", new RouterStandIn.Call() {
            @Override
            public String answer(RouterStandIn.Req req) {
                String err = r.checkSession(req);
                if (err != null) {
                    return err;
                }
                int id = Integer.parseInt(req.get("plugin_id"));
                Map<String, Object> p = find(r, id);
                if (p == null) {
                    return r.error(3006, "plugin detail not found");
                }
                Map<String, Object> version = new LinkedHashMap<String, Object>();
                version.put("versionCode", p.get("versionCode"));
                version.put("versionName", p.get("versionName"));
                version.put("createTime", "2014-06-01 10:00:00");
                version.put("size", 204800);
                version.put("isLatest", 1);
                Map<String, Object> detail = new LinkedHashMap<String, Object>(p);
                detail.put("developerName", "Plug-in Lab");
                detail.put("bigIconPath", p.get("iconPath"));
                Map<String, Object> desc = new LinkedHashMap<String, Object>();
                desc.put("versions", new Object[] {version});
                desc.put("detail", detail);
                synchronized (installed) {
                    if (installed.containsKey(id)) {
                        Map<String, Object> have = new LinkedHashMap<String, Object>();
                        have.put("versionCode", installed.get(id));
                        have.put("isLatest", installed.get(id) >= (Integer) p.get("versionCode") ? 1 : 0);
                        desc.put("installedVersion", have);
                    }
                }
                return r.ok(desc);
            }
        });
        RouterStandIn.Call action = new RouterStandIn.Call() {
            @Override
            public String answer(RouterStandIn.Req req) {
                String err = r.checkSign(req);
                if (err != null) {
                    return err;
                }
                int id = Integer.parseInt(req.get("plugin_id"));
                Map<String, Object> p = find(r, id);
                if (p == null) {
                    return r.error(3216, "plugin not found");
                }
                synchronized (installed) {
                    if (tasks.containsKey(id)) {
                        return r.error(3236, "install task running");
                    }
                    boolean have = installed.containsKey(id);
                    if (req.call.equals("installPlugin")) {
                        if (have) {
                            return r.error(3231, "already installed");
                        }
                        tasks.put(id, task(id, 0, p));
                    } else if (req.call.equals("updatePlugin")) {
                        if (!have) {
                            return r.error(3221, "not installed");
                        }
                        if (installed.get(id) >= (Integer) p.get("versionCode")) {
                            return r.error(3215, "already latest");
                        }
                        tasks.put(id, task(id, 1, p));
                    } else if (req.call.equals("uninstallPlugin")) {
                        if (!have) {
                            return r.error(3221, "not installed");
                        }
                        installed.remove(id);
                        Map<String, Object> t = task(id, 2, p);
                        t.put("result", 1);
                        t.put("status", 3);
                        t.put("downloadProcess", 100);
                        tasks.put(id, t);
                    } else if (!have) {
                        return r.error(3221, "not installed");
                    }
                }
                return r.ok(null);
            }
        };
        r.on("installPlugin", action);
        r.on("updatePlugin", action);
        r.on("uninstallPlugin", action);
        r.on("startPlugin", action);
        r.on("stopPlugin", action);
        r.on("getInstallStatus", new RouterStandIn.Call() {
            @Override
            public String answer(RouterStandIn.Req req) {
                String err = r.checkSession(req);
                if (err != null) {
                    return err;
                }
                int id = Integer.parseInt(req.get("plugin_id"));
                synchronized (installed) {
                    Map<String, Object> t = tasks.get(id);
                    if (t == null) {
                        return r.error(3219, "no install task");
                    }
                    Map<String, Object> answer = new LinkedHashMap<String, Object>(t);
                    if ((Integer) t.get("result") == 1) {
                        tasks.remove(id);
                    } else {
                        int progress = (Integer) t.get("downloadProcess") + 50;
                        t.put("downloadProcess", progress);
                        answer.put("downloadProcess", progress);
                        if (progress >= 100) {
                            installed.put(id, (Integer) t.get("versionCode"));
                            answer.put("result", 1);
                            answer.put("status", 1);
                            tasks.remove(id);
                        }
                    }
                    return r.ok(answer);
                }
            }
        });
        r.on("configApp", new RouterStandIn.Call() {
            @Override
            public String answer(RouterStandIn.Req req) {
                String appId = req.get("appId");
                synchronized (configs) {
                    Map<String, String> config = configs.get(appId);
                    if (config == null) {
                        config = new LinkedHashMap<String, String>();
                        configs.put(appId, config);
                    }
                    for (Map.Entry<String, String> e : req.params.entrySet()) {
                        if (!e.getKey().equals("appId") && !e.getKey().equals("versionCode")
                                && !e.getKey().equals("deviceId")) {
                            config.put(e.getKey(), e.getValue());
                        }
                    }
                    return r.plain(config);
                }
            }
        });

        final Map<String, Long> fetched = new ConcurrentHashMap<String, Long>();
        s.put("downloadBytes", fetched);
        r.on("getDownloadingTasks", new RouterStandIn.Call() {
            @Override
            public String answer(RouterStandIn.Req req) {
                String err = r.checkSession(req);
                if (err != null) {
                    return err;
                }
                List<JsonElement> downloads = r.list("downloads");
                synchronized (downloads) {
                    final List<JsonElement> running = new ArrayList<JsonElement>();
                    for (JsonElement task : downloads(r, false)) {
                        int state = task.getAsJsonObject().get("state").getAsInt();
                        if (state != STATE_STOP && state != STATE_ERROR) {
                            running.add(task);
                        }
                    }
                    // on a thread of its own: the app's call may come through the server the links are
                    // on, which waits for this answer
                    Thread fetcher = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (fetched) {
                                for (JsonElement task : running) {
                                    fetch(r, task.getAsJsonObject(), fetched);
                                }
                            }
                        }
                    });
                    fetcher.setDaemon(true);
                    fetcher.start();
                    return r.ok(downloads(r, false));
                }
            }
        });
        r.on("getDownloadedFiles", new RouterStandIn.Call() {
            @Override
            public String answer(RouterStandIn.Req req) {
                String err = r.checkSession(req);
                return err != null ? err : r.ok(downloads(r, true));
            }
        });
        RouterStandIn.Call change = new RouterStandIn.Call() {
            @Override
            public String answer(RouterStandIn.Req req) {
                String err = r.checkSession(req);
                if (err != null) {
                    return err;
                }
                JsonElement given = r.json(req, req.call.equals("deleteDownloaded") ? "file" : "task");
                String id = given == null ? null : given.getAsJsonObject().get("id").getAsString();
                List<JsonElement> downloads = r.list("downloads");
                synchronized (downloads) {
                    for (Iterator<JsonElement> it = downloads.iterator(); it.hasNext(); ) {
                        JsonObject task = it.next().getAsJsonObject();
                        if (!task.get("id").getAsString().equals(id)) {
                            continue;
                        }
                        if (req.call.startsWith("delete")) {
                            it.remove();
                            fetched.remove(id);
                        } else {
                            task.addProperty("state", req.call.equals("startDownload") ? STATE_START : STATE_STOP);
                        }
                        return r.ok(null);
                    }
                }
                return r.error(-1, "no such task");
            }
        };
        r.on("startDownload", change);
        r.on("stopDownload", change);
        r.on("deleteDownloading", change);
        r.on("deleteDownloaded", change);
    }

    static List<JsonElement> downloads(RouterStandIn r, boolean done) {
        List<JsonElement> all = r.list("downloads");
        List<JsonElement> picked = new ArrayList<JsonElement>();
        synchronized (all) {
            for (JsonElement task : all) {
                JsonElement state = task.getAsJsonObject().get("state");
                boolean complete = state != null && state.getAsInt() == STATE_COMPLETE;
                if (complete == done) {
                    picked.add(task);
                }
            }
        }
        return picked;
    }

    /** Fetches the task's next piece from its link and records size and state. */
    private static void fetch(RouterStandIn r, JsonObject task, Map<String, Long> fetched) {
        String id = task.get("id").getAsString();
        String name = task.get("name").getAsString();
        long have = fetched.containsKey(id) ? fetched.get(id) : 0;
        byte[] piece = new byte[PIECE];
        int got = 0;
        int n = 0;
        String dlna;
        List<JsonElement> downloads = r.list("downloads");
        try {
            URLConnection con = new URL(task.get("url").getAsString()).openConnection();
            con.setRequestProperty("Range", "bytes=" + have + "-");
            InputStream in = con.getInputStream();
            while (got < PIECE && (n = in.read(piece, got, PIECE - got)) >= 0) {
                got += n;
            }
            in.close();
            File file = new File(new File(DiskLink.root(), DOWNLOAD_DIR), name);
            file.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(file, have > 0);
            out.write(piece, 0, got);
            out.close();
            dlna = "http://media.router.example:8200/dlnafile"
                    + URLEncoder.encode("/mnt/disk/" + DOWNLOAD_DIR + "/" + name, "UTF-8");
        } catch (IOException e) {
            synchronized (downloads) {
                task.addProperty("state", STATE_ERROR);
            }
            return;
        }
        fetched.put(id, have + got);
        synchronized (downloads) {
            task.addProperty("downloadSize", (have + got) / 1024);
            if (task.get("state").getAsInt() != STATE_STOP) {
                task.addProperty("state", n < 0 ? STATE_COMPLETE : STATE_START);
            }
            if (n < 0) {
                task.addProperty("dlna", dlna);
            }
        }
    }

    private static Map<String, Object> find(RouterStandIn r, int appId) {
        for (Map<String, Object> p : r.<Map<String, Object>>list("pluginCatalog")) {
            if ((Integer) p.get("appId") == appId) {
                return p;
            }
        }
        return null;
    }

    private static Map<String, Object> task(int appId, int type, Map<String, Object> plugin) {
        Map<String, Object> t = new LinkedHashMap<String, Object>();
        t.put("appId", appId);
        t.put("type", type);
        t.put("status", 0);
        t.put("result", 0);
        t.put("versionCode", plugin.get("versionCode"));
        t.put("versionName", plugin.get("versionName"));
        t.put("downloadProcess", 0);
        return t;
    }

    private static Map<String, Object> plugin(int appId, String name, String intro, int versionCode,
            String versionName) {
        Map<String, Object> p = new LinkedHashMap<String, Object>();
        p.put("appId", appId);
        p.put("appName", name);
        p.put("installType", 1);
        p.put("isLatest", 1);
        p.put("iconPath", "http://plugins.example/" + appId + "/icon.png");
        p.put("versionCode", versionCode);
        p.put("versionName", versionName);
        p.put("intro", intro);
        p.put("type", "tool");
        return p;
    }
}
