package com.dm.NetWork.common;

public class StringUtil {
	/**
	 * Equal when both are null or both hold the same text.
	 */
	public static boolean compareSafe(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}
}
