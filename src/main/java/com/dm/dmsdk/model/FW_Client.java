/*
 * Holds a single enable string for one client connection, empty by default.
 */
package com.dm.dmsdk.model;

import java.io.Serializable;

/**
 *	某一台客户端连接
*/
public class FW_Client implements Serializable{
	public String enable = "";

	@Override
	public String toString() {
		return "FW_Client [enable=" + enable + "]";
	}
	
	
}
