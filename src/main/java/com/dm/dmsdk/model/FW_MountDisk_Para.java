/*
 * Mount request whose single status string defaults to "PC" rather than to empty.
 */
package com.dm.dmsdk.model;

import java.io.Serializable;

public class FW_MountDisk_Para implements Serializable{
	/*:  PC 挂载到PC端*/
	public String status="PC";

	@Override
	public String toString() {
		return "FW_MountDisk_Para [status=" + status + "]";
	}
	
	
}
