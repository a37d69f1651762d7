/*
 * Plain holder for one access point entry: nine public String fields, each starting empty rather
 * than null, and no behavior.
 */
package com.dm.NetWork.airdevice.WebSetting.datastructures;

public class AP {
	public String name = "";
	public String channel = "";
	public String encrypt = "";
	public String tkip_aes = "";
	public String wpa_tkip_aes = "";
	public String wpa2_tkip_aes = "";
	public String rssi = "";
	public String password = "";
	public String mac = "";
	
	public AP() {
		
	}
}
