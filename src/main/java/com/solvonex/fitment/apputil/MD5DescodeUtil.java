/*
 * Hashes a string with MD5 and returns the 32-character lowercase hex digest.
 */
package com.solvonex.fitment.apputil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5DescodeUtil {

	/**
	 * @Title: Md5
	 * @Description: 字符串的MD5值（32位小写）
	 */
	public static String Md5(String plainText) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(plainText.getBytes());
			StringBuilder buf = new StringBuilder();
			for (byte b : digest) {
				// Masking makes the byte unsigned and %02x keeps the leading zero, so byte -6
				// becomes 250 and prints "fa", and byte 10 prints "0a".
				buf.append(String.format("%02x", b & 0xff));
			}
			return buf.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
