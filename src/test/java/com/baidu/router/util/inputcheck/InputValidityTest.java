/*
 * Plain JUnit tests, with no Android runtime, of the input validators' ErrorCode results at their
 * boundaries, and of RouterUtil.checkInvalidAdminPwd.
 */
package com.baidu.router.util.inputcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.router.util.RouterUtil;
import com.baidu.router.util.inputcheck.ICheckInputValidity.ErrorCode;

import org.junit.Test;

/**
 * The input checks of the wifi, first-setup, admin password and device remark fields.
 */
public class InputValidityTest {

    @Test
    public void wifiNameIsAtMost32BytesOfPrintableText() {
        ICheckInputValidity ssid = new WifiSettingSsidInputValidity();
        assertEquals(ErrorCode.SUCCESS, ssid.validate("Home Net"));
        assertEquals(ErrorCode.EMPTY_ERROR, ssid.validate(""));
        // The tab character is not printable, so the name is rejected by type rather than by
        // length.
        assertEquals(ErrorCode.TYPE_UNSUPPORT, ssid.validate("a\tb"));
        // Exactly 32 ASCII characters are accepted; the 33-character string on the next line is
        // the first length that is rejected.
        assertEquals(ErrorCode.SUCCESS, ssid.validate("12345678901234567890123456789012"));
        assertEquals(ErrorCode.LENGTH_TOO_LONG, ssid.validate("123456789012345678901234567890123"));
        // eleven three-byte characters are 33 bytes
        assertEquals(ErrorCode.LENGTH_TOO_LONG, ssid.validate("\u8def\u7531\u5668\u8def\u7531\u5668\u8def\u7531\u5668\u8def\u7531"));
    }

    @Test
    public void passwordIs8To63PrintableAsciiCharacters() {
        ICheckInputValidity pwd = new WifiSettingPasswordInputValidity();
        assertEquals(ErrorCode.EMPTY_ERROR, pwd.validate(""));
        // 7 characters are too short and 8 are accepted, so 8 is the lower bound.
        assertEquals(ErrorCode.LENGTH_TOO_SHORT, pwd.validate("1234567"));
        assertEquals(ErrorCode.SUCCESS, pwd.validate("12345678"));
        // Length alone is not enough: a non-ASCII character fails even when the password is long
        // enough.
        assertEquals(ErrorCode.TYPE_UNSUPPORT, pwd.validate("12345678\u00e9"));
        StringBuilder longPwd = new StringBuilder();
        for (int i = 0; i < 64; i++) {
            longPwd.append('x');
        }
        // 64 characters are one past the largest accepted length of 63.
        assertEquals(ErrorCode.LENGTH_TOO_LONG, pwd.validate(longPwd.toString()));
        // checkInvalidAdminPwd returns true for an invalid password: "short" has 5 characters and
        // is rejected, while the 11-character "long enough" passes.
        assertTrue(RouterUtil.checkInvalidAdminPwd("short"));
        assertFalse(RouterUtil.checkInvalidAdminPwd("long enough"));
    }

    @Test
    public void remarkMustChangeAndStayShort() {
        // The validator is built with the old remark, so entering that same text gives SAME_AS_OLD
        // rather than SUCCESS.
        DeviceRemarkInputValidity remark = new DeviceRemarkInputValidity("phone");
        assertEquals(ErrorCode.SAME_AS_OLD, remark.validate("phone"));
        assertEquals(ErrorCode.SUCCESS, remark.validate("my phone"));
        // The 31-character string is already too long.
        assertEquals(ErrorCode.LENGTH_TOO_LONG, remark.validate("0123456789012345678901234567890"));
        // storeCode keeps the last error, and isErrorSameAsLast compares a new code against it.
        remark.storeCode(ErrorCode.LENGTH_TOO_LONG);
        assertTrue(remark.isErrorSameAsLast(ErrorCode.LENGTH_TOO_LONG));
        assertFalse(remark.isErrorSameAsLast(ErrorCode.SUCCESS));
    }
}
