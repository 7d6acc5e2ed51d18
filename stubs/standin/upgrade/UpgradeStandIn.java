package standin.upgrade;

import com.baidu.routerapi.util.Configuration;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import standin.router.RouterStandIn;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the update-check server: a small HTTP server on 127.0.0.1 that holds the newest
 * app and router firmware and answers the app's update calls (POST .../xlink/&lt;call&gt;) from
 * them:
 * <ul>
 * <li>checkUpgrade (app version code in router_flag, installed firmware in app_ver, its manager
 * version code in env_flag): which of the two updates exist, as {body:{description:UpgradeInfo}};</li>
 * <li>getLatestVersion (installed firmware in fw_branch): the newest firmware, error_code 200 when
 * it is newer and 304 when the router already has it;</li>
 * <li>checkAppUpgrade (app version code in router_flag): the newest app, 200 or 304;</li>
 * <li>GET of the app address it offers: the app's file (made from its version), with its length.</li>
 * </ul>
 * The app finds it through its environment setting: {@link #pointAppAtMe()} sets the update-check
 * address of com.baidu.routerapi.util.Configuration (the one EnviromentConfig sets) to this server.
 */
public class UpgradeStandIn {

    /** The newest app: version code and name, download address (on this server, set by start()), notes. */
    public int appVersionCode = 2;
    public String appVersionName = "1.1";
    public String appUrl;
    public String appNotes = "Faster wifi settings";
    /** The firmware version code the newest app needs, and the one the installed app needs. */
    public int appNeedsManagerCode = 1106;
    public int currentAppNeedsManagerCode = 1106;
    /** The newest firmware. */
    public String firmwareVersion = "1.3.0";
    public String firmwareNotes = "Better 5G range";

    private final Gson gson = new Gson();
    private HttpServer server;

    public static UpgradeStandIn start() throws IOException {
        UpgradeStandIn standIn = new UpgradeStandIn();
        standIn.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        standIn.server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                standIn.serve(exchange);
            }
        });
        standIn.server.start();
        standIn.appUrl = "http://127.0.0.1:" + standIn.server.getAddress().getPort() + "/router-"
                + standIn.appVersionName + ".apk";
        standIn.pointAppAtMe();
        return standIn;
    }

    /** Sets the app's update-check address to this server, keeping its other addresses. */
    public void pointAppAtMe() {
        Configuration.setEnviroment(Configuration.CURRENT_REMOTE,
                "http://127.0.0.1:" + server.getAddress().getPort() + "/blink/update",
                Configuration.CURRENT_PLUGIN, Configuration.CURRENT_PLUGIN_CONTENT);
    }

    public void stop() {
        server.stop(0);
    }

    private String answer(String call, Map<String, String> p) {
        if ("checkUpgrade".equals(call)) {
            int appCode = intOf(p.get("router_flag"));
            Map<String, Object> info = new LinkedHashMap<String, Object>();
            boolean app = appVersionCode > appCode;
            boolean firmware = !firmwareVersion.equals(p.get("app_ver"));
            info.put("app_update_flag", app ? 1 : 0);
            info.put("fir_update_flag", firmware ? 1 : 0);
            info.put("app_url", appUrl);
            info.put("app_version_name", appVersionName);
            info.put("app_description", appNotes);
            info.put("fir_version", firmwareVersion);
            info.put("fir_description", firmwareNotes);
            info.put("app_need_daemon_new", appNeedsManagerCode);
            info.put("app_need_daemon_now", currentAppNeedsManagerCode);
            Map<String, Object> body = new LinkedHashMap<String, Object>();
            body.put("responseCode", 0);
            body.put("errorCode", 0);
            body.put("description", info);
            Map<String, Object> msg = new LinkedHashMap<String, Object>();
            msg.put("type", 2);
            msg.put("deviceId", p.get("device_id"));
            msg.put("body", body);
            return gson.toJson(msg);
        }
        Map<String, Object> latest = new LinkedHashMap<String, Object>();
        if ("getLatestVersion".equals(call)) {
            latest.put("error_code", firmwareVersion.equals(p.get("fw_branch")) ? 304 : 200);
            latest.put("version", firmwareVersion);
            latest.put("feature", firmwareNotes);
        } else if ("checkAppUpgrade".equals(call)) {
            latest.put("error_code", appVersionCode > intOf(p.get("router_flag")) ? 200 : 304);
            latest.put("version", appVersionName);
            latest.put("url", appUrl);
            latest.put("feature", appNotes);
        } else {
            return null;
        }
        return gson.toJson(latest);
    }

    /** The offered app's file: its version name and code repeated to 64 KiB. */
    private byte[] appFile() throws IOException {
        byte[] line = ("router app " + appVersionName + " (" + appVersionCode + ")\n").getBytes("UTF-8");
        byte[] file = new byte[64 * 1024];
        for (int i = 0; i < file.length; i++) {
            file[i] = line[i % line.length];
        }
        return file;
    }

    private static int intOf(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals(URI.create(appUrl).getPath())) {
            RouterStandIn.send(exchange, 200, "application/vnd.android.package-archive", appFile());
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        RouterStandIn.parseForm(exchange.getRequestURI().getRawQuery(), params);
        RouterStandIn.parseForm(RouterStandIn.readBody(exchange.getRequestBody()), params);
        String answer = answer(path.substring(path.lastIndexOf('/') + 1), params);
        int status = 200;
        if (answer == null) {
            status = 404;
            answer = "{}";
        }
        RouterStandIn.send(exchange, status, "application/json; charset=utf-8", answer.getBytes("UTF-8"));
    }
}
