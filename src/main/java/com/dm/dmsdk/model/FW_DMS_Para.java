/*
 * Request parameters for the DMS service: a name and a status string, both empty by default.
 */
package com.dm.dmsdk.model;

import java.io.Serializable;

public class FW_DMS_Para implements Serializable{
	/**
	*:路径
	*/
	public String name="";
	/**
	* 0：开启
	* 1：关闭
	*/
	public String status="";
	
	
	
	@Override
	public String toString() {
		return "FW_DMS_Para [name=" + name + ", status=" + status + "]";
	}

	
}
