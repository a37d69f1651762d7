/*
 * Input for JsonBuilder.build_confirmPDiskPassword, which copies devNode and password unchanged
 * into the request's single data entry.
 */
package com.dm.dmsdk.model;

public class FW_confirmPDiskPassword_Para {
	public String devNode = "";
	public String password = "";
	
	@Override
	public String toString() {
		return "FW_confirmPDiskPassword_Para [devNode=" + devNode
				+ ", password=" + password + "]";
	}
	
}
