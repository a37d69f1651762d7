/*
 * Input for JsonBuilder.build_setPDiskPwd, which copies devNode, answer and newpassword one to one
 * into a cmd 788 request.
 */
package com.dm.dmsdk.model;

public class FW_setPDiskPwd_Para {
	public String devNode = "";
	public String answer = "";
	public String newpassword = "";
	
	@Override
	public String toString() {
		return "FW_setPDiskPwd_Para [devNode=" + devNode + ", answer="
				+ answer + ", newpassword=" + newpassword + "]";
	}
	
}
