/*
 * Checks a wifi password in a fixed order: emptiness first, then the characters, then the length.
 */
package com.baidu.router.util.inputcheck;

/**
 * A wifi (WPA) password: not empty, printable ASCII only, 8 to 63 characters.
 */
public class WifiSettingPasswordInputValidity implements ICheckInputValidity {

    private static final int MIN_LENGTH = 8;
    private static final int MAX_LENGTH = 63;

    @Override
    public ErrorCode validate(String input) {
        if (input == null || input.length() == 0) {
            return ErrorCode.EMPTY_ERROR;
        }
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            // Only space through tilde pass. The character check runs before the length checks, so
            // a too-short input with a bad character reports the character: "é1" gives
            // TYPE_UNSUPPORT, not LENGTH_TOO_SHORT.
            if (c < 0x20 || c > 0x7e) {
                return ErrorCode.TYPE_UNSUPPORT;
            }
        }
        if (input.length() < MIN_LENGTH) {
            return ErrorCode.LENGTH_TOO_SHORT;
        }
        if (input.length() > MAX_LENGTH) {
            return ErrorCode.LENGTH_TOO_LONG;
        }
        return ErrorCode.SUCCESS;
    }
}
