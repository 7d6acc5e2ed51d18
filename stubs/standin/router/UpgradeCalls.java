package standin.router;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The router stand-in's firmware calls: the hardware info comes from the state, and a firmware
 * update installs the version the update server offers. State: fwVersion (installed), fwEdition,
 * managerVersionCode, nextFwVersion (what an update installs), fwUpdates (count).
 */
public final class UpgradeCalls {

    private UpgradeCalls() {
    }

    public static void register(final RouterStandIn r) {
        final Map<String, Object> s = r.state();
        s.put("fwVersion", "1.2.0");
        s.put("fwEdition", "stable");
        s.put("managerVersionCode", 1106);
        s.put("nextFwVersion", "1.3.0");
        s.put("fwUpdates", 0);

        r.on("getHardwareVersion", new RouterStandIn.Call() {
            @Override
            public String answer(RouterStandIn.Req req) {
                Map<String, Object> hw = new LinkedHashMap<String, Object>();
                hw.put("hwn", s.get("modelName"));
                hw.put("hwv", "1.0");
                hw.put("FW_version", s.get("fwVersion"));
                hw.put("FW_edition", s.get("fwEdition"));
                hw.put("Manager_version", "1.1.6");
                hw.put("Manager_version_code", s.get("managerVersionCode"));
                return r.ok(hw);
            }
        });
        r.on("updateHardwareVersion", new RouterStandIn.Call() {
            @Override
            public String answer(RouterStandIn.Req req) {
                String err = r.checkSign(req);
                if (err != null) {
                    return err;
                }
                s.put("fwVersion", s.get("nextFwVersion"));
                s.put("fwUpdates", (Integer) s.get("fwUpdates") + 1);
                return r.ok(true);
            }
        });
    }
}
