/*
 * Parameters for joining a remote access point: SSID, encryption type, channel and password
 * strings, plus reserved, tkip_aes and mac. All fields default to empty, and the byte limits noted
 * on ssid and password are not enforced here.
 */
package com.dm.dmsdk.model;

import java.io.Serializable;

public class FW_RemoteAP_Para implements Serializable{
	/**
	*1~15字节AP名
	*/
	public String ssid="";
	/**
	*5*加密类型，可参照WiFi中的加密类型	
	*/
	public String encrypt="";
	/**
	*信道号，蓝牙和2.4G的信道都有。
	*/
	public String channel="";
	/**
	*0~19字节密码	
	*/
	public String password="";
	
	/**
	 * 没有用
	 */
	public String reserved = "";
	
	/**
	 * 没有用
	 */
	public String tkip_aes ="";
	
	/**
	 * 没有用
	 */
	public String  mac ="";

	@Override
	public String toString() {
		return "FW_RemoteAP_Para [ssid=" + ssid + ", channel=" + channel
				+ ", password=" + password + ", encrypt=" + encrypt
				+ ", reserved=" + reserved + ", tkip_aes=" + tkip_aes
				+ ", mac=" + mac + "]";
	}

	
}
