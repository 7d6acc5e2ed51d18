/*
 * Turns the body of a failed cloud-disk response into text, then into its numeric error code.
 * readErrorMsg reads the stream whole and closes it, and readErrorCode parses that text.
 * checkPCSErrorNo only logs the code.
 */
package com.baidu.router.util.netdisk;

import com.baidu.router.util.RouterLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the error body of a failed cloud-disk transfer: {"error_code":N,"error_msg":"..."}.
 */
public class ErrorMessageHelper {
    private static final String TAG = "ErrorMessageHelper";

    public static String readErrorMsg(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        try {
            // Reads to the end of the stream, 1024 bytes at a time. The finally block closes the
            // stream even if a read throws.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        // Decodes only after all bytes are in, so a multi-byte UTF-8 character split across two
        // reads stays whole.
        return out.toString("UTF-8");
    }

    /**
     * 0 when the body carries no error code.
     */
    public static int readErrorCode(String errMsg) {
        try {
            // optInt gives 0 when error_code is missing or not a number, the same 0 returned for
            // text that is not JSON.
            return new JSONObject(errMsg).optInt("error_code");
        } catch (JSONException e) {
            RouterLog.d(TAG, "readErrorCode " + e.getMessage());
            return 0;
        }
    }

    public static void checkPCSErrorNo(int errorCode) {
        RouterLog.w(TAG, "pcs error_code " + errorCode);
    }
}
