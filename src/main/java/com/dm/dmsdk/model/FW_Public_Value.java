/*
 * Shared string constants for a command result code, boolean text values, and on/off switch
 * values.
 */
package com.dm.dmsdk.model;

public class FW_Public_Value {

	public static final String OK = "0";// 命令成功

	public static final String P_TRUE = "true";
	public static final String P_FALSE = "false";

	public static final String ON = "ON";
	public static final String OFF = "OFF";
	
	
}
