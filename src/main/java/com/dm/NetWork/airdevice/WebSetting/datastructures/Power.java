/*
 * Holder of a percent string and a status string, both starting empty.
 */
package com.dm.NetWork.airdevice.WebSetting.datastructures;

public class Power {
	public String percent = "";
	public String status = "";
	
	public Power() {
		
	}
}
