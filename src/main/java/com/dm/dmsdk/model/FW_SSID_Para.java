/*
 * Request to change the device's Wi-Fi network: name, encryption type and password, each an empty
 * string by default.
 */
package com.dm.dmsdk.model;

import java.io.Serializable;

public class FW_SSID_Para implements Serializable{
	public String name="";
	public String encrypt="";
	public String password="";
	
	
	@Override
	public String toString() {
		return "FW_SSID [name=" + name + ", encrypt="
				+ encrypt + ", password=" + password + "]";
	}

}
