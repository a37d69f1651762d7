/*
 * Holder of one capitalized Status string that starts empty.
 */
package com.dm.NetWork.airdevice.WebSetting.datastructures;

public class WirelessStatus {
	public String Status = "";
	
	public WirelessStatus() {
		
	}
}
