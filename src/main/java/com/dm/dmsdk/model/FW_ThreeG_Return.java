/*
 * Serializable result for the mobile-data connection: the same settings as FW_ThreeG_Para, plus
 * enable, status and operator. Every field starts as an empty string.
 */
package com.dm.dmsdk.model;

import java.io.Serializable;

public class FW_ThreeG_Return implements Serializable
{
	public static final String Unconnected = "0";	//未连接
	public static final String Connecting = "1";	//正在连接
	public static final String Connected = "2";	    //已连接
	
	
	public String enable = "";
	/**
	 * Expected to hold one of the three string codes above, compared as text rather than as a
	 * number.
	 */
	public String status = "";
	public String dialnumber = "";
	public String apnmode = "";
	public String apn = "";
	public String username = "";
	public String password = "";
	public String operator = "";

	
	
	@Override
	public String toString() {
		return "FW_ThreeG_Return [enable=" + enable + ", status=" + status
				+ ", dialnumber=" + dialnumber + ", apnmode=" + apnmode
				+ ", apn=" + apn + ", username=" + username + ", password="
				+ password + ", operator=" + operator + "]";
	}
	
	
}
