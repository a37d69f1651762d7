/*
 * Serializable holder of name, path, status and enable strings, each defaulting to empty.
 */
package com.dm.NetWork.airdevice.WebSetting.datastructures;

import java.io.Serializable;

public class DMS implements Serializable{
	public String name = "";
	public String path = "";
	public String status = "";
	public String enable = "";
}
