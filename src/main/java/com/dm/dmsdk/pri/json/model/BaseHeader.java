/*
 * Protocol header of six int fields, with toString printing each as name=value.
 */
package com.dm.dmsdk.pri.json.model;

public class BaseHeader {
	public int appid;
	public int code;
	public int device;
	public int seq;
	public int ver;
	public int cmd;

	@Override
	public String toString() {
		return "BaseHeader [appid=" + appid + ", code=" + code + ", device=" + device + ", seq=" + seq
				+ ", ver=" + ver + ", cmd=" + cmd + "]";
	}
}
