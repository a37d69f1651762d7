/*
 * Reply for the DMS service. status and enable use opposite codings: status treats "0" as on,
 * while enable treats "1" as on.
 */
package com.dm.dmsdk.model;

import java.io.Serializable;

public class FW_DMS_Return implements Serializable{
	/**
	*:路径
	*/
	public String name="";
	/**
	* 0：开启
	* 1：关闭
	*/
	public String status="";
	/**
	* 1：开启
	* 0：关闭
	*/
	public String enable="";
	public String path="";
	
	
	@Override
	public String toString() {
		return "FW_DMS_Return [name=" + name + ", path=" + path + ", status="
				+ status + ", enable=" + enable + "]";
	}

	
}
