/*
 * Request parameters for the Samba share: password, anonymous-login flag and a status string, each
 * empty by default.
 */
package com.dm.dmsdk.model;

import java.io.Serializable;

public class FW_SAMBA_Para implements Serializable{
	public String password="";
	
	/**
	 * 0:开启
	 * 
	 * 1：关闭(默认)
	 */
	public String anonymous_en="";
	
	
	public String status="";//暂不使用	
	
	
	
	@Override
	public String toString() {
		return "FW_SAMBA_Para [password=" + password + ", status=" + status
				+ ", anonymous_en=" + anonymous_en + "]";
	}

	
}
