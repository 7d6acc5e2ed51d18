package standin.router;

import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The cloud's account route to the router's disk (link.router.example), which the file manager
 * takes away from the router's network. bdussencrypt: the account session (Cookie BDUSS) signed
 * with its md5, for this router's id, gets the session encrypted for the router (AES, in URL-safe
 * Base64), else errorCode 1. verifypassport: errorCode 0 only for a session that bdussencrypt gave
 * out, signed with its md5, for this router's id. State key: "passports", the sessions given out.
 */
public class FilesCalls {

    public static void register(final RouterStandIn router) {
        router.on("bdussencrypt", new RouterStandIn.Call() {
            @Override
            public String answer(RouterStandIn.Req req) throws Exception {
                String bduss = req.get("BDUSS");
                if (bduss == null || bduss.length() == 0
                        || !RouterStandIn.md5(bduss).equalsIgnoreCase(req.get("sign"))
                        || !router.deviceId().equalsIgnoreCase(req.get("device_id"))) {
                    return router.error(1, "bduss invalidate");
                }
                Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
                aes.init(Cipher.ENCRYPT_MODE,
                        new SecretKeySpec(RouterStandIn.md5(router.deviceId()).getBytes("UTF-8"), 0, 16, "AES"));
                String passport = Base64.getUrlEncoder().withoutPadding()
                        .encodeToString(aes.doFinal(bduss.getBytes("UTF-8")));
                router.<String>list("passports").add(passport);
                Map<String, Object> description = new LinkedHashMap<String, Object>();
                description.put("bduss", passport);
                return router.ok(description);
            }
        });
        router.on("verifypassport", new RouterStandIn.Call() {
            @Override
            public String answer(RouterStandIn.Req req) {
                String bduss = req.get("bduss");
                List<String> passports = router.list("passports");
                if (!passports.contains(bduss) || !RouterStandIn.md5(bduss).equalsIgnoreCase(req.get("sign"))
                        || !router.deviceId().equalsIgnoreCase(req.get("device_id"))) {
                    return router.error(1, "passport invalidate");
                }
                return router.ok(null);
            }
        });
    }
}
