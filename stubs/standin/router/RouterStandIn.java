package standin.router;

import android.app.ActivityThread;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import standin.xcloud.DiskLink;

/**
 * Stand-in for the home router and the cloud relay that reaches it: a small HTTP server on
 * 127.0.0.1 that keeps the router's state (admin password, wifi, devices, block list, network
 * type, QoS, binding ...) and answers the router client's calls from it.
 * <p>
 * How the app finds it: the client asks the router at its own address (http://x.du:8090/) and the
 * cloud at the environment's address (http://online.example/ ...). {@link #pointAppAtMe()} sets
 * the JVM's HTTP proxy (http.proxyHost/http.proxyPort, the network setting the host hands an app)
 * to this server, so every one of those requests reaches it; the request's Host tells router
 * (x.du) from cloud. Nothing in the app's code changes. The router's own address is reached only
 * from its network: unless the host's phone is on Wi-Fi (say on mobile data), a request to x.du
 * gets 502, as a proxy answers a host it cannot reach, and the app goes through the cloud.
 * <p>
 * How a test starts it:
 * <pre>
 *   RouterStandIn router = RouterStandIn.start();   // free port, then pointAppAtMe()
 *   router.state().put("adminPassword", "secret");  // shape the state if needed
 *   ... run the app ...
 *   router.stop();
 * </pre>
 * Beside CoreCalls, each call family, standin.router.&lt;Family&gt;Calls (SettingsCalls,
 * DevicesCalls, UpgradeCalls, FilesCalls, NetdiskCalls, ExtappsCalls), adds its calls and state with
 * <pre>
 *   public static void register(RouterStandIn router) {
 *       router.state().put("qosMode", 1);                       // its state
 *       router.on("getQosStatus", req -&gt; router.ok(...));      // POST /xlink/getQosStatus
 *   }
 * </pre>
 * start() looks each class up by name and calls register; a missing one is skipped. A handler gets
 * the {@link Req} (call name, form fields, whether it came to the router or the cloud) and returns
 * the JSON answer; {@link #ok}, {@link #error} and {@link #plain} build the usual shapes. Calls that
 * need the admin sign check it with {@link #checkSign}.
 * <p>
 * The router's media server (http://media.router.example:8200/dlnafile&lt;path&gt;) is served here
 * too, from the disk folder of stubs/standin/xcloud DiskLink: see {@link #serveMedia}.
 */
public class RouterStandIn {

    /** One request as the handlers see it. */
    public static final class Req {
        public final String call;
        public final String host;
        public final Map<String, String> params;

        Req(String call, String host, Map<String, String> params) {
            this.call = call;
            this.host = host;
            this.params = params;
        }

        public String get(String name) {
            return params.get(name);
        }

        /** True when the request came to the router itself rather than through the cloud. */
        public boolean isLocal() {
            return host != null && host.startsWith("x.du");
        }
    }

    /** Answers one call with a JSON text. */
    public interface Call {
        String answer(Req req) throws Exception;
    }

    /** The path under which the router's media server serves a disk file by its router path. */
    private static final String MEDIA_FILES = "/dlnafile";

    private static final String[] FAMILIES = {"SettingsCalls", "DevicesCalls", "UpgradeCalls",
            "FilesCalls", "NetdiskCalls", "ExtappsCalls"};

    private final Map<String, Object> state = new ConcurrentHashMap<String, Object>();
    private final Map<String, Call> calls = new ConcurrentHashMap<String, Call>();
    private final Map<String, HttpHandler> hosts = new ConcurrentHashMap<String, HttpHandler>();
    private final Gson gson = new Gson();
    private HttpServer server;
    private String previousProxyHost;
    private String previousProxyPort;

    /** Starts on a free port of 127.0.0.1 and points the app at it. */
    public static RouterStandIn start() throws IOException {
        return start(0);
    }

    public static RouterStandIn start(int port) throws IOException {
        RouterStandIn router = new RouterStandIn();
        CoreCalls.register(router);
        for (String family : FAMILIES) {
            try {
                Class.forName("standin.router." + family).getMethod("register", RouterStandIn.class).invoke(null, router);
            } catch (ClassNotFoundException e) {
                // that family adds no calls
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot register " + family, e);
            }
        }
        router.listen(port);
        router.pointAppAtMe();
        return router;
    }

    private void listen(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
    }

