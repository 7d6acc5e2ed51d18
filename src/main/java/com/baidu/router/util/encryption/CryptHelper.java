/*
 * Wraps JCE DES encryption and decryption keyed by the bytes of a string, plus MD5 hashing
 * rendered as uppercase hex. encrypt and decrypt build the key the same way, so data encrypted
 * under a key string decrypts only with the same string under the same platform charset. md5 and
 * toHex share appendHexByte for the hex output.
 */
package com.baidu.router.util.encryption;

import com.baidu.router.util.RouterLog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 加译解密的帮助类
 */

public class CryptHelper {

    /**
     * Null data or key throws before any JCE work; DESKeySpec reads the first eight key bytes and
     * rejects shorter keys, and "DES" uses the provider's default mode and padding.
     */
    public static byte[] decrypt(byte[] src, String key) throws Exception {
        if (src == null || key == null) {
            throw new Exception("paramter is null");
        }
        SecureRandom sr = new SecureRandom();
        // getBytes uses the platform default charset, so a non-ASCII key can yield different key
        // bytes on different platforms.
        byte rawKeyData[] = key.getBytes();
        DESKeySpec desKeySpec = new DESKeySpec(rawKeyData);
        // 7.1.create a key
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey key_ = keyFactory.generateSecret(desKeySpec);
        // 7.2.create DES Cipher
        Cipher cipher = Cipher.getInstance("DES");
        // 7.3.initialize DES Cipher
        cipher.init(Cipher.DECRYPT_MODE, key_, sr);
        // 7.4.start to decrypt
        return cipher.doFinal(src);
    }

    public static byte[] encrypt(byte[] src, String key) throws Exception {

        if (src == null || key == null) {
            throw new Exception("paramter is null");
        }
        // 1.generate the key
        // 1.1.create a source of random numbers
        SecureRandom sr = new SecureRandom();
        // 1.2.extract the raw key data and create a DESKeySpec from it
        byte rawKeyData[] = key.getBytes();
        DESKeySpec desKeySpec = new DESKeySpec(rawKeyData);
        // 1.3.create a key
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey key_ = keyFactory.generateSecret(desKeySpec);

        // 2.encrypt
        // 2.1.create DES Cipher
        Cipher cipher = Cipher.getInstance("DES");
        // 2.2.initialize DES Cipher
        cipher.init(Cipher.ENCRYPT_MODE, key_, sr);
        // 2.3.start to encrypt
        return cipher.doFinal(src);
    }

    /**
     * md5 加密
     */
    public static String md5(String sSource) {
        MessageDigest md;
        String sRet = "";
        try {
            // The digest of sSource's platform-charset bytes becomes 32 uppercase hex characters;
            // if MD5 is unavailable, the method logs and returns the fixed marker string instead.
            md = MessageDigest.getInstance("MD5");
            md.update(sSource.getBytes());
            sRet = toHex(md.digest());
        } catch (NoSuchAlgorithmException e) {
            RouterLog.e("CryptHelper", "", e);
            sRet = "NUHC";
        }
        return sRet;
    }

    public static String toHex(byte ret[]) {
        if (ret == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer(ret.length * 2);
        for (int i = 0; i < ret.length; i++) {
            appendHexByte(sb, ret[i]);
        }

        return sb.toString();
    }

    private static void appendHexByte(StringBuffer sb, byte b) {
        String hexString = "0123456789ABCDEF";
        // The & 0x0f after the shift strips the sign extension of negative bytes: 0xA5 is -91 as a
        // byte, -91 >> 4 is -6, and -6 & 0x0f is 10, giving "A5".
        sb.append(hexString.charAt((((int) b) >> 4) & 0x0f)).append(
                hexString.charAt(((int) b) & 0x0f));
    }
}
