/*
 * Turns a plain password into a PasswordEncoder.crypt string with a fixed salt, and recognises or
 * strips the "$1$" + salt + "$" prefix such strings carry. Null input gives null, or false from
 * the check.
 */
package com.priviren.xcloud.util;

/**
 * 密码工具类
 */
public final class PasswordUtils {
	
	private static final String SALT = "xcloud";
	
	/**
	 * hash加密：hash||盐||password（普通密文）
	 * 普通密文格式：$1$ + 盐+ $仍未hash加密字符串
	 * @param password
	 * @return 普通密文
	 */
	public static String encryptionPassword(String password){
		if(password != null){
			String hashPassword = PasswordEncoder.crypt(password, SALT);
			return hashPassword;
		}
		return null;
	}
	
	/**
	 * hash加密：hash||盐||password（普通密文）
	 * @param password
	 * @return 真实的密文，事先hashfcrypt出的字符$1$encryptionSalt$,密文去除这一部分
	 */
	public static String getRealEncryptionPassword(String password){
		if(password == null){
			return null;
		}
		
		String prefix ="$1$" + SALT + "$";
		// replace removes every occurrence of the prefix, not only a leading one; for example
		// "$1$xcloud$abc" becomes "abc".
		return password.replace(prefix, "");
	}
	
	/**
	 * 判断一个字符串是否是加密后的密文
	 * @param password
	 * @return
	 */
	public static boolean isEncryptionPassword(String password){
		
		if(password == null){
			return false;
		}
		
		String prefix ="$1$" + SALT + "$";

		return password.startsWith(prefix);
	}
}
