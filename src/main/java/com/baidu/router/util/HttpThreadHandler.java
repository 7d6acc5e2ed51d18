/*
 * Each request message triggers one blocking HTTP call on this handler's looper, followed by a
 * reply code to HttpThread's replyHandler. Messages that carry a host in obj (search, status,
 * reboot, restore) go to that host. Scan, link and show-UI messages go to the gateway address. A
 * successful search also stores the found DongleInfo on the HttpThread. An IOException is logged
 * and answered with a failure code for most request kinds; failed status and show-UI requests get
 * no reply. Message 1000 stops the looper.
 */
package com.baidu.router.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.router.RouterApplication;
import com.baidu.router.model.DongleInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Runs HttpThread's requests to the TV dongle's HTTP service on the worker looper and posts the
 * answers to the reply handler. Calls without a host go to the dongle whose Wi-Fi the phone has
 * joined, that is the Wi-Fi gateway.
 */
class HttpThreadHandler extends Handler {
    private static final String TAG = "HttpThreadHandler";
    private final HttpThread mThread;

    HttpThreadHandler(HttpThread thread, Looper looper) {
        super(looper);
        mThread = thread;
    }

    @Override
    public void handleMessage(Message msg) {
        // Read for each message, so a reply handler replaced on HttpThread takes effect from the
        // next request.
        Handler reply = mThread.replyHandler;
        try {
            switch (msg.what) {
            case 106: {
                DongleInfo dongle = null;
                byte[] answer = request("GET", "http://" + msg.obj + "/search?security=" + msg.arg1, null);
                // Answers shorter than 60 bytes or with a header that fails the check leave dongle
                // null. Bytes 4 to 7 hold the IP; masking with 0xFF turns signed bytes into 0-255,
                // so C0 A8 01 01 reads as 192.168.1.1.
                if (answer.length >= 60 && mThread.isValidHeader(answer)) {
                    String ip = (answer[4] & 0xFF) + "." + (answer[5] & 0xFF) + "."
                            + (answer[6] & 0xFF) + "." + (answer[7] & 0xFF);
                    dongle = new DongleInfo(DongleInfo.DONGLE_CONFIGED, mThread.readHostName(answer), ip);
                    mThread.mDongle = dongle;
                }
                // Reply 1 carries the dongle, or null when the answer was not recognised, the same
                // as on a failed request.
                reply.obtainMessage(1, dongle).sendToTarget();
                break;
            }
            case 110:
                request("GET", "http://" + msg.obj + "/status", null);
                // The body is ignored; reaching this line means the host answered 200.
                reply.sendEmptyMessage(HttpThread.TV_STATUS_SUCCESS);
                break;
            case 107:
            case 108: {
                Bundle bundle = new Bundle();
                // 108 posts to /reboot and 107 to /restore. The answer text goes back under
                // "response" with reply 5.
                bundle.putString("response", new String(request("POST", "http://" + msg.obj
                        + (msg.what == 108 ? "/reboot" : "/restore"), ""), "UTF-8"));
                reply.obtainMessage(5, bundle).sendToTarget();
                break;
            }
            case 102:
                // An empty body, unlike null, still sends a form content type with a zero-length
                // body.
                request("POST", dongleUrl("/scan"), "");
                reply.sendEmptyMessage(202);
                break;
            case 103:
                reply.obtainMessage(203, new String(request("GET", dongleUrl("/scan/status"), null), "UTF-8"))
                        .sendToTarget();
                break;
            case 104: {
                Map<String, Integer> networks = new LinkedHashMap<String, Integer>();
                // Each line is a name, a tab, then a number. The last tab is used, so a name
                // containing tabs stays whole: "Home\tNet\t-45" gives "Home\tNet" with -45. Lines
                // with no tab or a leading tab are skipped. trim drops a trailing "\r". The
                // LinkedHashMap keeps the answer's order; a repeated name keeps its first position
                // but its last value.
                for (String line : new String(request("GET", dongleUrl("/scan/result"), null), "UTF-8").split("\n")) {
                    int tab = line.lastIndexOf('\t');
                    if (tab > 0) {
                        networks.put(line.substring(0, tab), Integer.valueOf(line.substring(tab + 1).trim()));
                    }
                }
                reply.obtainMessage(204, networks).sendToTarget();
                break;
            }
            case 105: {
                Bundle data = msg.getData();
                // ssid and key are URL-encoded, so characters such as '&' or '=' in them do not
                // break the form fields.
                String form = "type=" + data.getInt("type") + "&ssid=" + URLEncoder.encode(data.getString("ssid"), "UTF-8")
                        + "&key=" + URLEncoder.encode(data.getString("key"), "UTF-8");
                reply.obtainMessage(205, new String(request("POST", dongleUrl("/link"), form), "UTF-8")).sendToTarget();
                break;
            }
            case 109:
                request("POST", dongleUrl("/showui?name=" + URLEncoder.encode((String) msg.obj, "UTF-8")), "");
                break;
            case 1000:
                // After quit, no later message on this looper is handled.
                getLooper().quit();
                break;
            }
        } catch (IOException e) {
            RouterLog.d(TAG, "request " + msg.what + " failed", e);
            switch (msg.what) {
            case 106:
                reply.obtainMessage(1, null).sendToTarget();
                break;
            case 107:
                reply.sendEmptyMessage(2);
                break;
            case 108:
                reply.sendEmptyMessage(3);
                break;
            case 102:
            case 103:
            case 104:
            case 105:
                reply.sendEmptyMessage(299);
                break;
            }
        }
    }

    private static String dongleUrl(String path) {
        WifiManager wifi = (WifiManager) RouterApplication.getInstance().getSystemService(Context.WIFI_SERVICE);
        // The DHCP gateway int holds the lowest address byte first. For example, 0x0101A8C0 yields
        // 192.168.1.1.
        int gw = wifi.getDhcpInfo().gateway;
        return "http://" + (gw & 0xFF) + "." + ((gw >> 8) & 0xFF) + "." + ((gw >> 16) & 0xFF) + "."
                + ((gw >> 24) & 0xFF) + path;
    }

    /** Sends one request; a body of null makes no request body. Any answer but 200 throws. */
    private static byte[] request(String method, String url, String body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setRequestMethod(method);
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            // Any status other than 200 becomes an IOException, so the caller's catch sends the
            // failure reply.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            // read returns -1 at the end of the stream, which ends the loop; the buffer is never
            // empty, so 0 does not occur.
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
            in.close();
            return bytes.toByteArray();
        } finally {
            conn.disconnect();
        }
    }
}
