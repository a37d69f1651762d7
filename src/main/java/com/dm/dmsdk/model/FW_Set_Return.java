/*
 * Response holder for setting commands: JsonParser fills only status, from the response header
 * code, while delay, text and error_code stay as empty strings.
 */
package com.dm.dmsdk.model;

public class FW_Set_Return {
	public static final String TRUE = "true"; 
	public static final String FALSE = "false"; 
	
	public String status = "";
	public String delay = "";
	public String text = "";
	public String error_code = "";

	@Override
	public String toString() {
		return "FW_Set_Return [status=" + status + ", delay=" + delay
				+ ", text=" + text + ", error_code=" + error_code + "]";
	}
	
}
