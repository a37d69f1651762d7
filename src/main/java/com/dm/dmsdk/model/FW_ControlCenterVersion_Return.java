/*
 * Holds the device's version reply: a version string, several "0"/"1" presence and feature flags,
 * and the short and long connection ports, all as strings that default to empty.
 */
package com.dm.dmsdk.model;

public class FW_ControlCenterVersion_Return {
	public String version = "";
	/**
	* 0：不存在
	* 1：存在
	*/
	public String internalDiskExist = "";
	/*是否开启私有盘功能。0表示没开启，1表示开启*/
	public String privateDiskEnable="";
	/*是否存在私有盘 0表示没有，1表示有*/
	public String privateDiskExist="";
	/*OTB功能是否开启，0表示关闭，1表示开启*/
	public String OTB_enable=""; 
	/**
	 * Kept as text, so the port must be parsed before use; the empty default is not a valid
	 * number.
	 */
	public String short_con_port="";
	/*long_heart_port*/
	public String long_con_port="";
	
	
	@Override
	public String toString() {
		return "FW_ControlCenterVersion_Return [version=" + version
				+ ", internalDiskExist=" + internalDiskExist
				+ ", privateDiskEnable=" + privateDiskEnable
				+ ", privateDiskExist=" + privateDiskExist + ", OTB_enable="
				+ OTB_enable + ", short_con_port=" + short_con_port
				+ ", long_con_port=" + long_con_port + "]";
	}
	
	
}