    /** Routes the JVM's plain-HTTP traffic (router and cloud names) to this server. */
    public void pointAppAtMe() {
        previousProxyHost = System.getProperty("http.proxyHost");
        previousProxyPort = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(getPort()));
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        restoreProxy(previousProxyHost, previousProxyPort);
    }

    /** Gives back the proxy setting that a stand-in replaced when it started. */
    public static void restoreProxy(String previousProxyHost, String previousProxyPort) {
        if (previousProxyHost == null) {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        } else {
            System.setProperty("http.proxyHost", previousProxyHost);
            System.setProperty("http.proxyPort", previousProxyPort);
        }
    }

    /** The router's state; the call families put and read their own keys. */
    public Map<String, Object> state() {
        return state;
    }

    /** Adds (or replaces) the handler of POST/GET /xlink/&lt;call&gt;. */
    public void on(String call, Call handler) {
        calls.put(call, handler);
    }

    /** Hands every request for another host (e.g. a vendor's image server) to the handler. */
    public void onHost(String host, HttpHandler handler) {
        hosts.put(host, handler);
    }

    public String deviceId() {
        return (String) state.get("deviceId");
    }

    // ---- answer shapes ----

    /** {type:2, deviceId, body:{responseCode:0, errorCode:0, description}}. */
    public String ok(Object description) {
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("responseCode", 0);
        body.put("errorCode", 0);
        body.put("errorMessage", "");
        body.put("description", description);
        return message(body);
    }

    /** {type:2, deviceId, body:{responseCode:0, errorCode, errorMessage}}. */
    public String error(int errorCode, String errorMessage) {
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("responseCode", 0);
        body.put("errorCode", errorCode);
        body.put("errorMessage", errorMessage);
        return message(body);
    }

    /** Any object as JSON, for the cloud's own answer shapes. */
    public String plain(Object o) {
        return gson.toJson(o);
    }

    public Gson gson() {
        return gson;
    }

    private String message(Map<String, Object> body) {
        Map<String, Object> msg = new LinkedHashMap<String, Object>();
        msg.put("type", 2);
        msg.put("deviceId", deviceId());
        msg.put("body", body);
        return gson.toJson(msg);
    }

    /**
     * The admin check of a router call: an error answer, or null when the call may go on. Through
     * the cloud the account session (bduss) must be there (-3); the sign must be there (-6) and be
     * md5(deviceId + admin password), in hex of either case (-5). A factory-new router
     * (configStatus not 0) asks no sign on its own network.
     */
    public String checkSign(Req req) {
        String session = checkSession(req);
        if (session != null) {
            return session;
        }
        if (req.isLocal() && !Integer.valueOf(0).equals(state.get("configStatus"))) {
            return null;
        }
        String sign = req.get("sign");
        if (sign == null || sign.length() == 0) {
            return error(-6, "admin not login");
        }
        if (!sign.equalsIgnoreCase(md5(deviceId() + state.get("adminPassword")))) {
            return error(-5, "admin sign invalidate");
        }
        return null;
    }

    /** Through the cloud a call needs the account session: an error answer (-3), or null. */
    public String checkSession(Req req) {
        String bduss = req.get("bduss");
        if (!req.isLocal() && (bduss == null || bduss.length() == 0)) {
            return error(-3, "bduss invalidate");
        }
        return null;
    }

    public static String md5(String text) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- serving ----

    private void serve(HttpExchange exchange) throws IOException {
        HttpHandler other = hosts.get(String.valueOf(exchange.getRequestHeaders().getFirst("Host")));
        if (other != null) {
            other.handle(exchange);
            return;
        }
        String host0 = exchange.getRequestHeaders().getFirst("Host");
        NetworkInfo net = ((ConnectivityManager) ActivityThread.currentApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (host0 != null && host0.startsWith("x.du")
                && (net == null || net.getType() != ConnectivityManager.TYPE_WIFI || !net.isConnected())) {
            exchange.sendResponseHeaders(502, -1);
            exchange.close();
            return;
        }
        String path0 = exchange.getRequestURI().getPath();
        if (path0.startsWith(MEDIA_FILES)) {
            serveMedia(exchange);
            return;
        }
        if (previousProxyHost != null && !calls.containsKey(path0.substring(path0.lastIndexOf('/') + 1))) {
            forward(exchange, previousProxyHost, previousProxyPort);
            return;
        }
        String answer;
        int status = 200;
        try {
            String path = exchange.getRequestURI().getPath();
            String call = path.substring(path.lastIndexOf('/') + 1);
            Map<String, String> params = new HashMap<String, String>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            parseForm(readBody(exchange.getRequestBody()), params);
            // a Cookie's pairs are fields too (bdussencrypt's BDUSS)
            String cookie = exchange.getRequestHeaders().getFirst("Cookie");
            parseForm(cookie == null ? null : cookie.replace("; ", "&"), params);
            String host = exchange.getRequestHeaders().getFirst("Host");
            Call handler = calls.get(call);
            if (handler == null) {
                status = 404;
                answer = "{\"error\":\"no such call: " + call + "\"}";
            } else {
                answer = handler.answer(new Req(call, host, params));
            }
        } catch (Exception e) {
            status = 500;
            answer = "{\"error\":\"" + e + "\"}";
        }
        send(exchange, status, "application/json; charset=utf-8", answer.getBytes("UTF-8"));
    }

    /** Answers with the body and its length. */
    public static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream os = exchange.getResponseBody();
        os.write(body);
        os.close();
    }

    /**
     * The router's media server: /dlnafile followed by a file's router path, URL-encoded
     * ("/mnt/disk/docs/a.txt"), answers that file of the disk folder, whole or the part a
     * "Range: bytes=from-[to]" or "bytes=-last" header asks for (206).
     */
    private void serveMedia(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath().substring(MEDIA_FILES.length());
        File file = DiskLink.file(URLDecoder.decode(path, "UTF-8"));
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        long length = file.length();
        long from = 0;
        long to = length - 1;
        String range = exchange.getRequestHeaders().getFirst("Range");
        boolean partial = range != null && range.startsWith("bytes=");
        if (partial) {
            String[] bounds = range.substring("bytes=".length()).split("-", 2);
            if (bounds[0].isEmpty()) {
                from = Math.max(0, length - Long.parseLong(bounds[1]));
            } else {
                from = Long.parseLong(bounds[0]);
                to = bounds[1].isEmpty() ? to : Math.min(to, Long.parseLong(bounds[1]));
            }
            if (from > to) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
                exchange.sendResponseHeaders(416, -1);
                exchange.close();
                return;
            }
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + length);
        }
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        exchange.sendResponseHeaders(partial ? 206 : 200, length == 0 ? -1 : to - from + 1);
        RandomAccessFile in = new RandomAccessFile(file, "r");
        OutputStream os = exchange.getResponseBody();
        try {
            in.seek(from);
            byte[] buf = new byte[4096];
            for (long left = to - from + 1; left > 0; left -= buf.length) {
                int n = (int) Math.min(buf.length, left);
                in.readFully(buf, 0, n);
                os.write(buf, 0, n);
            }
        } finally {
            in.close();
            os.close();
        }
    }

    /** Hands the request to the proxy set before the caller and its answer back to the app. */
    public static void forward(HttpExchange exchange, String previousProxyHost, String previousProxyPort)
            throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        URL url = new URL("http://" + host + exchange.getRequestURI().toString().replaceFirst("^https?://[^/]*", ""));
        Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(previousProxyHost,
                Integer.parseInt(previousProxyPort)));
        HttpURLConnection con = (HttpURLConnection) url.openConnection(proxy);
        con.setRequestMethod(exchange.getRequestMethod());
        for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
            for (String v : h.getValue()) {
                con.addRequestProperty(h.getKey(), v);
            }
        }
        byte[] body = readBytes(exchange.getRequestBody());
        if (body.length > 0) {
            con.setDoOutput(true);
            con.getOutputStream().write(body);
        }
        int status = con.getResponseCode();
        InputStream in = status >= 400 ? con.getErrorStream() : con.getInputStream();
        byte[] answer = in == null ? new byte[0] : readBytes(in);
        String type = con.getContentType();
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        OutputStream os = exchange.getResponseBody();
        os.write(answer);
        os.close();
    }

    /** The whole of a stream; the other stand-ins read their requests with it too. */
    public static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static String readBody(InputStream in) throws IOException {
        return new String(readBytes(in), "UTF-8");
    }

    /** Adds a form's or query's name=value pairs to the map. */
    public static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.length() == 0) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(name, value);
        }
    }

    /** A JSON field of a request (e.g. "wifi") as a tree, or null. */
    public JsonElement json(Req req, String field) {
        String text = req.get(field);
        return text == null ? null : gson.fromJson(text, JsonElement.class);
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> list(String key) {
        Object value = state.get(key);
        if (value == null) {
            value = new ArrayList<T>();
            state.put(key, value);
        }
        return (List<T>) value;
    }
}
