/*
 * Input for JsonBuilder.setPDiskSpace, which copies all seven strings unchanged into a cmd 790
 * request. Capacity and partition values go out exactly as the caller formats them.
 */
package com.dm.dmsdk.model;

public class FW_setPDiskSpace_Para {
	public String devNode = "";
	public String answer = "";
	public String password = "";
	public String question = "";
	public String parttype = "";
	public String pCap0 = "";
	public String pCap1 = "";
	@Override
	public String toString() {
		return "FW_setPDiskSpace_Para [devNode=" + devNode + ", answer="
				+ answer + ", password=" + password + ", question=" + question
				+ ", parttype=" + parttype + ", pCap0=" + pCap0 + ", pCap1="
				+ pCap1 + "]";
	}
	
}
