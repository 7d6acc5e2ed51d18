/*
 * Stores reply ids as one comma-joined string under a single key of a private preferences file.
 * saveReadReply reads the stored list, appends the ids it lacks and writes the whole list back;
 * getReadReply parses the string; clearReadReply removes the key. All three are synchronized on
 * the class, so one save's read-modify-write cannot interleave with another's.
 */
package com.baidu.feedback.sdk.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the ids of read replies that the service was not told about yet, to send them later.
 */
public class ReplyManager {
    private static final String PREFS = "feedback_read_replies";
    private static final String KEY = "ids";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Duplicates are dropped both against stored ids and within readMsgs itself, because each
     * added id is already in all for the next check; e.g. stored "3,5" plus [5,7,7] writes
     * "3,5,7".
     */
    public static synchronized void saveReadReply(Context context, List<Integer> readMsgs) {
        List<Integer> all = getReadReply(context);
        for (Integer id : readMsgs) {
            if (!all.contains(id)) {
                all.add(id);
            }
        }
        prefs(context).edit().putString(KEY, TextUtils.join(",", all)).commit();
    }

    public static synchronized List<Integer> getReadReply(Context context) {
        List<Integer> ids = new ArrayList<Integer>();
        String saved = prefs(context).getString(KEY, "");
        // An empty stored string splits into one empty piece, which the length check skips, so
        // nothing saved gives an empty list.
        for (String id : saved.split(",")) {
            if (id.length() > 0) {
                ids.add(Integer.valueOf(id));
            }
        }
        return ids;
    }

    public static synchronized void clearReadReply(Context context) {
        prefs(context).edit().remove(KEY).commit();
    }
}
