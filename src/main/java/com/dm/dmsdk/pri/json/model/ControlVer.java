/*
 * Plain holder of seven public string fields, none given a default value.
 */
package com.dm.dmsdk.pri.json.model;

public class ControlVer {
	public String internal_disk_exist;
	public String long_con_port;
	public String OTB_enable;
	public String private_enable;
	public String private_exist;
	public String process_ver;
	public String short_con_port;
}
