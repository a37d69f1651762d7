/*
 * Holds one Wi-Fi access point entry (channel, signal, record, MAC, SSID, encryption strings and
 * password) as a plain mutable bean, the element type of IRouterManager.getRemoteAPList.
 */
package com.zenribex.dmsdk.model;

public class DMAP {
	/**
	 * The fields are package-private, so other classes in this model package can read and write
	 * them without the accessors.
	 */
	int channel;
	String encryptInfo;
	int record;
	int wifiSignal;
	String mac;
	String ssid;
	String tkipAes;
	String password;
	
	public DMAP(){}
	/**
	 * The argument order differs from the field order: wifiSignal comes second and record third,
	 * and mac comes before ssid, so positional callers must follow this signature.
	 */
	public DMAP(int channel,int wifiSignal,int record,String mac,String ssid,
			String encryptInfo,String tkipAes,String password){
		this.channel=channel;
		this.wifiSignal=wifiSignal;
		this.record=record;
		this.mac=mac;
		this.ssid=ssid;
		this.encryptInfo=encryptInfo;
		this.tkipAes=tkipAes;
		this.password=password;
	}
	public int getChannel() {
		return channel;
	}
	public String getEncryptInfo() {
		return encryptInfo;
	}
	public String getMac() {
		return mac;
	}
	public String getPassword() {
		return password;
	}
	public int getRecord() {
		return record;
	}
	public String getSsid() {
		return ssid;
	}
	public String getTkipAes() {
		return tkipAes;
	}
	public int getWifiSignal() {
		return wifiSignal;
	}
	public void setChannel(int channel) {
		this.channel = channel;
	}
	public void setEncryptInfo(String encryptInfo) {
		this.encryptInfo = encryptInfo;
	}
	public void setMac(String mac) {
		this.mac = mac;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setRecord(int record) {
		this.record = record;
	}
	public void setSsid(String ssid) {
		this.ssid = ssid;
	}
	public void setTkipAes(String tkipAes) {
		this.tkipAes = tkipAes;
	}
	public void setWifiSignal(int wifiSignal) {
		this.wifiSignal = wifiSignal;
	}
	

	
	
}
