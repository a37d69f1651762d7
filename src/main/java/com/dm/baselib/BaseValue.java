/*
 * Global settings held as public static fields: a WebDAV path prefix, device host strings, server
 * ports, a background disk-change flag and private-disk state. None is synchronized, so any code
 * may change them.
 */
package com.dm.baselib;

public class BaseValue {
	public final static String WebdavPath = "/webdav/";
	public static String Host = "";
	/** The device's Xunlei CGI address (scheme and host; port 80). */
	public static String XunLeiHost = "http://192.168.222.254";
	public static final int DM_SERVER_SHORT_PORT = 20520;

	public static boolean diskConnectChanged_inBackground = false;

	public static int PP_ShortPort = 0;
	public static int PP_LongPort = 0;
	public static boolean PP_Enable = false;

	public static boolean PP_PDisk_Exist = false;
	public static String PP_PDisk_DevNode="";
	public static boolean PP_PDisk_isLogin = false;
	public static String PP_PDisk_DiskName = "";

}
