/*
 * Turns request calls about a dongle into numbered messages that run one at a time, in the order
 * sent, on a private background thread the constructor starts. Each public request method only
 * fills a Message (host in obj, security level in arg1, or Wi-Fi fields in a Bundle) and posts it
 * to workerHandler, which is built with a reference to this object. handleReboot and
 * handleRestoreDefault turn a text reply into a code sent back through replyHandler.
 */
package com.baidu.router.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.baidu.router.model.DongleInfo;

public class HttpThread {
    /** Reply sent when the dongle answers getStatus. */
    public static final int TV_STATUS_SUCCESS = 110;
    /**
     * Bound to the worker thread's Looper, so every message posted here runs off the caller's
     * thread, in FIFO order.
     */
    private Handler workerHandler;
    Handler replyHandler;
    /** The dongle that last answered a broadcast, or null. */
    public volatile DongleInfo mDongle;

    /**
     * The given handler receives reply codes. The worker thread starts right away, so requests can
     * be sent as soon as the constructor returns.
     */
    public HttpThread(Handler h) {
        replyHandler = h;
        startWorkerThread();
    }

    private void startWorkerThread() {
        HandlerThread worker = new HandlerThread("HttpThread");
        worker.start();

        workerHandler = new HttpThreadHandler(this, worker.getLooper());
    }

    /**
     * Needs at least four bytes, and is true only when they equal the fixed pattern 0, 29, 29, 0.
     */
    final boolean isValidHeader(byte[] header) {
        return header[0] == 0 && header[1] == 29 && header[2] == 29 &&
                header[3] == 0;
    }

    /**
     * Copies the 32 bytes at offsets 28 to 59, so the array must hold at least 60 bytes. They are
     * decoded with the platform default charset and cut at the first NUL, so a short name padded
     * with zeros comes back without the padding.
     */
    final String readHostName(byte[] host) {
        byte[] nameBytes = new byte[32];

        for (int i = 0; i < nameBytes.length; i++) {
            nameBytes[i] = host[i + 28];
        }

        String nameStr = new String(nameBytes, 0, nameBytes.length);

        int offset = nameStr.indexOf('\0');
        if (offset >= 0) {
            return nameStr.substring(0, offset);
        } else {
            return nameStr;
        }
    }

    public void broadCast(String bssid, int securitylvl) {
        String host = bssid;
        if (host.startsWith("/")) {
            host = bssid.substring(1);
        }

        // use broadcast address dst-ip
        host = host.substring(0, host.lastIndexOf(".")) + ".255";

        RouterLog.d("HttpThread", "broadCast: host = " + host);

        Message msg = new Message();
        msg.what = 106;
        msg.obj = host;
        msg.arg1 = securitylvl;
        workerHandler.sendMessage(msg);
    }

    public void getConfig(String host) {
        Message msg = new Message();
        msg.what = 101;
        msg.obj = host;

        workerHandler.sendMessage(msg);
    }

    public void getScanResult() {
        workerHandler.sendEmptyMessage(104);
    }

    public void getScanStatus() {
        workerHandler.sendEmptyMessage(103);
    }

    /**
     * The Wi-Fi details travel in a Bundle under the keys "type", "ssid" and "key" rather than in
     * the obj or arg fields.
     */
    public void linkNetwork(String ssid, String password, int securitylvl) {
        Message msg = new Message();
        msg.what = 105;
        RouterLog.d("HttpThread", "linkNetwork @SSID: " + ssid + ", key:" + "***" + "securitylvl" + securitylvl);
        Bundle bundle = new Bundle();
        bundle.putInt("type", securitylvl);
        bundle.putString("ssid", ssid);
        bundle.putString("key", password);
        msg.setData(bundle);
        workerHandler.sendMessage(msg);
    }

    public void quitLoop() {
        workerHandler.sendEmptyMessage(1000);
    }

    /**
     * Strips a leading slash but, unlike broadCast, keeps the address itself as the target.
     */
    public void reboot(String bssid) {
        String host = bssid;
        if (host.startsWith("/")) {
            host = bssid.substring(1);
        }

        RouterLog.d("HttpThread", "reboot: host=" + host);

        Message msg = new Message();
        msg.what = 108;
        msg.obj = host;

        workerHandler.sendMessage(msg);
    }

    public void restoreDefault(String host) {
        if (host.startsWith("/")) {
            host = host.substring(1);
        }

        RouterLog.d("HttpThread", "restoreDefault: host = " + host);

        Message msg = new Message();
        msg.what = 107;
        msg.obj = host;

        workerHandler.sendMessage(msg);
    }

    public void showUI(String host) {
        Message msg = new Message();
        msg.what = 109;
        msg.obj = host;

        workerHandler.sendMessage(msg);
    }

    public void startScan() {
        workerHandler.sendEmptyMessage(102);
    }

    public void getStatus(String host) {
        Message msg = new Message();
        msg.what = 110;
        msg.obj = host;
        workerHandler.sendMessage(msg);
    }

    /** Reads the dongle's answer to reboot: "ok" starts the reboot, anything else failed. */
    public void handleReboot(String response) {
        // Codes 7 and 4 reach the caller's handler as empty messages with no payload.
        replyHandler.sendEmptyMessage("ok".equals(response) ? 7 : 4);
    }

    /** Reads the dongle's answer to restoreDefault: "ok" restores and reboots it. */
    public void handleRestoreDefault(String response) {
        replyHandler.sendEmptyMessage("ok".equals(response) ? 7 : 2);
    }
}
