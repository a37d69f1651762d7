/*
 * Describes one device the phone is connected to, as returned by IDMSdk.getDevices: type, port, a
 * supported-services value, IP, name, uuid, MAC and a miscellaneous string, held in a plain
 * mutable bean.
 */
package com.zenribex.dmsdk.model;

public class DMDevice {
	int type;
	int port;
	/**
	 * Kept as a raw int; this class does not interpret it.
	 */
	int supportServ;
	String ip;
	String name;
	String uuid;
	String mac;
	String miscellaneous;
	public DMDevice(){
		
	}
	/**
	 * The three ints come first, then the strings in the order ip, name, uuid, mac, miscellaneous;
	 * positional callers must match this order.
	 */
	public DMDevice(int type,int port,int supportServ,
			String ip,String name,String uuid,String mac,String miscellaneous){
		this.type=type;
		this.port=port;
		this.supportServ=supportServ;
		this.ip=ip;
		this.name=name;
		this.uuid=uuid;
		this.mac=mac;
		this.miscellaneous=miscellaneous;
		
	}
	public String getIp() {
		return ip;
	}

	public String getMac() {
		return mac;
	}

	public String getMiscellaneous() {
		return miscellaneous;
	}

	public String getName() {
		return name;
	}

	public int getPort() {
		return port;
	}

	public int getSupportServ() {
		return supportServ;
	}

	public int getType() {
		return type;
	}

	public String getUuid() {
		return uuid;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setMiscellaneous(String miscellaneous) {
		this.miscellaneous = miscellaneous;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public void setSupportServ(int supportServ) {
		this.supportServ = supportServ;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	
}
