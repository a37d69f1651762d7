package com.dm.NetWork.common;

import java.util.regex.Pattern;

public class StringPatternMatch {
	private static final Pattern MAC = Pattern.compile("[0-9A-Fa-f]{2}([:-][0-9A-Fa-f]{2}){5}");

	/**
	 * Six hex pairs joined by ':' or '-'.
	 */
	public static boolean isMacAddr(String mac) {
		return mac != null && MAC.matcher(mac).matches();
	}

	/**
	 * The whole value must match the regular expression.
	 */
	public static boolean isMatch(String value, String regex) {
		return Pattern.matches(regex, value);
	}
}
