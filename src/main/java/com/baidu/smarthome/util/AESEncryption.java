/*
 * Encrypts and decrypts byte data with AES in CBC mode, with no padding, and returns the result as
 * a String. Encrypt pads the input with zero bytes up to a whole number of blocks, encrypts it,
 * and maps each output byte to one char using ISO-8859-1. Decrypt takes the key before the IV and
 * builds its String with the platform default charset. On any exception, encrypt returns null and
 * decrypt returns an empty string.
 */
package com.baidu.smarthome.util;

import com.baidu.routerapi.log.AndroidLog;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESEncryption {

    /**
     * AES/CBC/NoPadding encryption; the input is zero-padded to a multiple of the block size.
     * Note that here the IV comes before the key.
     */
    public static String encrypt(byte[] originText, String IV, String secret){
        String data = "";
        try{
            Cipher ciph = Cipher.getInstance("AES/CBC/NoPadding");

            // For AES the block size is 16. A 20-byte input has 20 % 16 = 4 left over, so outlen
            // becomes 20 + 12 = 32.
            int blocksize = ciph.getBlockSize();
            int outlen = originText.length;
            if(0 != (outlen % blocksize)) {
                outlen += blocksize - (outlen % blocksize);
            }

            // New arrays are zero-filled, so the bytes past originText.length act as the padding.
            byte[] srcdata = new byte[outlen];
            System.arraycopy(originText, 0, srcdata, 0, originText.length);

            // AES needs the key bytes to be 16, 24 or 32 long and the IV bytes to be 16 long, or
            // init throws and null is returned.
            ciph.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(secret.getBytes(), "AES"), new IvParameterSpec(IV.getBytes()));
            data = new String(ciph.doFinal(srcdata), "ISO-8859-1");
        }catch(Exception e){
            AndroidLog.e("AESEncryption", "des");
            data = null;
        }
        return data;
    }

    public static String decrypt(byte[] originText, String secret, String IV){
        String data = "";
        try{
            Cipher ciph = Cipher.getInstance("AES/CBC/NoPadding");
            // The argument order is key then IV, the reverse of encrypt.
            ciph.init(Cipher.DECRYPT_MODE, new SecretKeySpec(secret.getBytes(), "AES"), new IvParameterSpec(IV.getBytes()));
            data = new String(ciph.doFinal(originText));
        }catch(Exception e){
            AndroidLog.e("AESEncryption", "des");
        }
        return data;
    }
}
