/*
 * Holder of two strings, fw1 and fw2, both starting empty.
 */
package com.dm.NetWork.airdevice.WebSetting.datastructures;

public class Version {
	public String fw1 = "";
	public String fw2 = "";
	
	public Version() {
		
	}
}
