/*
 * Scrambles a byte range in place with two steps, each of which undoes itself. The first XORs
 * bytes with a keystream from the logistic map t = 3.8t(1-t); the second exchanges bits between
 * bytes mirrored about the middle. Because the steps do not commute, encrypt runs XOR then
 * bitChange and decrypt runs them in reverse. srclen must not exceed src.length.
 */
package com.priviren.xcloud.util;

/**
 * <P>
 * Description:混淆数据
 * </P>
 */
public final class DataSafeUtil {

    /**
     * 异或加解密。加解密过程是一样的
     * 
     * @param src
     *            原始字节流
     * @param srclen
     *            加解密部分长度
     */
    private static void XOR(byte[] src, int srclen) {
        double temp = 0.4;
        int j;
        // Starting from the end, src[srclen-1] gets 102 (0.4*256 = 102.4), the next gets the low 8
        // bits of 233 (from 0.912); index 0 is never reached.
        while (--srclen > 0) {
            j = (byte) (temp * 256);
            temp = 3.8 * temp * (1 - temp);
            src[srclen] ^= j;
        }
    }

    /**
     * 比特交换，加解密过程相同
     * 
     * @param src
     *            原始字节流
     * @param srclen
     *            加解密部分长度
     */
    private static void bitChange(byte[] src, int srclen) {
        int mid;
        int i;
        byte temp;
        // Odd lengths swap adjacent bit pairs in the middle byte and leave mid-1 and mid+1 alone;
        // length 7 exchanges (1,5) then (0,6).
        if (srclen % 2 == 1) {
            mid = (srclen - 1) / 2;
            src[mid] = (byte) ((src[mid] & 0xAA) >> 1 | (src[mid] & 0x55) << 1);
            for (i = 1; i < mid; ++i) {
                // Each byte keeps its 0x5A bits and takes its partner's bits 7,5 into 2,0 and bits
                // 2,0 into 7,5, so a second pass restores both.
                temp = (byte) ((src[mid - i - 1] & 0x5A) | (src[mid + i + 1] & 0xA0) >> 5
                        | (src[mid + i + 1] & 0x05) << 5);
                src[mid + i + 1] = (byte) ((src[mid + i + 1] & 0x5A)
                        | (src[mid - i - 1] & 0xA0) >> 5 | (src[mid - i - 1] & 0x05) << 5);
                src[mid - i - 1] = temp;
            }
        } else {
            // Even lengths pair from (mid-1, mid) outward; length 4 exchanges (1,2) then (0,3).
            mid = srclen / 2;
            for (i = 0; i < mid; ++i) {
                temp = (byte) ((src[mid - i - 1] & 0x5A) | (src[mid + i] & 0xA0) >> 5 | (src[mid + i] & 0x05) << 5);
                src[mid + i] = (byte) ((src[mid + i] & 0x5A) | (src[mid - i - 1] & 0xA0) >> 5
                        | (src[mid - i - 1] & 0x05) << 5);
                src[mid - i - 1] = temp;
            }
        }
    }

    /**
     * 解密数据
     * 
     * @param src
     *            加密后的字节流
     * @param srclen
     *            要解密字节流的长度
     */
    public static void decrypt(byte[] src, int srclen) {
        bitChange(src, srclen);
        XOR(src, srclen);
    }

    /**
     * 加密数据
     * 
     * @param src
     *            原始字节流
     * @param srclen
     *            要加密字节流的长度
     */
    public static void encrypt(byte[] src, int srclen) {
        XOR(src, srclen);
        bitChange(src, srclen);
    }
}
