/*
 * Carries only a device node string, empty by default, for the login-state query.
 */
package com.dm.dmsdk.model;

/**
 *判断私有盘是否已经登录
 */
public class FW_LoginPDiskState_Para {
	public String devNode="";

	@Override
	public String toString() {
		return "FW_LoginPDiskState_Para [devNode=" + devNode + "]";
	}
	
	

}
