/*
 * Serializable bundle of five string connection settings: dial number, APN mode, APN, user name
 * and password. Each starts as an empty string.
 */
package com.dm.dmsdk.model;

import java.io.Serializable;

public class FW_ThreeG_Para implements Serializable
{
	public String dialnumber = "";
	public String apnmode = "";
	public String apn = "";
	public String username = "";
	public String password = "";
	
	@Override
	public String toString() {
		return "FW_ThreeG_Para [dialnumber=" + dialnumber + ", apnmode="
				+ apnmode + ", apn=" + apn + ", username=" + username
				+ ", password=" + password + "]";
	}
	
	
	
	
}
