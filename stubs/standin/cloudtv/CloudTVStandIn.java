package standin.cloudtv;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import standin.router.RouterStandIn;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the cloud TV site's data calls (the addresses BaiduCloudTVData names): a small HTTP
 * server on 127.0.0.1 that keeps a list of programmes, each shown by one or more sites with their
 * episode pages, and each page's video source, and answers
 * GET rest/3.2/video/page?sid= (the programme's sites and their pages) and
 * GET rest/3.3/video/sniffer?src= (the video source of the page named). The site's own web pages
 * are not served: the host's WebView shows them.
 * <p>
 * How the app finds it: like the other stand-ins, through the JVM's HTTP proxy setting;
 * {@link #start} makes this server the proxy, other hosts' requests go on to the proxy that was set
 * before (the router stand-in), and {@link #stop} gives the old setting back.
 */
public class CloudTVStandIn {
    /** Programme id to its sites, each site's name to its pages (link to title). */
    private final Map<String, Map<String, Map<String, String>>> programmes =
            new HashMap<String, Map<String, Map<String, String>>>();
    /** Page link to the video source the sniffer finds there. */
    private final Map<String, String> sources = new HashMap<String, String>();
    private HttpServer server;
    private String oldHost;
    private String oldPort;

    public static CloudTVStandIn start() throws IOException {
        final CloudTVStandIn tv = new CloudTVStandIn();
        tv.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        tv.server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                tv.answer(exchange);
            }
        });
        tv.server.start();
        tv.oldHost = System.getProperty("http.proxyHost");
        tv.oldPort = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(tv.server.getAddress().getPort()));
        return tv;
    }

    public void stop() {
        server.stop(0);
        RouterStandIn.restoreProxy(oldHost, oldPort);
    }

    /** Adds an episode page of programme sid on a site, with the video source found on it. */
    public synchronized void addSource(String sid, String site, String title, String link, String source) {
        Map<String, Map<String, String>> sites = programmes.get(sid);
        if (sites == null) {
            sites = new LinkedHashMap<String, Map<String, String>>();
            programmes.put(sid, sites);
        }
        Map<String, String> pages = sites.get(site);
        if (pages == null) {
            pages = new LinkedHashMap<String, String>();
            sites.put(site, pages);
        }
        pages.put(link, title);
        sources.put(link, source);
    }

    private synchronized void answer(HttpExchange exchange) throws IOException {
        if (oldHost != null && !"tv.baidu.com".equals(exchange.getRequestHeaders().getFirst("Host"))) {
            RouterStandIn.forward(exchange, oldHost, oldPort);
            return;
        }
        Map<String, String> query = new HashMap<String, String>();
        RouterStandIn.parseForm(exchange.getRequestURI().getRawQuery(), query);
        String path = exchange.getRequestURI().getPath();
        Object answer = null;
        if (path.endsWith("/rest/3.2/video/page")) {
            List<Object> movies = new ArrayList<Object>();
            Map<String, Map<String, String>> sites = programmes.get(query.get("sid"));
            if (sites != null) {
                for (Map.Entry<String, Map<String, String>> site : sites.entrySet()) {
                    List<Object> pages = new ArrayList<Object>();
                    for (Map.Entry<String, String> page : site.getValue().entrySet()) {
                        Map<String, Object> p = new LinkedHashMap<String, Object>();
                        p.put("ep", String.valueOf(pages.size() + 1));
                        p.put("link", page.getKey());
                        p.put("title", page.getValue());
                        pages.add(p);
                    }
                    Map<String, Object> movie = new LinkedHashMap<String, Object>();
                    movie.put("name", site.getKey());
                    movie.put("pages", pages);
                    movies.add(movie);
                }
            }
            answer = movies;
        } else if (path.endsWith("/rest/3.3/video/sniffer") && sources.containsKey(query.get("src"))) {
            Map<String, Object> source = new LinkedHashMap<String, Object>();
            source.put("video_source_url", sources.get(query.get("src")));
            answer = source;
        }
        RouterStandIn.send(exchange, answer == null ? 404 : 200, "application/json; charset=utf-8",
                answer == null ? new byte[0] : new Gson().toJson(answer).getBytes("UTF-8"));
    }
}
