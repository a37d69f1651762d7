/*
 * Carries only a device node string, empty by default, for the logout request.
 */
package com.dm.dmsdk.model;

/**
 *注销私有盘登录
*/
public class FW_QuitPDiskLogin_Para {
	public String devNode="";

	@Override
	public String toString() {
		return "FW_QuitPDiskLogin_Para [devNode=" + devNode + "]";
	}
	
	

}
