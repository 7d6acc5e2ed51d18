/*
 * Encrypts a string with the RC4 stream cipher under a built-in key. The key is assembled by
 * buildBinaryDigits, which writes a space-separated list of binary numerals, and binaryToText,
 * which turns each numeral into one character; getKey caches the result in a static field. makeRc4
 * repeats that key to fill a 256-byte key array, runs the RC4 key schedule over a fresh state,
 * then XORs the generated keystream with the UTF-8 bytes of the input. A new state is built on
 * each call, so equal inputs give equal outputs.
 */
package com.baidu.router.util.encryption;

import android.text.TextUtils;

import java.nio.charset.Charset;

public class RC4Util {

    /**
     * Empty until getKey first runs; keeping the built key here stops later calls from rebuilding
     * it.
     */
    private static String cachedKey = "";

    private static String getKey() {
        // The empty check is what triggers the one-time build; if the build produced an empty
        // string, it would run again on every call.
        if (TextUtils.isEmpty(cachedKey)) {
            cachedKey = binaryToText(buildBinaryDigits(System.currentTimeMillis(), 12306,
                    "FF214M12NSSFD7J8G6SDS90SFAG", "LKM3636U098FUCJSDGST"));
        }

        return cachedKey;
    }


    /**
     * Loops i from 0 to 31, and for each i matched by a branch it appends the binary form of a
     * number followed by a space; an i that no branch matches appends nothing. The branches are
     * tested in order, so an i matched by several goes to the first.
     */
    private static String buildBinaryDigits(long currentTimeMillis, int seed, String ssid,
            String pw) {
        char[] encKey = { 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 65, 66, 67, 68, 69, 70, 71, 72,
                73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90 };
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            // Each bound is Character.getNumericValue of an encKey entry, sometimes summed or
            // multiplied, so changing any entry or its order shifts which positions get which
            // character.
            if (i == Character.getNumericValue(encKey[0])
                    || i == Character.getNumericValue(encKey[5])
                    || i == (Character.getNumericValue(encKey[9]) + Character.getNumericValue(encKey[1]))) {
                // The number is built by joining two numeric values as text and parsing the
                // result; values 4 and 2 would give "42", then 42, then "101010".
                sb.append(Integer.toBinaryString(Integer.
                        parseInt(String.valueOf(Character.getNumericValue(encKey[5])).
                        concat(String.valueOf(Character.getNumericValue(encKey[5]))))) + " ");
            } else if (i == Character.getNumericValue(encKey[1])
                    || i == Character.getNumericValue(encKey[8])
                    || i == (Character.getNumericValue(encKey[9]) * 2)
                    || i == Character.getNumericValue(encKey[9]) * 3) {
                sb.append(Integer.toBinaryString(Integer.
                        parseInt(String.valueOf(Character.getNumericValue(encKey[7])).
                        concat(String.valueOf(Character.getNumericValue(encKey[0])))
                        )) + " ");
            } else if (i == Character.getNumericValue(encKey[2])
                    || i == (Character.getNumericValue(encKey[9]) + Character.getNumericValue(encKey[2]))) {
                sb.append(Integer.toBinaryString(Integer.
                        parseInt(String.valueOf(Character.getNumericValue(encKey[6])).
                        concat(String.valueOf(Character.getNumericValue(encKey[9]))))) + " ");
            } else if (i == Character.getNumericValue(encKey[3])
                    || i == (Character.getNumericValue(encKey[9]) + Character.getNumericValue(encKey[4]))
                    || i == Character.getNumericValue(encKey[7]) * 3
                    || i == (Character.getNumericValue(encKey[8]) * 3 - Character.getNumericValue(encKey[1]))) {
                sb.append(Integer.toBinaryString(Integer.
                        parseInt(String.valueOf(Character.getNumericValue(encKey[6])).
                        concat(String.valueOf(Character.getNumericValue(encKey[8]))))) + " ");
            } else if (i == Character.getNumericValue(encKey[4])
                    || i == (Character.getNumericValue(encKey[9]) + Character.getNumericValue(encKey[8]))) {
                sb.append(Integer.toBinaryString(Integer.
                        parseInt(String.valueOf(Character.getNumericValue(encKey[5])).
                        concat(String.valueOf(Character.getNumericValue(encKey[0]))))) + " ");
            } else if (i == Character.getNumericValue(encKey[7])
                    || i == Character.getNumericValue(encKey[7]) * 3
                            + Character.getNumericValue(encKey[1])) {
                sb.append(Integer.toBinaryString(Integer.
                        parseInt(String.valueOf(Character.getNumericValue(encKey[5])).
                        concat(String.valueOf(Character.getNumericValue(encKey[7]))))) + " ");
            } else if (i == Character.getNumericValue(encKey[9])) {
                sb.append(Integer.toBinaryString(Integer.
                        parseInt(String.valueOf(Character.getNumericValue(encKey[6])).
                        concat(String.valueOf(Character.getNumericValue(encKey[7]))))) + " ");
            } else if (i == (Character.getNumericValue(encKey[9]) + Character.getNumericValue(encKey[3]))) {
                sb.append(Integer.toBinaryString(Integer.
                        parseInt(String.valueOf(Character.getNumericValue(encKey[5])).
                        concat(String.valueOf(Character.getNumericValue(encKey[2]))))) + " ");
            } else if (i == Character.getNumericValue(encKey[9]) + Character.getNumericValue(encKey[5])) {
                sb.append(Integer.toBinaryString(Integer.
                        parseInt(String.valueOf(Character.getNumericValue(encKey[5])).
                        concat(String.valueOf(Character.getNumericValue(encKey[3]))))) + " ");
            } else if (i == Character.getNumericValue(encKey[9]) + Character.getNumericValue(encKey[6])) {
                sb.append(Integer.toBinaryString(Integer.
                        parseInt(String.valueOf(Character.getNumericValue(encKey[5])).
                        concat(String.valueOf(Character.getNumericValue(encKey[4]))))) + " ");
            } else if (i == Character.getNumericValue(encKey[9]) + Character.getNumericValue(encKey[7])
                    || i == (Character.getNumericValue(encKey[9]) * 3 + Character.getNumericValue(encKey[2]))) {
                sb.append(Integer.toBinaryString(Integer.
                        parseInt(String.valueOf(Character.getNumericValue(encKey[4])).
                        concat(String.valueOf(Character.getNumericValue(encKey[8]))))) + " ");
            } else if (i == (Character.getNumericValue(encKey[9]) * 2
                            + Character.getNumericValue(encKey[1]))
                    || i == (Character.getNumericValue(encKey[8]) * 4 - Character
                            .getNumericValue(encKey[1]))) {
                sb.append(Integer.toBinaryString(Integer.
                        parseInt(String.valueOf(Character.getNumericValue(encKey[6])).
                        concat(String.valueOf(Character.getNumericValue(encKey[6]))))) + " ");
            } else if (i == Character.getNumericValue(encKey[6])
                    || i == (Character.getNumericValue(encKey[9]) * 2 + Character.getNumericValue(encKey[2]))
                    || i == (Character.getNumericValue(encKey[8]) * 3)
                    || i == (Character.getNumericValue(encKey[8]) * 3 + Character.getNumericValue(encKey[1]))
                    || i == (Character.getNumericValue(encKey[9]) * 3 + Character.getNumericValue(encKey[3]))) {
                sb.append(Integer.toBinaryString(Integer.
                        parseInt(String.valueOf(Character.getNumericValue(encKey[4])).
                        concat(String.valueOf(Character.getNumericValue(encKey[9]))))) + " ");
            } else if (i == Character.getNumericValue(encKey[8]) * 3 + Character.getNumericValue(encKey[2])
                    || i == (Character.getNumericValue(encKey[7]) * 4)) {
                sb.append(Integer.toBinaryString(Integer.
                        parseInt(String.valueOf(Character.getNumericValue(encKey[6])).
                        concat(String.valueOf(Character.getNumericValue(encKey[5]))))) + " ");
            }
        }
        // The space after the last numeral leaves no empty token, because String.split drops
        // trailing empty strings.
        return sb.toString();
    }

    /**
     * Produces one character per space-separated token, in order, so the key's length equals the
     * number of numerals written.
     */
    private static String binaryToText(String binary) {
        String[] strings = splitBySpace(binary);
        char[] chars = new char[strings.length];
        for (int i = 0; i < strings.length; i++) {
            char c = binaryToChar(strings[i]);
            chars[i] = c;
        }
        return String.valueOf(chars);
    }

    private static char binaryToChar(String binaryString) {
        int[]digits = toDigitArray(binaryString);
        int mod = 0;
        for (int i = 0; i < digits.length; i++) {
            // Reads the digits as an unsigned binary number, most significant first: for "101" the
            // loop adds 1<<0, 0<<1 and 1<<2, giving 5.
            mod += digits[digits.length - 1 - i] << i;
        }
        return (char) mod;
    }

    private static int[] toDigitArray(String binaryString) {
        char[] chars = binaryString.toCharArray();
        int[] binarys = new int[chars.length];
        for (int i = 0; i < chars.length; i++) {
            // Subtracting '0' maps the characters '0' and '1' to the digits 0 and 1.
            binarys[i] = chars[i] - '0';
        }
        return binarys;
    }

    private static String[] splitBySpace(String binary) {
        return binary.split(" ");
    }

    /**
     * The result has one byte per UTF-8 byte of indata, not per character: two ASCII characters
     * give two bytes, and a single Chinese character gives three.
     */
    public static byte[] makeRc4(String indata) {
        // s is the RC4 state, a permutation of 0 to 255 that both the schedule loop and the
        // generator loop change in place.
        int[] s = new int[256];
        byte[] k = new byte[256];
        for (int i = 0; i < 256; i++) {
            s[i] = i;
        }
        for (short i = 0; i < k.length; i++) {
            // The key string repeats cyclically: with key length L, k[i] is its character at i mod
            // L, cast to a byte.
            k[i] = (byte) getKey().charAt((i % getKey().length()));
        }
        int j = 0;
        // Key schedule: each step swaps s[i] with s[j], where j accumulates s[i] and k[i]; this
        // must finish before the generator loop reads s.
        for (int i = 0; i < s.length; i++) {
            j = (j + s[i] + k[i]) % 256;
            int tmp = s[i];
            s[i] = s[j];
            s[j] = tmp;
        }
        byte[] indatach = indata.getBytes(Charset.forName("UTF-8"));
        byte[] key = new byte[indatach.length];
        int x = 0, y = 0;
        for (short index = 0; index < indatach.length; index++) {
            // Generator: x steps through the state and y accumulates s[x]; after the two are
            // swapped, s at (s[x] + s[y]) mod 256 is the next keystream byte.
            x = (x + 1) % 256;
            y = (y + s[x]) % 256;
            int tmp = s[x];
            s[x] = s[y];
            s[y] = tmp;
            int t = (s[x] + (s[y] % 256)) % 256;
            int ki = s[t];
            // Each output byte is that keystream byte XORed with the input byte, so XORing the
            // same keystream over the output restores the input bytes.
            key[index] = (byte) (ki ^ indatach[index]);
        }
        return key;
    }
}
