/*
 * Holder for one DDNS_ISP entry, with six String fields that default to empty.
 */
package com.dm.NetWork.airdevice.WebSetting.datastructures;

public class DDNS_ISP {	
	public String name = "";
	public String domain = "";
	public String user = "";
	public String password = "";
	public String status = "";
	public String enable = "";
}
