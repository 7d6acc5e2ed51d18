package standin.router;

import com.google.gson.JsonElement;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The router calls the cloud disk needs: addDownload puts a file (a cloud file's download link)
 * on the router's download list, kept in the state under "downloads". A task whose id is already
 * listed is refused, as is a call through the cloud without the account session.
 */
public class NetdiskCalls {

    public static void register(final RouterStandIn router) {
        router.on("addDownload", new RouterStandIn.Call() {
            @Override
            public String answer(RouterStandIn.Req req) {
                if (!req.isLocal() && (req.get("bduss") == null || req.get("bduss").length() == 0)) {
                    return result(router, -3, "bduss invalidate");
                }
                JsonElement task = router.json(req, "task");
                if (task == null || !task.isJsonObject()) {
                    return result(router, -1, "no task");
                }
                List<JsonElement> downloads = router.list("downloads");
                synchronized (downloads) {
                    for (JsonElement listed : downloads) {
                        if (listed.getAsJsonObject().get("id").equals(task.getAsJsonObject().get("id"))) {
                            return result(router, 5, "already exist");
                        }
                    }
                    downloads.add(task);
                }
                return result(router, 0, "");
            }
        });
    }

    /** The add-download answer: {error_code, error_msg}, an empty message meaning done. */
    private static String result(RouterStandIn router, int code, String msg) {
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("error_code", code);
        answer.put("error_msg", msg);
        return router.plain(answer);
    }
}
