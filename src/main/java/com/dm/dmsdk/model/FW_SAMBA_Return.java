/*
 * Reply describing the Samba share: user, password, port and path strings with three flags.
 * anonymous_en and status treat "0" as on, whereas enable treats "1" as on; every field starts
 * empty.
 */
package com.dm.dmsdk.model;

import java.io.Serializable;

public class FW_SAMBA_Return implements Serializable {
	public String user = "";
	public String password = "";
	public String port = "";
	public String path = "";// 默认为"\\"

	/**
	 * 0:开启匿名登录
	 * 1：不开启匿名登录（默认）	
	 */
	public String anonymous_en = "";
	/**
	 * 0:开启
	 * 1：关闭(默认)
	 */
	public String status = "";// 暂无使用
	/**
	 * 1：开启
	 * 0：关闭
	 */
	public String enable = "";

	@Override
	public String toString() {
		return "FW_SAMBA_Return [user=" + user + ", password=" + password
				+ ", port=" + port + ", path=" + path + ", status=" + status
				+ ", anonymous_en=" + anonymous_en + ", enable=" + enable + "]";
	}

}
