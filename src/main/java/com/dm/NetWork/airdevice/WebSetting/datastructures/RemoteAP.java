/*
 * Serializable holder of a remote access point's ssid, encrypt, channel, password, status,
 * reserved, tkip_aes and mac strings, all starting empty.
 */
package com.dm.NetWork.airdevice.WebSetting.datastructures;

import java.io.Serializable;

public class RemoteAP implements Serializable{

	public String ssid = "";
	public String encrypt = "";
	public String channel = "";
	public String password = "";
	public String status = "";
	public String reserved = "";
	public String tkip_aes = "";
	public String mac = "";
	
	/**
	 * Lists every field on one line, putting channel and password before encrypt rather than in
	 * declaration order.
	 */
	@Override
	public String toString() {
		return "RemoteAP [ssid=" + ssid + ", channel=" + channel + ", password="
				+ password + ", encrypt=" + encrypt + ", status=" + status
				+ ", reserved=" + reserved + ", tkip_aes=" + tkip_aes
				+ ", mac=" + mac + "]";
	}
}
