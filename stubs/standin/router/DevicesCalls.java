/*
 * Seeds the state with one vendor for the MAC prefix AABBCC, cloud-security counters, one blocked
 * visit and a 64 GiB disk with 16 GiB used, then registers the calls. getDeviceVendor runs no sign
 * check: it parses macs as a JSON string array and returns only the known prefixes. The other
 * calls require checkSign. The vendor.example handler compares the request path with each vendor's
 * two logo URLs. On a match it draws a square filled with android_bg, 40 px for the small logo or
 * 120 px for the big one; otherwise it answers 404.
 */
package standin.router;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The router calls of connected devices' extras, cloud security and the disk: the vendors of MAC
 * prefixes (a cloud call) and their icons (vendor.example, an image in the vendor's colour), cloud
 * security status, switch and blocked visits, and the disk's size.
 * State keys: vendors (MAC prefix to vendor map), cloudSafe (map: flagSafeEnable, counts,
 * category), cloudSafeBlocks (list of blocked visits), disk (map: disk, errorCode, totalSize,
 * usedSize, path, readonly: the status's diskReadonly, 0 when the disk is writable).
 */
public class DevicesCalls {

    public static void register(final RouterStandIn r) {
        final Map<String, Object> s = r.state();
        Map<String, Object> vendors = new LinkedHashMap<String, Object>();
        vendors.put("AABBCC", vendor("AABBCC", 7, "#3B8FD9"));
        s.put("vendors", vendors);
        Map<String, Object> category = new LinkedHashMap<String, Object>();
        category.put("phishingCnt", 4);
        category.put("trojanCnt", 3);
        category.put("malwareCnt", 2);
        category.put("lotteryCnt", 1);
        category.put("modifyCnt", 0);
        category.put("illegalCnt", 5);
        Map<String, Object> safe = new LinkedHashMap<String, Object>();
        safe.put("flagSafeEnable", 1);
        safe.put("incServerBlackCnt", 12);
        safe.put("totalServerBlackCnt", 34567);
        safe.put("totalRouterBlackCnt", 34567);
        safe.put("totalRouterBlockCnt", 15);
        safe.put("category", category);
        s.put("cloudSafe", safe);
        List<Map<String, Object>> blocks = r.list("cloudSafeBlocks");
        Map<String, Object> block = new LinkedHashMap<String, Object>();
        block.put("time", 1700000000L);
        block.put("url", "http://phishing.example/login");
        block.put("type", 1);
        blocks.add(block);
        Map<String, Object> disk = new LinkedHashMap<String, Object>();
        disk.put("disk", "sda1");
        disk.put("errorCode", 0);
        disk.put("totalSize", 64L * 1024 * 1024 * 1024);
        disk.put("usedSize", 16L * 1024 * 1024 * 1024);
        disk.put("path", "/mnt/sda1");
        disk.put("readonly", 0);
        s.put("disk", disk);

        r.on("getDeviceVendor", new RouterStandIn.Call() {
            @SuppressWarnings("unchecked")
            @Override
            public String answer(RouterStandIn.Req req) {
                Map<String, Object> known = (Map<String, Object>) s.get("vendors");
                List<Object> found = new ArrayList<Object>();
                String macs = req.get("macs");
                if (macs != null) {
                    for (String prefix : r.gson().fromJson(macs, String[].class)) {
                        if (known.containsKey(prefix)) {
                            found.add(known.get(prefix));
                        }
                    }
                }
                return r.ok(found);
            }
        });
        r.onHost("vendor.example", new HttpHandler() {
            @SuppressWarnings("unchecked")
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String url = "http://vendor.example" + exchange.getRequestURI().getPath();
                for (Object v : ((Map<String, Object>) s.get("vendors")).values()) {
                    Map<String, Object> vendor = (Map<String, Object>) v;
                    int size = url.equals(vendor.get("small_logo_url")) ? 40
                            : url.equals(vendor.get("android_big_logo_url")) ? 120 : 0;
                    if (size > 0) {
                        BufferedImage icon = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
                        Graphics g = icon.getGraphics();
                        g.setColor(Color.decode((String) vendor.get("android_bg")));
                        g.fillRect(0, 0, size, size);
                        ByteArrayOutputStream png = new ByteArrayOutputStream();
                        ImageIO.write(icon, "png", png);
                        RouterStandIn.send(exchange, 200, "image/png", png.toByteArray());
                        return;
                    }
                }
                RouterStandIn.send(exchange, 404, "text/plain", "no such icon".getBytes("UTF-8"));
            }
        });
        r.on("getCloudSafeStatus", new RouterStandIn.Call() {
            @Override
            public String answer(RouterStandIn.Req req) {
                String err = r.checkSign(req);
                return err != null ? err : r.ok(s.get("cloudSafe"));
            }
        });
        r.on("enableCloudSafe", new RouterStandIn.Call() {
            @SuppressWarnings("unchecked")
            @Override
            public String answer(RouterStandIn.Req req) {
                String err = r.checkSign(req);
                if (err != null) {
                    return err;
                }
                ((Map<String, Object>) s.get("cloudSafe")).put("flagSafeEnable",
                        "1".equals(req.get("enable")) ? 1 : 0);
                return r.ok(null);
            }
        });
        r.on("getCloudSafeBlockInfo", new RouterStandIn.Call() {
            @Override
            public String answer(RouterStandIn.Req req) {
                String err = r.checkSign(req);
                return err != null ? err : r.ok(r.list("cloudSafeBlocks"));
            }
        });
        r.on("getDiskInfo", new RouterStandIn.Call() {
            @Override
            public String answer(RouterStandIn.Req req) {
                String err = r.checkSign(req);
                return err != null ? err : r.ok(s.get("disk"));
            }
        });
    }

    private static Map<String, Object> vendor(String macPrefix, int vendorId, String background) {
        Map<String, Object> v = new LinkedHashMap<String, Object>();
        v.put("mac", macPrefix);
        v.put("vendorId", vendorId);
        v.put("flag", 1);
        v.put("small_logo_url", "http://vendor.example/" + vendorId + "/small.png");
        v.put("android_big_logo_url", "http://vendor.example/" + vendorId + "/big.png");
        v.put("android_bg", background);
        return v;
    }
}
