/*
 * Carries a work mode code as a string. It is matched against the text constants "0", "1" and "2"
 * declared below, not parsed as a number.
 */
package com.dm.dmsdk.model;

public class FW_WorkMode {
	public static final String Wired = "0"; 
	public static final String Wireless = "1"; 
	public static final String ThreeG = "2"; 
	

	
	public String workMode = "";
	public String reserved = "";
	@Override
	public String toString() {
		return "FW_WorkMode [workMode=" + workMode + ", reserved=" + reserved
				+ "]";
	}
	
}
