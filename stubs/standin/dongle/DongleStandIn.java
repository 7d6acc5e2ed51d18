package standin.dongle;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import standin.router.RouterStandIn;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the TV dongle: a small HTTP server on 127.0.0.1 that keeps the dongle's state
 * (name, address, the home networks it sees, the network it was told to join, what its TV screen
 * shows, reboots, factory resets) and answers the calls of com.baidu.router.util.HttpThread:
 * GET /search (the broadcast; a 60-byte answer: bytes 0-3 = 0,29,29,0, bytes 4-7 = its IPv4
 * address, bytes 28-59 = its name), GET /status, POST /reboot, POST /restore, POST /scan,
 * GET /scan/status, GET /scan/result ("ssid TAB security" lines), POST /link (type, ssid, key),
 * POST /showui?name=.
 * <p>
 * How the app finds it: the app calls the dongle at the addresses its Wi-Fi hands it (the
 * broadcast address of its own IP, the dongle's address, the Wi-Fi gateway). {@link #start}
 * sets the JVM's HTTP proxy (http.proxyHost/http.proxyPort, the network setting the host hands
 * the app) to this server, so those requests reach it; nothing in the app's code changes.
 */
public class DongleStandIn {
    public volatile String name;
    public volatile String ip;
    /** Home networks the dongle sees: name to security type (1 open, 2 WEP, 3 WPA). */
    public final Map<String, Integer> networks = new LinkedHashMap<String, Integer>();
    public volatile boolean scanned;
    public volatile String linkedSsid;
    public volatile String linkedKey;
    public volatile String screen;
    public volatile int reboots;
    public volatile int restores;
    private HttpServer server;
    private String oldHost;
    private String oldPort;

    public static DongleStandIn start(String name, String ip) throws IOException {
        DongleStandIn dongle = new DongleStandIn();
        dongle.name = name;
        dongle.ip = ip;
        dongle.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        dongle.server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                dongle.answer(exchange);
            }
        });
        dongle.server.start();
        dongle.oldHost = System.getProperty("http.proxyHost");
        dongle.oldPort = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(dongle.server.getAddress().getPort()));
        return dongle;
    }

    public void stop() {
        server.stop(0);
        RouterStandIn.restoreProxy(oldHost, oldPort);
    }

    private synchronized void answer(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestURI().getHost();
        if (host == null) {
            host = exchange.getRequestHeaders().getFirst("Host");
        }
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = parse(exchange.getRequestURI().getRawQuery());
        form.putAll(parse(RouterStandIn.readBody(exchange.getRequestBody())));
        byte[] body = null;
        boolean broadcast = host != null && host.endsWith(".255")
                && host.substring(0, host.lastIndexOf('.')).equals(ip.substring(0, ip.lastIndexOf('.')));
        if ("/search".equals(path) && broadcast) {
            body = new byte[60];
            body[1] = 29;
            body[2] = 29;
            String[] parts = ip.split("\\.");
            for (int i = 0; i < 4; i++) {
                body[4 + i] = (byte) Integer.parseInt(parts[i]);
            }
            byte[] nameBytes = name.getBytes("UTF-8");
            System.arraycopy(nameBytes, 0, body, 28, Math.min(32, nameBytes.length));
        } else if (!ip.equals(host)) {
            body = null;
        } else if ("/status".equals(path)) {
            body = "ok".getBytes("UTF-8");
        } else if ("/reboot".equals(path)) {
            reboots++;
            body = "ok".getBytes("UTF-8");
        } else if ("/restore".equals(path)) {
            restores++;
            linkedSsid = null;
            linkedKey = null;
            body = "ok".getBytes("UTF-8");
        } else if ("/scan".equals(path)) {
            scanned = true;
            body = "ok".getBytes("UTF-8");
        } else if ("/scan/status".equals(path)) {
            body = (scanned ? "done" : "idle").getBytes("UTF-8");
        } else if ("/scan/result".equals(path)) {
            StringBuilder lines = new StringBuilder();
            for (Map.Entry<String, Integer> net : networks.entrySet()) {
                lines.append(net.getKey()).append('\t').append(net.getValue()).append('\n');
            }
            body = lines.toString().getBytes("UTF-8");
        } else if ("/link".equals(path)) {
            Integer type = networks.get(form.get("ssid"));
            boolean ok = type != null && String.valueOf(type).equals(form.get("type"))
                    && (type == 1 || form.get("key").length() >= 8);
            if (ok) {
                linkedSsid = form.get("ssid");
                linkedKey = form.get("key");
            }
            body = (ok ? "ok" : "fail").getBytes("UTF-8");
        } else if ("/showui".equals(path)) {
            screen = form.get("name");
            body = "ok".getBytes("UTF-8");
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
        exchange.close();
    }

    private static Map<String, String> parse(String query) throws IOException {
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (query == null || query.isEmpty()) {
            return map;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }
}
