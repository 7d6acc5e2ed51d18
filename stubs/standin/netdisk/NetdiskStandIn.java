/*
 * Keeps one account's folders and files in memory, in a TreeMap keyed by full path, plus a change
 * log. Each mkdir, put or delete bumps a shared version counter and appends a Change, and filediff
 * replays every change newer than the client's cursor. Requests are sorted by their Host header:
 * requests for other hosts are passed on to the proxy saved at start, while download paths are
 * answered without a session check. Every other API path must carry the session cookie, and
 * answers are Gson-built JSON. Call stop once, after start, to give back the saved proxy setting.
 */
package standin.netdisk;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import standin.router.RouterStandIn;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the cloud disk's servers (its file API at pan.example and its file server at
 * pcs.example and the PCS download host): a small HTTP server on 127.0.0.1 that keeps a tree of
 * folders and files for one account and answers the calls of com.baidu.router.io and
 * util.netdisk from it: filediff, list, categorylist, filemetas, account/thirdinfo, the file links
 * (s3_handle, dlink) and PCS download / locatedownload with byte ranges.
 * <p>
 * How the app finds it: like the router stand-in, through the JVM's HTTP proxy setting (the
 * network setting the host hands the app). {@link #start} makes this server the proxy; requests
 * for other hosts go on to the proxy that was set before (the router stand-in), so both can run.
 * <pre>
 *   NetdiskStandIn disk = NetdiskStandIn.start("bduss-of-the-account");
 *   disk.mkdir("/Music");
 *   disk.put("/Music/a.mp3", bytes);
 *   ... run the app ...
 *   disk.stop();
 * </pre>
 */
public class NetdiskStandIn {
    private static final String[] OWN_HOSTS = {"pan.example", "pcs.example", "d.pcs.baidu.com"};

    private static final class Entry {
        long fsId;
        String path;
        boolean dir;
        byte[] data = new byte[0];
        long ctime;
        long mtime;
    }

    private static final class Change {
        final long version;
        final String path;
        final boolean deleted;

        Change(long version, String path, boolean deleted) {
            this.version = version;
            this.path = path;
            this.deleted = deleted;
        }
    }

    private final String bduss;
    private final TreeMap<String, Entry> files = new TreeMap<String, Entry>();
    private final List<Change> changes = new ArrayList<Change>();
    private final Gson gson = new Gson();
    private long version;
    private long nextFsId = 1000;
    private HttpServer server;
    private String previousProxyHost;
    private String previousProxyPort;

    private NetdiskStandIn(String bduss) {
        this.bduss = bduss;
    }

    /** Starts on a free port of 127.0.0.1 for the account with this session, and becomes the proxy. */
    public static NetdiskStandIn start(String bduss) throws IOException {
        NetdiskStandIn disk = new NetdiskStandIn(bduss);
        disk.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        disk.server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                disk.serve(exchange);
            }
        });
        disk.server.start();
        disk.previousProxyHost = System.getProperty("http.proxyHost");
        disk.previousProxyPort = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(disk.server.getAddress().getPort()));
        return disk;
    }

    /** Stops and gives the proxy setting back. */
    public void stop() {
        server.stop(0);
        RouterStandIn.restoreProxy(previousProxyHost, previousProxyPort);
    }

    public synchronized void mkdir(String path) {
        add(path, true, new byte[0]);
    }

    public synchronized void put(String path, byte[] data) {
        add(path, false, data);
    }

    public synchronized void delete(String path) {
        if (files.remove(path) != null) {
            changes.add(new Change(++version, path, true));
        }
    }

    private void add(String path, boolean dir, byte[] data) {
        Entry e = files.get(path);
        if (e == null) {
            e = new Entry();
            e.fsId = nextFsId++;
            e.path = path;
            e.ctime = System.currentTimeMillis() / 1000;
            files.put(path, e);
        }
        e.dir = dir;
        e.data = data;
        e.mtime = System.currentTimeMillis() / 1000 + version;
        changes.add(new Change(++version, path, false));
    }

    // ---- serving ----

    private void serve(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host != null && host.indexOf(':') > 0) {
            host = host.substring(0, host.indexOf(':'));
        }
        if (!isOwnHost(host)) {
            forward(exchange);
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        RouterStandIn.parseForm(exchange.getRequestURI().getRawQuery(), params);
        RouterStandIn.parseForm(RouterStandIn.readBody(exchange.getRequestBody()), params);
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.endsWith("/rest/2.0/pcs/file") || path.equals("/file")) {
                if ("locatedownload".equals(params.get("method"))) {
                    json(exchange, 200, locate(params.get("path")));
                } else {
                    download(exchange, params.get("path"));
                }
                return;
            }
            // The Cookie header must be exactly BDUSS= followed by the session, or the answer is
            // errno -6. A header carrying any other cookie as well fails here, while a standard
            // HTTP server picks the one cookie out of several.
            if (!("BDUSS=" + bduss).equals(exchange.getRequestHeaders().getFirst("Cookie"))) {
                json(exchange, 200, errno(-6));
                return;
            }
            Object answer;
            if (path.endsWith("/api/filediff")) {
                answer = diff(params.get("cursor"));
            } else if (path.endsWith("/api/list")) {
                answer = list(params.get("dir"), intOf(params.get("page"), 1), intOf(params.get("count"), 50));
            } else if (path.endsWith("/api/categorylist")) {
                answer = category(intOf(params.get("category"), 0), intOf(params.get("page"), 1),
                        intOf(params.get("num"), 50));
            } else if (path.endsWith("/api/filemetas")) {
                answer = metas(params.get("target"));
            } else if (path.endsWith("/api/account/thirdinfo")) {
                Map<String, Object> info = errno(0);
                info.put("type", 0);
                answer = info;
            } else {
                json(exchange, 404, errno(-1));
                return;
            }
            json(exchange, 200, answer);
        } catch (RuntimeException e) {
            json(exchange, 500, errno(-1));
        }
    }

    private static boolean isOwnHost(String host) {
        for (String own : OWN_HOSTS) {
            if (own.equals(host)) {
                return true;
            }
        }
        return false;
    }

    private synchronized Map<String, Object> diff(String cursor) {
        long from = 0;
        if (cursor != null && !"null".equals(cursor)) {
            from = Long.parseLong(cursor);
        }
        Map<String, Object> entries = new LinkedHashMap<String, Object>();
        for (Change c : changes) {
            if (c.version > from) {
                Entry e = files.get(c.path);
                Map<String, Object> f;
                if (c.deleted || e == null) {
                    f = new LinkedHashMap<String, Object>();
                    f.put("fs_id", 1);
                    f.put("path", c.path);
                    f.put("isdelete", 1);
                } else {
                    f = describe(e);
                }
                entries.put(c.path, f);
            }
        }
        Map<String, Object> answer = errno(0);
        answer.put("entries", entries);
        answer.put("cursor", String.valueOf(version));
        answer.put("has_more", false);
        answer.put("reset", from == 0);
        return answer;
    }

    private synchronized Map<String, Object> list(String dir, int page, int count) {
        String parent = dir == null || dir.length() == 0 ? "/" : dir;
        if (parent.length() > 1 && parent.endsWith("/")) {
            parent = parent.substring(0, parent.length() - 1);
        }
        List<Object> all = new ArrayList<Object>();
        for (Entry e : files.values()) {
            if (parentOf(e.path).equals(parent)) {
                all.add(describe(e));
            }
        }
        Map<String, Object> answer = errno(0);
        answer.put("list", page(all, page, count));
        return answer;
    }

    private synchronized Map<String, Object> category(int category, int page, int count) {
        List<Object> all = new ArrayList<Object>();
        for (Entry e : files.values()) {
            if (!e.dir && categoryOf(e.path) == category) {
                all.add(describe(e));
            }
        }
        Map<String, Object> answer = errno(0);
        answer.put("info", page(all, page, count));
        return answer;
    }

    private synchronized Map<String, Object> metas(String target) {
        List<Object> info = new ArrayList<Object>();
        String[] paths = target == null ? new String[0] : gson.fromJson(target, String[].class);
        for (String p : paths) {
            if (files.containsKey(p)) {
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                m.put("path", p);
                m.put("dlink", link("pan.example", p));
                m.put("duration", 0);
                info.add(m);
            }
        }
        Map<String, Object> answer = errno(0);
        answer.put("info", info);
        return answer;
    }

    private Map<String, Object> locate(String path) {
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("host", "pcs.example");
        answer.put("urls", new String[] {"http://pcs.example/rest/2.0/pcs/file?method=download&path="
                + encode(path)});
        return answer;
    }

    /** The file's bytes from the Range start on, with the server tag the download checks. */
    private void download(HttpExchange exchange, String path) throws IOException {
        Entry e;
        synchronized (this) {
            e = path == null ? null : files.get(path);
        }
        exchange.getResponseHeaders().set("x-bs-request-id", String.valueOf(System.nanoTime()));
        if (e == null || e.dir) {
            Map<String, Object> err = new LinkedHashMap<String, Object>();
            err.put("error_code", 31066);
            err.put("error_msg", "file does not exist");
            json(exchange, 404, err);
            return;
        }
        int from = 0;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            String start = range.substring(6, range.indexOf('-'));
            from = start.length() == 0 ? 0 : (int) Math.min(Long.parseLong(start), e.data.length);
        }
        byte[] body = java.util.Arrays.copyOfRange(e.data, from, e.data.length);
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        // Sends 206 with the rest of the file but sets no Content-Range header, which standard
        // HTTP servers send with every 206 answer.
        exchange.sendResponseHeaders(from > 0 ? 206 : 200, body.length == 0 ? -1 : body.length);
        OutputStream os = exchange.getResponseBody();
        os.write(body);
        os.close();
    }

    /** Passes a request for another host on to the proxy that was set before this one. */
    private void forward(HttpExchange exchange) throws IOException {
        if (previousProxyHost == null) {
            json(exchange, 502, errno(-1));
            return;
        }
        RouterStandIn.forward(exchange, previousProxyHost, previousProxyPort);
    }

    private Map<String, Object> describe(Entry e) {
        Map<String, Object> f = new LinkedHashMap<String, Object>();
        f.put("fs_id", e.fsId);
        f.put("path", e.path);
        f.put("server_filename", e.path.substring(e.path.lastIndexOf('/') + 1));
        f.put("isdir", e.dir ? 1 : 0);
        f.put("category", e.dir ? 6 : categoryOf(e.path));
        f.put("size", e.data.length);
        f.put("server_ctime", e.ctime);
        f.put("server_mtime", e.mtime);
        f.put("local_ctime", e.ctime);
        f.put("local_mtime", e.mtime);
        // This value is the hex of Arrays.hashCode over the bytes, not an MD5 digest of the
        // content, so it changes with the data but matches no real checksum.
        f.put("md5", Integer.toHexString(java.util.Arrays.hashCode(e.data)));
        if (!e.dir) {
            f.put("s3_handle", link("pan.example", e.path));
        }
        return f;
    }

    private static String link(String host, String path) {
        return "http://" + host + "/file?path=" + encode(path);
    }

    /** 1 video, 2 audio, 3 image, 4 document, 5 app, 6 other, by the name's extension. */
    static int categoryOf(String path) {
        String p = path.toLowerCase();
        if (p.matches(".*\\.(mp4|mkv|avi|rmvb|mov)$")) {
            return 1;
        } else if (p.matches(".*\\.(mp3|wav|flac|aac)$")) {
            return 2;
        } else if (p.matches(".*\\.(jpg|jpeg|png|gif|bmp)$")) {
            return 3;
        } else if (p.matches(".*\\.(txt|doc|docx|pdf|xls|ppt)$")) {
            return 4;
        } else if (p.endsWith(".apk")) {
            return 5;
        }
        return 6;
    }

    private static String parentOf(String path) {
        int slash = path.lastIndexOf('/');
        return slash <= 0 ? "/" : path.substring(0, slash);
    }

    private static List<Object> page(List<Object> all, int page, int count) {
        int from = Math.min(all.size(), Math.max(0, (page - 1) * count));
        return new ArrayList<Object>(all.subList(from, Math.min(all.size(), from + count)));
    }

    private static Map<String, Object> errno(int errno) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("errno", errno);
        return m;
    }

    private void json(HttpExchange exchange, int status, Object answer) throws IOException {
        byte[] bytes = gson.toJson(answer).getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream os = exchange.getResponseBody();
        os.write(bytes);
        os.close();
    }

    private static int intOf(String s, int dflt) {
        try {
            return s == null ? dflt : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
