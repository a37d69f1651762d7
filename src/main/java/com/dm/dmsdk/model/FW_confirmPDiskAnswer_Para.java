/*
 * Input for JsonBuilder.build_confirmPDiskAnswer, which copies devNode and answer into a cmd 787
 * request.
 */
package com.dm.dmsdk.model;

public class FW_confirmPDiskAnswer_Para {
	public String devNode = "";
	public String answer = "";
	
	@Override
	public String toString() {
		return "FW_confirmPDiskAnswer_Para [devNode=" + devNode + ", answer="
				+ answer + "]";
	}
	
	
}
