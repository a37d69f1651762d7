/*
 * Reply with the Wi-Fi network settings. Tools.getSSIDInfo_Tool fills every field from the web
 * SSID parameters, and isUdiskConnectedByWiFi tests mac against a fixed prefix.
 */
package com.dm.dmsdk.model;

import java.io.Serializable;

public class FW_SSID_Return implements Serializable{
	public String name="";
	public String encrypt="";
	public String channel="";
	public String password="";
	
	public String mac = "";
	public String reserved = "";
	public String encrypt_len = "";
	public String format = "";
	
	
	
	@Override
	public String toString() {
		return "FW_SSID_Return [name=" + name + ", encrypt="
				+ encrypt + ", channel=" + channel + ", password="
				+ password + ", encrypt_len=" + encrypt_len + ", reserved="
				+ reserved + ", format=" + format  +", mac=" + mac +"]";
	}


}
