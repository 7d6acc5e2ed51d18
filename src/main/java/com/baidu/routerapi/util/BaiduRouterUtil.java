package com.baidu.routerapi.util;

import com.baidu.routerapi.internal.message.MessageDispatcher;
import com.baidu.routerapi.model.RouterID;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class BaiduRouterUtil {

    private BaiduRouterUtil() {
    }

    /** Asks the router on the local network for its id; null when no router answers. */
    public static RouterID getDeviceId() {
        return MessageDispatcher.getDeviceID();
    }

    /** Lower-case hex MD5 of the UTF-8 text. */
    public static String md5(String text) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}
