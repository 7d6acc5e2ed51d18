package standin.router;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The router stand-in's core calls: the router's id, admin password check and change, status and
 * hardware, first-setup state, connected devices (list, detail, rename, block), wifi, restart and
 * reset, network type, QoS, and the cloud's account binding. State keys: deviceId, deviceName,
 * modelName, adminPassword, bindUid (bound account's session, null when unbound), devices (list of
 * maps), wifi (list of maps), netType (DHCP, PPPOE, STATIC), pppoeUser/pppoePwd and
 * staticIp/netmask/gateway/dns (what setPppoe and setStaticIp sent), qos (map), configStatus
 * (0: set up, 1: factory-new, then calls need no admin sign), restarts, poweredOn (false once
 * shut down).
 */
final class CoreCalls {

    private CoreCalls() {
    }

    static void register(final RouterStandIn r) {
        final Map<String, Object> s = r.state();
        s.put("deviceId", "b8f3a1c2d4e5");
        s.put("deviceName", "HomeRouter");
        s.put("modelName", "R1");
        s.put("adminPassword", "admin123");
        s.put("configStatus", 0);
        s.put("netType", "DHCP");
        s.put("restarts", 0);
        s.put("poweredOn", true);
        List<Map<String, Object>> devices = r.list("devices");
        devices.add(device("AA:BB:CC:00:00:01", "192.168.1.10", "phone-1", 0, 1));
        devices.add(device("AA:BB:CC:00:00:02", "192.168.1.11", "laptop", 2, 1));
        List<Map<String, Object>> wifi = r.list("wifi");
        wifi.add(wifi("HomeRouter", 0, "wifipass1"));
        wifi.add(wifi("HomeRouter-5G", 1, "wifipass1"));
        Map<String, Object> qos = new LinkedHashMap<String, Object>();
        qos.put("mode", 0);
        qos.put("on_off", 0);
        qos.put("up_bandwith", 1024);
        qos.put("down_bandwith", 8192);
        s.put("qos", qos);

        r.on("getDeviceId", new RouterStandIn.Call() {
            @Override
            public String answer(RouterStandIn.Req req) {
                Map<String, Object> d = new LinkedHashMap<String, Object>();
                d.put("deviceName", s.get("deviceName"));
                d.put("modelName", s.get("modelName"));
                return r.ok(d);
            }
        });
        r.on("checkAdminPwd", new RouterStandIn.Call() {
            @Override
            public String answer(RouterStandIn.Req req) {
                String err = r.checkSign(req);
                return err != null ? err : r.ok(null);
            }
        });
        r.on("updateAdminPwd", new RouterStandIn.Call() {
            @Override
            public String answer(RouterStandIn.Req req) {
                String err = r.checkSign(req);
                if (err != null) {
                    return err;
                }
                if (!Integer.valueOf(0).equals(s.get("configStatus"))) {
                    s.put("adminPassword", req.get("new_pwd"));
                    s.put("configStatus", 0);
                    return r.ok(null);
                }
                String oldSign = RouterStandIn.md5(r.deviceId() + s.get("adminPassword"));
                if (!oldSign.equalsIgnoreCase(req.get("old_pwd")) && !String.valueOf(s.get("adminPassword")).equals(req.get("old_pwd"))) {
                    return r.error(-5, "old password wrong");
                }
                s.put("adminPassword", req.get("new_pwd"));
                return r.ok(null);
            }
        });
        r.on("getRouterStatus", new RouterStandIn.Call() {
            @SuppressWarnings("unchecked")
            @Override
            public String answer(RouterStandIn.Req req) {
                String err = r.checkSession(req);
                if (err != null) {
                    return err;
                }
                // plug-ins and unfinished downloads from ExtappsCalls' state; the disk (bytes there,
                // MB here) from DevicesCalls' state, none while it reports an error
                Map<Integer, Integer> plugins = (Map<Integer, Integer>) s.get("pluginsInstalled");
                Map<String, Object> disk = (Map<String, Object>) s.get("disk");
                boolean mounted = ((Number) disk.get("errorCode")).intValue() == 0;
                Map<String, Object> st = new LinkedHashMap<String, Object>();
                st.put("deviceName", s.get("deviceName"));
                st.put("network", 1);
                st.put("wan", 1);
                st.put("deviceNum", r.list("devices").size());
                synchronized (plugins) {
                    st.put("pluginNumber", plugins.size());
                }
                st.put("taskNum", ExtappsCalls.downloads(r, false).size());
                long mb = 1024 * 1024;
                st.put("totalSize", mounted ? ((Number) disk.get("totalSize")).longValue() / mb : 0L);
                st.put("usedSize", mounted ? ((Number) disk.get("usedSize")).longValue() / mb : 0L);
                st.put("currentSpeed", 0L);
                st.put("diskReadonly", disk.get("readonly"));
                return r.ok(st);
            }
        });
        r.on("getHardwareVersion", new RouterStandIn.Call() {
            @Override
            public String answer(RouterStandIn.Req req) {
                Map<String, Object> hw = new LinkedHashMap<String, Object>();
                hw.put("hwn", s.get("modelName"));
                hw.put("hwv", "1.0");
                hw.put("FW_version", "1.2.0");
                hw.put("FW_edition", "stable");
                hw.put("Manager_version", "1.1.6");
                hw.put("Manager_version_code", 1106);
                return r.ok(hw);
            }
        });
        r.on("getConfigStatus", new RouterStandIn.Call() {
            @Override
            public String answer(RouterStandIn.Req req) {
                Map<String, Object> st = new LinkedHashMap<String, Object>();
                st.put("status", s.get("configStatus"));
                st.put("type", s.get("netType"));
                return r.ok(st);
            }
        });
        r.on("getDevList", new RouterStandIn.Call() {
            @Override
            public String answer(RouterStandIn.Req req) {
                String err = r.checkSign(req);
                return err != null ? err : r.ok(r.list("devices"));
            }
        });
        r.on("getDevDetail", new RouterStandIn.Call() {
            @Override
            public String answer(RouterStandIn.Req req) {
                String err = r.checkSign(req);
                if (err != null) {
                    return err;
                }
                Map<String, Object> d = findDevice(r, req.get("mac"));
                return d == null ? r.error(-1, "no such device") : r.ok(d);
            }
        });
        r.on("updateDevName", new RouterStandIn.Call() {
            @Override
            public String answer(RouterStandIn.Req req) {
                String err = r.checkSign(req);
                if (err != null) {
                    return err;
                }
                Map<String, Object> d = findDevice(r, req.get("mac"));
                if (d == null) {
                    return r.error(-1, "no such device");
                }
                d.put("nickName", req.get("dev_name"));
                return r.ok(null);
            }
        });
        r.on("updateDevRouterAccess", new RouterStandIn.Call() {
            @Override
            public String answer(RouterStandIn.Req req) {
                String err = r.checkSign(req);
                if (err != null) {
                    return err;
                }
                Map<String, Object> d = findDevice(r, req.get("mac"));
                if (d == null) {
                    return r.error(-1, "no such device");
                }
                d.put("accessRouter", Integer.parseInt(req.get("access")));
                return r.ok(null);
            }
        });
        r.on("getWifiInfo", new RouterStandIn.Call() {
            @Override
            public String answer(RouterStandIn.Req req) {
                String err = r.checkSign(req);
                return err != null ? err : r.ok(r.list("wifi"));
            }
        });
        r.on("updateWifiInfo", new RouterStandIn.Call() {
            @Override
            public String answer(RouterStandIn.Req req) {
                String err = r.checkSign(req);
                if (err != null) {
                    return err;
                }
                JsonElement sent = r.json(req, "wifi");
                if (sent == null || !sent.isJsonArray()) {
                    return r.error(-1, "wifi missing");
                }
                for (JsonElement e : (JsonArray) sent) {
                    JsonObject w = e.getAsJsonObject();
                    int type = w.has("wifiType") ? w.get("wifiType").getAsInt() : 0;
                    for (Map<String, Object> band : r.<Map<String, Object>>list("wifi")) {
                        if (((Integer) band.get("wifiType")) == type) {
                            if (w.has("ssid")) {
                                band.put("ssid", w.get("ssid").getAsString());
                            }
                            if (w.has("password")) {
                                band.put("password", w.get("password").getAsString());
                            }
                            if (w.has("status")) {
                                band.put("status", w.get("status").getAsInt());
                            }
                        }
                    }
                }
                return r.ok(null);
            }
        });
        r.on("setSsidHide", new RouterStandIn.Call() {
            @Override
            public String answer(RouterStandIn.Req req) {
                String err = r.checkSign(req);
                if (err != null) {
                    return err;
                }
                JsonObject w = r.json(req, "wifi").getAsJsonObject();
                for (Map<String, Object> band : r.<Map<String, Object>>list("wifi")) {
                    if (((Integer) band.get("wifiType")) == w.get("wifiType").getAsInt()) {
                        band.put("ssid_hide_status", w.get("ssid_hide_status").getAsInt());
                    }
                }
                return r.ok(null);
            }
        });
        RouterStandIn.Call restart = new RouterStandIn.Call() {
            @Override
            public String answer(RouterStandIn.Req req) {
                String err = r.checkSign(req);
                if (err != null) {
                    return err;
                }
                s.put("restarts", (Integer) s.get("restarts") + 1);
                if ("resetRouter".equals(req.call)) {
                    s.put("configStatus", 1);
                }
                return r.ok(null);
            }
        };
        r.on("restartRouter", restart);
        r.on("resetRouter", restart);
        r.on("updateHardwareVersion", restart);
        r.on("shutDownRouter", new RouterStandIn.Call() {
            @Override
            public String answer(RouterStandIn.Req req) {
                String err = r.checkSign(req);
                if (err != null) {
                    return err;
                }
                s.put("poweredOn", false);
                return r.ok(null);
            }
        });
        RouterStandIn.Call netType = new RouterStandIn.Call() {
            @Override
            public String answer(RouterStandIn.Req req) {
                String err = r.checkSign(req);
                if (err != null) {
                    return err;
                }
                String type = req.call.substring(3).toUpperCase();
                if ("STATICIP".equals(type)) {
                    type = "STATIC";
                }
                if ("PPPOE".equals(type) && (req.get("user") == null || req.get("user").length() == 0)) {
                    return r.error(-1, "pppoe account missing");
                }
                s.put("netType", type);
                for (String[] kept : new String[][] {{"user", "pppoeUser"}, {"pwd", "pppoePwd"}, {"ip", "staticIp"},
                        {"netmask", "netmask"}, {"gateway", "gateway"}, {"dns", "dns"}}) {
                    if (req.get(kept[0]) != null) {
                        s.put(kept[1], req.get(kept[0]));
                    }
                }
                return r.ok(null);
            }
        };
        r.on("setDhcp", netType);
        r.on("setPppoe", netType);
        r.on("setStaticIp", netType);
        r.on("getQosStatus", new RouterStandIn.Call() {
            @Override
            public String answer(RouterStandIn.Req req) {
                String err = r.checkSign(req);
                return err != null ? err : r.ok(s.get("qos"));
            }
        });
        r.on("setQosOnOff", new RouterStandIn.Call() {
            @Override
            @SuppressWarnings("unchecked")
            public String answer(RouterStandIn.Req req) {
                String err = r.checkSign(req);
                if (err != null) {
                    return err;
                }
                ((Map<String, Object>) s.get("qos")).put("on_off", Integer.parseInt(req.get("on_off")));
                return r.ok(null);
            }
        });
        r.on("setQosMode", new RouterStandIn.Call() {
            @Override
            @SuppressWarnings("unchecked")
            public String answer(RouterStandIn.Req req) {
                String err = r.checkSign(req);
                if (err != null) {
                    return err;
                }
                Map<String, Object> qos = (Map<String, Object>) s.get("qos");
                qos.put("mode", Integer.parseInt(req.get("mode")));
                qos.put("up_bandwith", Integer.parseInt(req.get("up_band")));
                qos.put("down_bandwith", Integer.parseInt(req.get("down_band")));
                return r.ok(null);
            }
        });

        // ---- the cloud's account binding ----
        r.on("getBindedRouterList", new RouterStandIn.Call() {
            @Override
            public String answer(RouterStandIn.Req req) {
                Map<String, Object> msg = new LinkedHashMap<String, Object>();
                List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                String bduss = req.get("bduss");
                if (bduss != null && bduss.length() > 0 && bduss.equals(s.get("bindUid"))) {
                    Map<String, Object> d = new LinkedHashMap<String, Object>();
                    d.put("device_id", r.deviceId());
                    d.put("device_name", s.get("deviceName"));
                    list.add(d);
                }
                msg.put("errno", 0);
                msg.put("devices", list);
                return r.plain(msg);
            }
        });
        r.on("bind", new RouterStandIn.Call() {
            @Override
            public String answer(RouterStandIn.Req req) {
                Map<String, Object> msg = new LinkedHashMap<String, Object>();
                String bduss = req.get("bduss");
                Object bound = s.get("bindUid");
                if (bduss == null || bduss.length() == 0) {
                    msg.put("error_no", -3);
                    msg.put("error_msg", "bduss invalidate");
                } else if (!RouterStandIn.md5(r.deviceId() + s.get("adminPassword")).equals(req.get("sign"))) {
                    msg.put("error_no", -5);
                    msg.put("error_msg", "admin sign invalidate");
                } else if (bound != null && !bound.equals(bduss)) {
                    msg.put("error_no", -9);
                    msg.put("error_msg", "bound by another account");
                } else {
                    s.put("bindUid", bduss);
                    msg.put("error_no", 0);
                    msg.put("error_msg", "");
                }
                return r.plain(msg);
            }
        });
        r.on("unbind", new RouterStandIn.Call() {
            @Override
            public String answer(RouterStandIn.Req req) {
                Map<String, Object> msg = new LinkedHashMap<String, Object>();
                if (req.get("bduss") != null && req.get("bduss").equals(s.get("bindUid"))) {
                    s.remove("bindUid");
                    msg.put("errno", 0);
                } else {
                    msg.put("errno", -7);
                    msg.put("error_msg", "not bound to this account");
                }
                return r.plain(msg);
            }
        });
        r.on("getBindedBaiduUid", new RouterStandIn.Call() {
            @Override
            public String answer(RouterStandIn.Req req) {
                Object bound = s.get("bindUid");
                if (bound == null) {
                    return r.error(49, "no account bound");
                }
                Map<String, Object> info = new LinkedHashMap<String, Object>();
                info.put("uid", bound);
                info.put("baiduName", com.baidu.sapi2.SapiAccountManager.accountName((String) bound));
                return r.ok(info);
            }
        });
        r.on("isRouterOnline", new RouterStandIn.Call() {
            @Override
            public String answer(RouterStandIn.Req req) {
                return r.ok(s.get("poweredOn"));
            }
        });
    }

    static Map<String, Object> findDevice(RouterStandIn r, String mac) {
        for (Map<String, Object> d : r.<Map<String, Object>>list("devices")) {
            if (String.valueOf(d.get("mac")).equalsIgnoreCase(mac)) {
                return d;
            }
        }
        return null;
    }

    private static Map<String, Object> device(String mac, String ip, String name, int type, int accessRouter) {
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("mac", mac);
        d.put("ip", ip);
        d.put("deviceName", name);
        d.put("nickName", "");
        d.put("type", type);
        d.put("upTime", 3600L);
        d.put("totalFlow", 12L);
        d.put("currentSpeed", 2048L);
        d.put("averageSpeed", 1024L);
        d.put("signalIntensity", 80);
        d.put("accessRouter", accessRouter);
        d.put("accessDisk", 1);
        d.put("accessInternet", 1);
        d.put("vendor", "");
        return d;
    }

    private static Map<String, Object> wifi(String ssid, int type, String password) {
        Map<String, Object> w = new LinkedHashMap<String, Object>();
        w.put("ssid", ssid);
        w.put("wifiType", type);
        w.put("ssid_hide_status", 0);
        w.put("password", password);
        w.put("status", 1);
        return w;
    }
}
