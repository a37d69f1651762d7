/*
 * Request parameters for the FTP service: password, status and anonymous-access flag, each a
 * string defaulting to empty.
 */
package com.dm.dmsdk.model;

import java.io.Serializable;

public class FW_FTP_Para implements Serializable {
	public String password = "";

	/**
	 * 0:开启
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

	@Override
	public String toString() {
		return "FW_FTP_Para [password=" + password + ", status=" + status
				+ ", anonymous_en=" + anonymous_en + "]";
	}

}
