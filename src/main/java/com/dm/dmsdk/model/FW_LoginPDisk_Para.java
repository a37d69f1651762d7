/*
 * Request carrying a device node and a password string, both empty by default.
 */
package com.dm.dmsdk.model;

/**
 *登录私有盘
 */
public class FW_LoginPDisk_Para {
	public String devNode="";
	public String password="";
	
	@Override
	public String toString() {
		return "FW_LoginPDisk_Para [devNode=" + devNode + ", password="
				+ password + "]";
	}
	
	

}
