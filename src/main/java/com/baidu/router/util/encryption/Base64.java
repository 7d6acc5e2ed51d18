/*
 * Converts between bytes and Base64 text using the alphabet in alphabets[0]. encode turns each
 * three bytes into four six-bit indices and writes a final one or two bytes as two or three
 * characters with no '=' padding. decode restores that padding so it can read four characters at a
 * time, and it stops at the first group whose third or fourth character is '='. The byte[] decode
 * turns any failure into a logged null, and needBase64 reports whether a string holds characters
 * other than ASCII letters, digits and '-'.
 */
package com.baidu.router.util.encryption;

import com.baidu.router.util.RouterLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class Base64 {

    /**
     * Only index 0 is defined and every caller here passes 0, so a character's position in this
     * string is its six-bit value.
     */
    static String alphabets[] = new String[] {
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
    };

    /**
     * Finds c's position by linear search; '=' returns 0 so a padded sextet adds nothing, and a
     * character outside the alphabet throws a RuntimeException.
     */
    public static int decode(char c, int alphaet_index) {
        char[] alphabet = alphabets[alphaet_index].toCharArray();
        int decoded = 0;

        if (c == '=') {
            return decoded;
        }
        for (; decoded < 64; decoded++) {
            if (alphabet[decoded] == c) {
                return decoded;
            }
        }
        throw new RuntimeException("unexpected code: " + c);
    }

    public static void decode(String s, ByteArrayOutputStream out) {
        int sLen = s.length();

        // pad with '=' up to a multiple of four
        int padding = sLen % 4;
        // For "TWE" (length 3) padding becomes 1 and s becomes "TWE=", while sLen keeps the
        // unpadded length.
        if (padding > 0) {
            padding = 4 - padding;
        }
        for (; padding > 0; padding--) {
            s = s + "=";
        }

        // extract useful bytes
        int i = 0;
        while (true) {

            // skip whitespace
            while (i < sLen && s.charAt(i) <= 0x20) {
                i++;
            }

            if (i == sLen) {
                return;
            }

            // extract three bytes in four sextets
            int threeBytes = (decode(s.charAt(i), 0) << 18)
                    + (decode(s.charAt(i + 1), 0) << 12)
                    + (decode(s.charAt(i + 2), 0) << 6) + decode(s.charAt(i + 3), 0);

            // pull out bytes
            int b1 = (threeBytes >> 16) & 0xff;
            int b2 = (threeBytes >> 8) & 0xff;
            int b3 = threeBytes & 0xff;

            // For "TWE=" the sextets 19, 22, 4 and 0 give threeBytes 5071104, so b1 is 77 and b2
            // is 97; the '=' at i + 3 then ends the loop after two bytes, giving "Ma".
            out.write(b1);

            if (s.charAt(i + 2) == '=') {
                break;
            }

            out.write(b2);

            if (s.charAt(i + 3) == '=') {
                break;
            }

            out.write(b3);
            i += 4;
        }
    }

    public static byte[] decode(String s) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] b = null;

        // Null input returns null; a RuntimeException from an unknown character is logged and also
        // leaves b null.
        if (s != null) {
            try {
                Base64.decode(s, output);
                b = output.toByteArray();
                output.close();
            } catch (Exception e) {
                RouterLog.e("Base64", "", e);
            }  finally {
                try {
                    output.close();
                } catch (IOException e) {
                    RouterLog.e("Base64", "", e);
                }
            }
        }
        return b;
    }

    public static String encode(String str) {
        return encode(str.getBytes());
    }

    public static String encode(byte bytes[]) {
        return encode(bytes, 0, bytes.length, null).toString();
    }

    /**
     * Appends the encoding of bytes[startIndex, startIndex + length) to b, creating b when it is
     * null, and returns b so several ranges can share one buffer.
     */
    public static StringBuffer encode(byte bytes[], int startIndex, int length, StringBuffer b) {
        int i = 0;
        char[] alphabet = alphabets[0].toCharArray();
        if (b == null) {
            b = new StringBuffer(3 * bytes.length / 2);
        }
        int max = startIndex + length - 3;
        // convert as much as possible by groups of 3
        for (i = startIndex; i <= max; i += 3) {
            int threeBytes = (0xff & bytes[i]) << 16 | (0xff & bytes[i + 1]) << 8
                    | (0xff & bytes[i + 2]);
            int index1 = (threeBytes >> 18) & 0x3f;
            int index2 = (threeBytes >> 12) & 0x3f;
            int index3 = (threeBytes >> 6) & 0x3f;
            int index4 = threeBytes & 0x3f;
            b.append(alphabet[index1]);
            b.append(alphabet[index2]);
            b.append(alphabet[index3]);
            b.append(alphabet[index4]);
        }
        // convert the last one or two bytes
        if (i == startIndex + length - 2) {
            int twoBytes = (0xff & bytes[i]) << 16 | (0xff & bytes[i + 1]) << 8;
            int index1 = (twoBytes >> 18) & 0x3f;
            int index2 = (twoBytes >> 12) & 0x3f;
            int index3 = (twoBytes >> 6) & 0x3f;
            b.append(alphabet[index1]).append(alphabet[index2]).append(alphabet[index3]);
        } else if (i == startIndex + length - 1) {
            int index1 = (0xff & bytes[i]) << 16;
            int index2 = (index1 >> 18) & 0x3f;
            int index3 = (index1 >> 12) & 0x3f;
            b.append(alphabet[index2]).append(alphabet[index3]);
        }

        return b;
    }

    /**
     * Returns true at the first character that is not '-', an ASCII digit or an ASCII letter; an
     * empty string gives false.
     */
    public static boolean needBase64(String str) {
        boolean needBase64 = true;
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) != '-'
                    && (str.charAt(i) > 'z' | (str.charAt(i) < 'a') & (str.charAt(i) > 'Z')
                            | (str.charAt(i) < 'A') & (str.charAt(i) > '9') | str.charAt(i) < '0')) {
                return needBase64;
            }
        }
        needBase64 = false;
        return needBase64;
    }
}
