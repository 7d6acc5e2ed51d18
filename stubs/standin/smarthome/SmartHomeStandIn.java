/*
 * Requests reach Handler, which merges the query and any POST form into one map and takes the
 * BDUSS cookie. Under the instance lock it logs the request, then sends it to router() when both
 * centerId and ip are present and to cloud() otherwise. Both sides end in deviceApi for
 * controlDevice and getDeviceStatus. The router side accepts a sign made with either DEFAULT_TOKEN
 * or the token that getLanToken hands out. A control call and a rule insert or update each run
 * runRules once, which writes the actions' values into the devices. Every reply goes out as HTTP
 * 200, with the result in its errorCode field.
 */
package standin.smarthome;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import standin.router.RouterStandIn;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the smart-home service the app calls over HTTP (the cloud "ihome" API: bind,
 * unbind, device list, rename, control, status, LAN token, smart-mode rules) and for the same API
 * on the router (center id, browse the devices on the network, control, status), together with
 * the devices themselves: it keeps each device's capability values, binding and name, keeps the
 * rules, runs a rule's actions when all its triggers hold, and announces a device joining the
 * network the way the devices do (a UDP "join" packet to the app's port 12000).
 * <p>
 * It listens on 127.0.0.1; point the app at it with
 * com.baidu.smarthome.communication.util.Configuration.setEnvironment("http://127.0.0.1:PORT/ihome/")
 * and a Wi-Fi gateway of 127.0.0.1 (the router). Run alone: java ... standin.smarthome.SmartHomeStandIn PORT
 */
public class SmartHomeStandIn {

    /** Token the router accepts until it hands out one; the app's default LAN token. */
    public static final String DEFAULT_TOKEN = "0123456789abcdef";
    public static final String CENTER_ID = "center-0001";
    public static final String CENTER_CODE = "code-0001";
    static final int APP_UDP_PORT = 12000;

    /** A device on the router's network. */
    public static class Device {
        public final String deviceId;
        public final int deviceType;
        public String deviceDesc = "";
        public String owner;
        public boolean online = true;
        /** capability id to value, as the device reports it. */
        public final Map<Integer, String> values = new LinkedHashMap<Integer, String>();

        Device(String deviceId, int deviceType) {
            this.deviceId = deviceId;
            this.deviceType = deviceType;
        }
    }

    private final HttpServer server;
    final Map<String, Device> devices = new LinkedHashMap<String, Device>();
    final Map<String, JsonObject> rules = new LinkedHashMap<String, JsonObject>();
    private int nextRuleId = 1;
    private String lanToken = "lan-token-000001";
    /** Every request seen, as "path?query", newest last. */
    public final List<String> requests = new ArrayList<String>();

    public SmartHomeStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/ihome/", new Handler());
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** Puts a device on the network (not yet bound to any account). */
    public synchronized Device addDevice(String deviceId, int deviceType) {
        Device device = new Device(deviceId, deviceType);
        devices.put(deviceId, device);
        return device;
    }

    public synchronized Device getDevice(String deviceId) {
        return devices.get(deviceId);
    }

    public synchronized List<JsonObject> getRules() {
        return new ArrayList<JsonObject>(rules.values());
    }

    /** A device reports new readings (e.g. the air detector), which may fire rules. */
    public synchronized void report(String deviceId, int capabilityId, String value) {
        devices.get(deviceId).values.put(capabilityId, value);
        runRules();
    }

    /** Announces to the app on this machine that a device joined the network. */
    public void announceJoin(String deviceId) throws IOException {
        Device device = getDevice(deviceId);
        JsonObject body = new JsonObject();
        body.addProperty("deviceId", device.deviceId);
        body.addProperty("deviceType", device.deviceType);
        JsonObject join = new JsonObject();
        join.addProperty("type", 5);
        join.add("body", body);
        byte[] data = join.toString().getBytes("UTF-8");
        DatagramSocket socket = new DatagramSocket();
        try {
            socket.send(new DatagramPacket(data, data.length, InetAddress.getByName("127.0.0.1"),
                    APP_UDP_PORT));
        } finally {
            socket.close();
        }
    }

    static String md5(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return String.format("%032x", new BigInteger(1, md.digest(text.getBytes())));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private class Handler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            String api = exchange.getRequestURI().getPath().substring("/ihome/".length());
            Map<String, String> params = new HashMap<String, String>();
            RouterStandIn.parseForm(exchange.getRequestURI().getRawQuery(), params);
            if ("POST".equals(exchange.getRequestMethod())) {
                RouterStandIn.parseForm(RouterStandIn.readBody(exchange.getRequestBody()), params);
            }
            String bduss = null;
            String cookie = exchange.getRequestHeaders().getFirst("Cookie");
            if (cookie != null && cookie.startsWith("BDUSS=")) {
                bduss = cookie.substring("BDUSS=".length());
            }
            JsonObject reply;
            synchronized (SmartHomeStandIn.this) {
                requests.add(api + "?" + exchange.getRequestURI().getRawQuery());
                reply = params.containsKey("centerId") && params.containsKey("ip")
                        ? router(api, params) : cloud(api, params, bduss);
            }
            byte[] out = reply.toString().getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, out.length);
            OutputStream os = exchange.getResponseBody();
            os.write(out);
            os.close();
        }
    }

    private static JsonObject error(int code) {
        JsonObject reply = new JsonObject();
        reply.addProperty("errorCode", code);
        reply.addProperty("errorMessage", code == 0 ? "" : "error " + code);
        return reply;
    }

    /** The router's side: sign = md5(centerId + token + centerCode + api). */
    JsonObject router(String api, Map<String, String> p) {
        if ("getCenterId".equals(api)) {
            return centerReply();
        }
        String centerId = p.get("centerId");
        String centerCode = p.get("centerCode");
        String sign = p.get("sign");
        if (!CENTER_ID.equals(centerId) || !CENTER_CODE.equals(centerCode)) {
            return error(10020);
        }
        if (!md5(centerId + DEFAULT_TOKEN + centerCode + api).equals(sign)
                && !md5(centerId + lanToken + centerCode + api).equals(sign)) {
            return error(10060);
        }
        if ("browseDeviceList".equals(api)) {
            JsonObject reply = error(0);
            JsonArray list = new JsonArray();
            for (Device device : devices.values()) {
                if (device.online) {
                    list.add(describe(device));
                }
            }
            reply.add("devices", list);
            return reply;
        }
        return deviceApi(api, p);
    }

    private JsonObject centerReply() {
        JsonObject body = new JsonObject();
        body.addProperty("centerId", CENTER_ID);
        body.addProperty("centerCode", CENTER_CODE);
        JsonObject reply = error(0);
        reply.add("body", body);
        return reply;
    }

    /** The cloud side: needs the BDUSS cookie and sign = md5(bduss). */
    JsonObject cloud(String api, Map<String, String> p, String bduss) {
        if ("getCenterId".equals(api)) {
            return centerReply();
        }
        if (bduss == null || bduss.isEmpty()) {
            return error(20101);
        }
        if (!md5(bduss).equals(p.get("sign")) && !"uploadpushid".equals(api)) {
            return error(20004);
        }
        Device device = p.containsKey("deviceId") ? devices.get(p.get("deviceId")) : null;
        if ("bind".equals(api)) {
            if (device == null) {
                return error(20005);
            }
            if (bduss.equals(device.owner)) {
                return error(20206);
            }
            if (device.owner != null) {
                return error(20204);
            }
            device.owner = bduss;
            return error(0);
        } else if ("unbind".equals(api)) {
            if (device == null || !bduss.equals(device.owner)) {
                return error(20200);
            }
            device.owner = null;
            return error(0);
        } else if ("getDeviceList".equals(api)) {
            JsonObject reply = error(0);
            JsonArray list = new JsonArray();
            for (Device each : devices.values()) {
                if (bduss.equals(each.owner)) {
                    list.add(describe(each));
                }
            }
            reply.add("devices", list);
            return reply;
        } else if ("updateDeviceName".equals(api)) {
            if (device == null || !bduss.equals(device.owner)) {
                return error(20200);
            }
            device.deviceDesc = p.get("deviceDesc");
            return error(0);
        } else if ("getLanToken".equals(api)) {
            JsonObject reply = error(0);
            reply.addProperty("token", lanToken);
            return reply;
        } else if ("rules".equals(api)) {
            return rulesApi(p);
        } else if ("uploadpushid".equals(api)) {
            return error(0);
        }
        if (device != null && !bduss.equals(device.owner)) {
            return error(20202);
        }
        return deviceApi(api, p);
    }

    /** controlDevice and getDeviceStatus, the same on both sides. */
    JsonObject deviceApi(String api, Map<String, String> p) {
        Device device = devices.get(p.get("deviceId"));
        if (device == null) {
            return error(20200);
        }
        if (!device.online) {
            return error(20300);
        }
        if ("controlDevice".equals(api)) {
            JsonArray set = JsonParser.parseString(p.get("capabilitySet")).getAsJsonArray();
            for (JsonElement each : set) {
                JsonObject value = each.getAsJsonObject();
                device.values.put(value.get("capabilityId").getAsInt(),
                        value.get("capabilityValue").getAsString());
            }
            runRules();
            return error(0);
        } else if ("getDeviceStatus".equals(api)) {
            JsonArray body = new JsonArray();
            for (Map.Entry<Integer, String> entry : device.values.entrySet()) {
                JsonObject value = new JsonObject();
                value.addProperty("capabilityId", entry.getKey());
                value.addProperty("capabilityValue", entry.getValue());
                body.add(value);
            }
            JsonObject reply = error(0);
            reply.add("body", body);
            return reply;
        }
        return error(10010);
    }

    /** method browse / insert / update / delete on the stored rules. */
    JsonObject rulesApi(Map<String, String> p) {
        String method = p.get("method");
        if ("browse".equals(method)) {
            JsonObject reply = error(0);
            JsonArray list = new JsonArray();
            for (JsonObject rule : rules.values()) {
                list.add(rule);
            }
            reply.add("recipe", list);
            return reply;
        }
        JsonObject body = JsonParser.parseString(p.get("body")).getAsJsonObject();
        if ("insert".equals(method)) {
            String ruleId = "rule-" + nextRuleId++;
            body.addProperty("ruleId", ruleId);
            rules.put(ruleId, body);
            JsonObject reply = error(0);
            reply.addProperty("ruleId", ruleId);
            runRules();
            return reply;
        }
        String ruleId = body.has("ruleId") ? body.get("ruleId").getAsString() : null;
        if (ruleId == null || !rules.containsKey(ruleId)) {
            return error(11120);
        }
        if ("update".equals(method)) {
            rules.put(ruleId, body);
            runRules();
        } else if ("delete".equals(method)) {
            rules.remove(ruleId);
        } else {
            return error(10010);
        }
        JsonObject reply = error(0);
        reply.addProperty("ruleId", ruleId);
        return reply;
    }

    /** Runs the actions of every rule whose triggers all hold on the devices' current values. */
    void runRules() {
        for (JsonObject rule : rules.values()) {
            boolean holds = rule.has("trigger") && rule.getAsJsonArray("trigger").size() > 0;
            for (JsonElement each : rule.has("trigger") ? rule.getAsJsonArray("trigger") : new JsonArray()) {
                JsonObject trigger = each.getAsJsonObject();
                Device device = devices.get(trigger.get("deviceId").getAsString());
                JsonObject condition = trigger.getAsJsonObject("condition");
                String value = device == null ? null
                        : device.values.get(condition.get("capabilityId").getAsInt());
                if (value == null) {
                    holds = false;
                    break;
                }
                double actual = Double.parseDouble(value);
                double wanted = condition.get("capabilityValue").getAsDouble();
                String operator = condition.get("operator").getAsString();
                boolean ok = "-eq".equals(operator) ? actual == wanted
                        : "-gt".equals(operator) ? actual > wanted
                        : "-lt".equals(operator) && actual < wanted;
                if (!ok) {
                    holds = false;
                    break;
                }
            }
            if (!holds || !rule.has("action")) {
                continue;
            }
            for (JsonElement each : rule.getAsJsonArray("action")) {
                JsonObject action = each.getAsJsonObject();
                Device device = devices.get(action.get("deviceId").getAsString());
                if (device == null) {
                    continue;
                }
                for (JsonElement set : action.getAsJsonArray("capabilitySet")) {
                    JsonObject value = set.getAsJsonObject();
                    device.values.put(value.get("capabilityId").getAsInt(),
                            value.get("capabilityValue").getAsString());
                }
            }
        }
    }

    private static JsonObject describe(Device device) {
        JsonObject json = new JsonObject();
        json.addProperty("deviceId", device.deviceId);
        json.addProperty("deviceType", device.deviceType);
        json.addProperty("deviceDesc", device.deviceDesc);
        json.addProperty("connectType", 1);
        json.add("capabilitySet", new JsonArray());
        return json;
    }

    public static void main(String[] args) throws IOException {
        SmartHomeStandIn standIn = new SmartHomeStandIn(Integer.parseInt(args[0]));
        standIn.addDevice("air-cleaner-1", 4).values.put(1, "0");
        standIn.addDevice("air-detector-1", 3).values.put(1, "1");
        standIn.start();
        System.out.println("smart-home stand-in on http://127.0.0.1:" + standIn.getPort() + "/ihome/");
    }
}
