package standin.router;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

/**
 * The router stand-in's calls for the settings screens that the core calls leave out: measuring
 * the line's bandwidth for QoS, formatting the disk, and QoS modes that keep a limit sent as -1.
 * State: qos gets mode 1 (the app's modes start at 1), its limits (up_min .. down_max, in KB/s)
 * and measuring_status; measuredUp/measuredDown are what a measurement finds; diskFormats counts
 * formats (the app sends no admin sign with a format, so only the session is checked), and a
 * format empties the disk: its used size and DiskLink's folder. The wifi passwords are stored
 * Base64 encoded, as the app sends them.
 */
public final class SettingsCalls {

    private SettingsCalls() {
    }

    @SuppressWarnings("unchecked")
    public static void register(final RouterStandIn r) {
        final Map<String, Object> s = r.state();
        final Map<String, Object> qos = (Map<String, Object>) s.get("qos");
        qos.put("mode", 1);
        qos.put("measuring_status", 0);
        qos.put("up_min", 51);
        qos.put("up_max", 102400);
        qos.put("down_min", 512);
        qos.put("down_max", 102400);
        s.put("measuredUp", 2048);
        s.put("measuredDown", 20480);
        s.put("diskFormats", 0);
        // The app sends and reads wifi passwords Base64 encoded, so the stored ones are kept so.
        for (Map<String, Object> band : r.<Map<String, Object>>list("wifi")) {
            band.put("password", Base64.getEncoder().encodeToString(
                    String.valueOf(band.get("password")).getBytes(StandardCharsets.UTF_8)));
        }

        r.on("startQosMeasureBand", new RouterStandIn.Call() {
            @Override
            public String answer(RouterStandIn.Req req) {
                String err = r.checkSign(req);
                if (err != null) {
                    return err;
                }
                qos.put("up_bandwith", s.get("measuredUp"));
                qos.put("down_bandwith", s.get("measuredDown"));
                qos.put("measuring_status", 0);
                return r.ok(true);
            }
        });
        r.on("setQosMode", new RouterStandIn.Call() {
            @Override
            public String answer(RouterStandIn.Req req) {
                String err = r.checkSign(req);
                if (err != null) {
                    return err;
                }
                qos.put("mode", Integer.parseInt(req.get("mode")));
                int up = Integer.parseInt(req.get("up_band"));
                int down = Integer.parseInt(req.get("down_band"));
                if (up >= 0) {
                    qos.put("up_bandwith", up);
                }
                if (down >= 0) {
                    qos.put("down_bandwith", down);
                }
                return r.ok(true);
            }
        });
        r.on("formatDisk", new RouterStandIn.Call() {
            @Override
            public String answer(RouterStandIn.Req req) {
                String err = r.checkSession(req);
                if (err != null) {
                    return err;
                }
                s.put("diskFormats", (Integer) s.get("diskFormats") + 1);
                ((Map<String, Object>) s.get("disk")).put("usedSize", 0L);
                standin.xcloud.DiskLink.format();
                return r.ok(null);
            }
        });
    }
}
