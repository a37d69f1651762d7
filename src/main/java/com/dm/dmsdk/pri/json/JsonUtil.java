package com.dm.dmsdk.pri.json;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson for the private protocol; null fields are left out of the JSON.
 */
public class JsonUtil {
	private static final Gson gson = new Gson();

	public static String toJson(Object obj) {
		return gson.toJson(obj);
	}

	public static <T> T fromJson(String json, Type type) {
		return gson.fromJson(json, type);
	}
}
