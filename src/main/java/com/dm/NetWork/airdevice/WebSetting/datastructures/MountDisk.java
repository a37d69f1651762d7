/*
 * Holder of one status string that defaults to "PC" unless the constructor supplies another value.
 */
package com.dm.NetWork.airdevice.WebSetting.datastructures;

public class MountDisk {
	public String status = "PC";

	public MountDisk() {
	}

	public MountDisk(String status) {
		this.status = status;
	}
}
