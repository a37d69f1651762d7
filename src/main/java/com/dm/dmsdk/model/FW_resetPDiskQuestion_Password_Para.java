/*
 * Input for JsonBuilder.build_resetPDiskQuestion_Password, which copies each field into the
 * lower-case wire names (oldPassword to oldpassword, newAnswer to newanswer, and so on) under cmd
 * 785.
 */
package com.dm.dmsdk.model;

public class FW_resetPDiskQuestion_Password_Para {
	public String devNode = "";
	public String oldPassword = "";
	public String newPassword = "";
	public String newQuestion = "";
	public String newAnswer = "";
	
	@Override
	public String toString() {
		return "FW_resetPDiskQuestion_Password_Para [devNode=" + devNode
				+ ", oldPassword=" + oldPassword + ", newPassword="
				+ newPassword + ", newQuestion=" + newQuestion
				+ ", newAnswer=" + newAnswer + "]";
	}
	
}
