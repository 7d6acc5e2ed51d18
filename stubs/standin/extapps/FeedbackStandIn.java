package standin.extapps;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the feedback service the feedback screen talks to: a small HTTP server on
 * 127.0.0.1 that keeps the feedback sent to it and the service's replies, and answers
 * feedback/categories, feedback/submit, feedback/replies (unread replies of a product) and
 * feedback/read (marks replies read) from them, each as {errno, ...}. More than five submissions
 * of a product within a minute are refused with errno 3004.
 * <p>
 * How the app finds it: the feedback SDK posts to the address in the system property
 * feedback.server.url, which {@link #start} sets.
 * <pre>
 *   FeedbackStandIn service = FeedbackStandIn.start();
 *   ... the user sends feedback ...
 *   service.reply(service.feedback().get(0), "Thanks, fixed in the next version");
 *   service.stop();
 * </pre>
 */
public class FeedbackStandIn {

    /** One feedback as it was sent, with the service's reply once there is one. */
    public static final class Feedback {
        public final int id;
        public final String product;
        public final String category;
        public final String content;
        public final String contact;
        public String reply;
        public boolean read;

        Feedback(int id, String product, String category, String content, String contact) {
            this.id = id;
            this.product = product;
            this.category = category;
            this.content = content;
            this.contact = contact;
        }
    }

    private final List<Feedback> feedback = new ArrayList<Feedback>();
    private final List<Long> submitTimes = new ArrayList<Long>();
    private final Gson gson = new Gson();
    private HttpServer server;

    public static FeedbackStandIn start() throws IOException {
        FeedbackStandIn service = new FeedbackStandIn();
        service.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        service.server.createContext("/feedback/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                service.serve(exchange);
            }
        });
        service.server.start();
        System.setProperty("feedback.server.url", "http://127.0.0.1:" + service.server.getAddress().getPort() + "/");
        return service;
    }

    public void stop() {
        server.stop(0);
        System.clearProperty("feedback.server.url");
    }

    /** The feedback received so far, oldest first. */
    public synchronized List<Feedback> feedback() {
        return new ArrayList<Feedback>(feedback);
    }

    /** The service answers one feedback. */
    public synchronized void reply(Feedback to, String text) {
        to.reply = text;
        to.read = false;
    }

    private synchronized Map<String, Object> answer(String call, Map<String, String> p) {
        Map<String, Object> a = new LinkedHashMap<String, Object>();
        a.put("errno", 0);
        if (call.equals("categories")) {
            List<Map<String, String>> categories = new ArrayList<Map<String, String>>();
            categories.add(category("1", "Suggestion", "What should we improve?"));
            categories.add(category("2", "Problem", "What went wrong, and when?"));
            a.put("categories", categories);
        } else if (call.equals("submit")) {
            long now = System.currentTimeMillis();
            int recent = 0;
            for (Long t : submitTimes) {
                if (now - t < 60000) {
                    recent++;
                }
            }
            if (recent >= 5) {
                a.put("errno", 3004);
            } else if (p.get("content") == null || p.get("content").trim().length() == 0) {
                a.put("errno", 1);
            } else {
                submitTimes.add(now);
                feedback.add(new Feedback(feedback.size() + 1, p.get("product"), p.get("category"),
                        p.get("content"), p.get("contact")));
            }
        } else if (call.equals("replies")) {
            List<Map<String, Object>> replies = new ArrayList<Map<String, Object>>();
            for (Feedback f : feedback) {
                if (f.reply != null && !f.read && f.product.equals(p.get("product"))) {
                    Map<String, Object> r = new LinkedHashMap<String, Object>();
                    r.put("msg_id", f.id);
                    r.put("content", f.content);
                    r.put("reply", f.reply);
                    r.put("time", "2014-06-01 10:00");
                    replies.add(r);
                }
            }
            a.put("replies", replies);
        } else if (call.equals("read")) {
            for (String id : p.get("ids").split(",")) {
                for (Feedback f : feedback) {
                    if (String.valueOf(f.id).equals(id)) {
                        f.read = true;
                    }
                }
            }
        } else {
            a.put("errno", 404);
        }
        return a;
    }

    private static Map<String, String> category(String id, String name, String hint) {
        Map<String, String> c = new LinkedHashMap<String, String>();
        c.put("id", id);
        c.put("name", name);
        c.put("hint", hint);
        return c;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            body.write(buf, 0, n);
        }
        Map<String, String> params = new HashMap<String, String>();
        for (String pair : body.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        byte[] bytes = gson.toJson(answer(path.substring(path.lastIndexOf('/') + 1), params)).getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream os = exchange.getResponseBody();
        os.write(bytes);
        os.close();
    }
}
