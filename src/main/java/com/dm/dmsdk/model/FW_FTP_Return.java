/*
 * Reply describing the FTP service: login user and password, port as a string, path, and three
 * flags. status and anonymous_en treat "0" as on, whereas enable treats "1" as on, so do not test
 * them the same way.
 */
package com.dm.dmsdk.model;

import java.io.Serializable;

public class FW_FTP_Return implements Serializable {
	public String user = "";
	public String password = "";
	public String port = "";
	/**
	 * :路径
	 */
	public String path = "";
	/**
	 * 0：开启
	 * 
	 * 1：关闭
	 */
	public String status = "";
	/**
	 * 0：允许
	 * 
	 * 1：不允许
	 */
	public String anonymous_en = "";

	/**
	 * 1：开启 0：关闭
	 */
	public String enable = "";

	@Override
	public String toString() {
		return "FW_FTP_Return [user=" + user + ", password=" + password
				+ ", port=" + port + ", path=" + path + ", status=" + status
				+ ", anonymous_en=" + anonymous_en + ", enable=" + enable + "]";
	}

}
