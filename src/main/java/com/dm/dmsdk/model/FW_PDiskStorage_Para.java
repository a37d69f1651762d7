/*
 * Request naming the device node whose storage details are asked for.
 */
package com.dm.dmsdk.model;

public class FW_PDiskStorage_Para {
	public String devNode = "";

	@Override
	public String toString() {
		return "FW_PDiskStorage_Para [devNode=" + devNode + "]";
	}
	
	

}
