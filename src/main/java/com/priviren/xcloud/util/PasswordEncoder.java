package com.priviren.xcloud.util;

import org.apache.commons.codec.digest.Md5Crypt;

import java.nio.charset.Charset;

/**
 * MD5-crypt 散列: "$1$" + 盐 + "$" + 散列值, 由 commons-codec 完成
 */
public class PasswordEncoder {

	public static String crypt(String password, String salt) {
		return Md5Crypt.md5Crypt(password.getBytes(Charset.forName("UTF-8")), "$1$" + salt);
	}
}
