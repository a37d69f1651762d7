/*
 * Serializable holder of 3G link settings with a copy constructor. The status constants "0", "1"
 * and "2" stand for disconnected, connecting and connected.
 */
package com.dm.NetWork.airdevice.WebSetting.datastructures;

import java.io.Serializable;

public class ThreeG implements Serializable {
	public static final String STATUS_DISCONNECTED = "0";
	public static final String STATUS_CONNECTING = "1";
	public static final String STATUS_CONNECTED = "2";

	public ThreeG() {
		
	}
	
	/**
	 * Copies all nine fields. The fields are declared below, but their empty-string initializers
	 * run before this body, so the copied values are not overwritten.
	 */
	public ThreeG(ThreeG m3G) {
		this.enable = m3G.enable;
		this.status = m3G.status;
		this.dialnumber = m3G.dialnumber;
		this.apnmode = m3G.apnmode;
		this.apn = m3G.apn;
		this.username = m3G.username;
		this.password = m3G.password;
		this.operator = m3G.operator;
		this.type = m3G.type;
	}

	public String enable = "";
	public String status = "";
	public String dialnumber = "";
	public String apnmode = "";
	public String apn = "";
	public String username = "";
	public String password = "";
	public String operator = "";
	public String type = "";
}
