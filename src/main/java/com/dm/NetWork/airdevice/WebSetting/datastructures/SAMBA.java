/*
 * Serializable holder of SAMBA share settings: account, port, path, anonymous_en, status and
 * enable strings, empty by default.
 */
package com.dm.NetWork.airdevice.WebSetting.datastructures;

import java.io.Serializable;

public class SAMBA implements Serializable{
	public String user = "";
	public String password = "";
	public String port = "";
	public String path = "";
	public String anonymous_en = "";
	public String status = "";
	public String enable = "";
}
