/*
 * Carries a device node, a new password and an answer, all as strings that default to empty.
 */
package com.dm.dmsdk.model;

public class FW_resetPDiskPassword_Para {
	public String devNode = "";
	public String newPassword = "";
	public String answer = "";
	
	
	@Override
	public String toString() {
		return "FW_resetPDiskPassword_Para [devNode=" + devNode
				+ ", newPassword=" + newPassword + ", answer=" + answer + "]";
	}
	
}
