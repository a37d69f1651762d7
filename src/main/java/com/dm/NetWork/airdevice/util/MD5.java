/*
 * Hashes text to lowercase hex MD5: the UTF-8 bytes are digested and each byte becomes two digits,
 * 32 characters in all.
 */
package com.dm.NetWork.airdevice.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
	/**
	 * Hex MD5 digest of the UTF-8 bytes of the text.
	 */
	public static String getMD5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// %02x keeps leading zeros, so 0x0a gives "0a", and a negative byte such as -1
				// prints as "ff".
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
