/*
 * Checks a wifi name in order: emptiness, then control characters, then its UTF-8 byte length.
 */
package com.baidu.router.util.inputcheck;

import java.nio.charset.Charset;

/**
 * A wifi name: not empty, no control characters, at most 32 bytes in UTF-8.
 */
public class WifiSettingSsidInputValidity implements ICheckInputValidity {

    private static final int MAX_BYTES = 32;

    @Override
    public ErrorCode validate(String input) {
        if (input == null || input.length() == 0) {
            return ErrorCode.EMPTY_ERROR;
        }
        for (int i = 0; i < input.length(); i++) {
            if (Character.isISOControl(input.charAt(i))) {
                return ErrorCode.TYPE_UNSUPPORT;
            }
        }
        // Counts bytes, not characters: 11 Chinese characters take 3 bytes each, 33 in all, and
        // fail, while 32 ASCII letters pass.
        if (input.getBytes(Charset.forName("UTF-8")).length > MAX_BYTES) {
            return ErrorCode.LENGTH_TOO_LONG;
        }
        return ErrorCode.SUCCESS;
    }
}
