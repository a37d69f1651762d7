/*
 * Serializable holder of FTP settings: account, port, path, status, anonymous_en and enable
 * strings, all empty by default.
 */
package com.dm.NetWork.airdevice.WebSetting.datastructures;

import java.io.Serializable;

public class FTP implements Serializable{
	public String user = "";
	public String password = "";
	public String port = "";
	public String path = "";
	public String status = "";
	public String anonymous_en = "";
	public String enable = "";
}
