/*
 * Blocking client of the feedback service. Each public call builds a form map and posts it through
 * HttpService under a fixed tag, so cancelHttpReq with that tag can abort it. The JSON answer is
 * parsed with Gson. On errno 0, loadCategories and loadReplies overwrite the static lists in
 * CategoryResult and ReplyResult, which the UI then reads. loadReplies first resends read marks
 * stored by ReplyManager, so marks queued offline are delivered on the next load.
 */
package com.baidu.feedback.sdk.android.api;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.feedback.sdk.android.model.Category;
import com.baidu.feedback.sdk.android.model.CategoryResult;
import com.baidu.feedback.sdk.android.model.ProducUserParam;
import com.baidu.feedback.sdk.android.model.Reply;
import com.baidu.feedback.sdk.android.model.ReplyResult;
import com.baidu.feedback.sdk.android.model.SummitResult;
import com.baidu.feedback.sdk.android.network.HttpService;
import com.baidu.feedback.sdk.android.ui.BackGroundSelector;
import com.baidu.feedback.sdk.android.util.ReplyManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Calls of the feedback service: its categories, sending a feedback, the unread replies and
 * marking replies read. The service's address is the system property feedback.server.url.
 * Every call blocks; an answer that does not arrive counts as errno -1.
 */
public class FeedbackAPI {
    private static final FeedbackAPI INSTANCE = new FeedbackAPI();

    public static FeedbackAPI getInstance() {
        return INSTANCE;
    }

    /**
     * Returns null when the post fails or the body is not a JSON object. The catch covers Gson's
     * syntax errors and the IllegalStateException raised when the top level is an array or a
     * primitive.
     */
    private static JsonObject call(String path, Map<String, String> params, String tag) {
        // The path is appended directly, so a configured base address must end with a slash.
        String base = System.getProperty("feedback.server.url", "http://feedback.invalid/");
        String body = HttpService.getInstance().post(base + path, params, tag);
        if (body == null) {
            return null;
        }
        try {
            return new JsonParser().parse(body).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * A missing answer becomes -1, the same code SummitResult treats as no network.
     */
    private static int errno(JsonObject answer) {
        return answer == null ? -1 : answer.get("errno").getAsInt();
    }

    /** Reads the categories into CategoryResult.categories. */
    public int loadCategories(Context context, String productName) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("product", productName);
        JsonObject answer = call("feedback/categories", params, "categories");
        // The shared list is replaced only on success, so after a failure the categories last read
        // stay in place.
        if (errno(answer) == 0) {
            List<Category> categories = new ArrayList<Category>();
            for (JsonElement e : answer.getAsJsonArray("categories")) {
                JsonObject c = e.getAsJsonObject();
                categories.add(new Category(c.get("id").getAsString(), c.get("name").getAsString(),
                        c.get("hint").getAsString()));
            }
            CategoryResult.categories = categories;
        }
        return errno(answer);
    }

    /**
     * Reads the unread replies into ReplyResult.replies; read marks that could not be sent before
     * are sent first.
     */
    public int loadReplies(Context context, String productName) {
        // An empty queue skips the read call. Stored marks are cleared only when the service
        // accepts them, so on failure they are retried on the next load.
        List<Integer> unsent = ReplyManager.getReadReply(context);
        if (!unsent.isEmpty() && submitSuccess(context, productName, unsent).getErrnoCode() == 0) {
            ReplyManager.clearReadReply(context);
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("product", productName);
        JsonObject answer = call("feedback/replies", params, "replies");
        if (errno(answer) == 0) {
            List<Reply> replies = new ArrayList<Reply>();
            JsonArray list = answer.getAsJsonArray("replies");
            for (JsonElement e : list) {
                JsonObject r = e.getAsJsonObject();
                replies.add(new Reply(r.get("msg_id").getAsInt(), r.get("content").getAsString(),
                        r.get("reply").getAsString(), r.get("time").getAsString()));
            }
            // Replaced as a whole rather than appended, so the list holds only this answer's
            // replies.
            ReplyResult.replies = replies;
        }
        return errno(answer);
    }

    /** Sends one feedback in a category, with the user's contact. */
    public SummitResult submit(Context context, ProducUserParam param, String categoryId, String content,
            String contact) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("product", param.getProductName());
        // A null or empty user name is sent as an empty value.
        params.put("user", TextUtils.isEmpty(param.getUserName()) ? "" : param.getUserName());
        params.put("category", categoryId);
        params.put("content", content);
        params.put("contact", contact);
        // The screen size set through BackGroundSelector.setPix; if it was never set,
        // HttpService.post sends an empty value.
        params.put("pix", BackGroundSelector.getPix());
        return new SummitResult(errno(call("feedback/submit", params, "submit")));
    }

    /** Tells the service these replies were read. */
    public SummitResult submitSuccess(Context context, String productName, List<Integer> readMsgs) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("product", productName);
        // The ids are joined with commas, so [3, 7] is sent as "3,7".
        params.put("ids", TextUtils.join(",", readMsgs));
        return new SummitResult(errno(call("feedback/read", params, "read")));
    }
}
