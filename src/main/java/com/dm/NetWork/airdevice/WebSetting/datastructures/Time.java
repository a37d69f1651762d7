/*
 * Holds a value and zone string pair, plus static helpers that turn epoch milliseconds into text:
 * a GMT timestamp, the default zone's offset, a yyyyMMdd date and a local timestamp. Each helper
 * builds a fresh SimpleDateFormat per call, so no formatter is shared.
 */
package com.dm.NetWork.airdevice.WebSetting.datastructures;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class Time {
	public String value = "";
	public String zone = "";

	@SuppressWarnings("unused")
	private static final String TAG = "Time";

	public Time() {
		
	}

	public Time(String value, String zone) {
		this.value = value;
		this.zone = zone;
	}

	/**
	 * 获取GMT时间，时间格式为yyyy-MM-dd HH:mm:ss //HH表示24小时，hh表示12小时
	 */
	public static String getGMTString(long millis) {
		DateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date aDate = new Date(millis);
		// Forcing GMT+0 makes the output independent of the device zone; changeFileTime, which
		// skips this step, uses the default zone.
		simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
		return simpleDateFormat.format(aDate);
	}

	/**
	 * 默认时区
	 */
	public static String getZoneString(long millis) {
		Date date = new Date(millis);
		// For a zone eight hours east, getTimezoneOffset returns -480, so timeZone is 480 and the
		// result is "GMT+8:00". For five and a half hours east it is 330, which gives "GMT+5:30".
		int timeZone = (0 - date.getTimezoneOffset());// 这里拿到的时区和实际时区刚好相反
		StringBuilder buffer = new StringBuilder();
		String preStr = "";
		if (timeZone >= 0) {
			preStr = "GMT+";
		} else {
			preStr = "GMT-";
			timeZone = timeZone * (-1);
		}

		int hour = timeZone / 60;
		int min = timeZone % 60;
		if (0 == min) {
			buffer.append(preStr).append(timeZone / 60).append(":00");
		} else {
			buffer.append(preStr).append(timeZone / 60).append(":").append(min);
		}
		return buffer.toString();
	}

	/**
	 * 日期格式为yyyyMMdd
	 */
	public static String getCurDate(long millis) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
		String sDate = simpleDateFormat.format(new Date(millis));
		return sDate;
	}

	public static String changeFileTime(long millis) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		String sDate = simpleDateFormat.format(new Date(millis));
		return sDate;
	}

}
