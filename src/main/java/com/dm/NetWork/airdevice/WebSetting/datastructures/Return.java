/*
 * Holder of status, delay, text and error_code strings, all starting empty.
 */
package com.dm.NetWork.airdevice.WebSetting.datastructures;

public class Return {
	public String status = "";
	public String delay = "";
	public String text = "";
	public String error_code = "";
	
	public Return(){
		
	}
}
