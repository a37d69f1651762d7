/*
 * Input for JsonBuilder.build_getPDiskQuestion, which sends devNode under cmd 784.
 */
package com.dm.dmsdk.model;

public class FW_getPDiskQuestion_Para {
	public String devNode = "";

	@Override
	public String toString() {
		return "FW_getPDiskQuestion_Para [devNode=" + devNode + "]";
	}
	
}
