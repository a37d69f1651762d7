/*
 * Holds one access point's reported fields as strings, each empty by default, with toString
 * listing them all.
 */
package com.dm.dmsdk.model;

public class FW_AP {
	public String name = "";
	public String channel = "";
	public String encrypt = "";
	public String tkip_aes = "";
	public String rssi = "";
	public String mac = "";
	
	
	
	@Override
	public String toString() {
		return "FW_AP [name=" + name + ", channel=" + channel + ", encrypt="
				+ encrypt + ", tkip_aes=" + tkip_aes + ", rssi=" + rssi
				+ ", mac=" + mac + "]";
	}

	

	
}
