/*
 * Reply describing the remote access point: the same SSID, channel, password and encryption
 * strings as the request, plus a status to compare with Connected or Unconnected. The empty
 * default status matches neither constant, and toString labels the object FW_RemoteAP.
 */
package com.dm.dmsdk.model;

import java.io.Serializable;

public class FW_RemoteAP_Return implements Serializable{
	
	/**
	 * 0：已连接
	 */
	public static final String Connected = "0";
	/**
	 * 1：未连接
	 */
	public static final String Unconnected = "1";

	/**
	 *1~15字节AP名
	*/
	public String ssid="";
	/**
	 *信道号，蓝牙和2.4G的信道都有。
	 */
	public String channel="";
	/**
	 *0~19字节密码	
	 */
	public String password="";
	/**
	 *5*加密类型，可参照WiFi中的加密类型
	 */
	public String encrypt="";
	/**
	 *连接状态
	 */
	public String status ="";
	/**
	 * 没有用
	 */
	public String reserved ="";
	@Override
	public String toString() {
		return "FW_RemoteAP [ssid=" + ssid + ", channel=" + channel
				+ ", password=" + password + ", encrypt=" + encrypt
				+ ", status=" + status + ", reserved=" + reserved + "]";
	}
	
	
	
}
