package standin.files;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.URLDecoder;

/**
 * Stands in for the router's media server, which hands out the files of the router's disk over
 * HTTP (GET /dlnafile followed by the URL-encoded path of the file on the router; a
 * "Range: bytes=N-" header resumes at byte N). It listens on 127.0.0.1 on a free port and serves
 * the folder of the router-disk stand-in; {@link #pointAppAtMe()} makes it the JVM's HTTP proxy
 * (http.proxyHost/http.proxyPort, the network setting the host hands the app), so the app's
 * requests to the media server reach it unchanged.
 */
public final class MediaServerStandIn {
    private final HttpServer server;
    private final File diskFolder;
    private final String routerRoot;

    private MediaServerStandIn(File diskFolder, String routerRoot) throws IOException {
        this.diskFolder = diskFolder;
        this.routerRoot = routerRoot;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
    }

    /**
     * Serves diskFolder as the router's disk mounted at routerRoot (e.g. "/mnt/disk").
     */
    public static MediaServerStandIn start(File diskFolder, String routerRoot) throws IOException {
        return new MediaServerStandIn(diskFolder, routerRoot);
    }

    public void pointAppAtMe() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String raw = exchange.getRequestURI().getRawPath();
        int at = raw.indexOf("/dlnafile");
        File file = null;
        if (at >= 0) {
            String routerPath = URLDecoder.decode(raw.substring(at + "/dlnafile".length()), "UTF-8");
            if (routerPath.startsWith(routerRoot)) {
                file = new File(diskFolder, routerPath.substring(routerRoot.length()));
            }
        }
        if (file == null || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        long offset = 0;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            offset = Long.parseLong(range.substring(6, range.indexOf('-')));
        }
        long length = file.length() - offset;
        if (length < 0) {
            exchange.sendResponseHeaders(416, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(offset > 0 ? 206 : 200, length == 0 ? -1 : length);
        RandomAccessFile in = new RandomAccessFile(file, "r");
        OutputStream out = exchange.getResponseBody();
        try {
            in.seek(offset);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
