/*
 * Data holder with one string field, volume, starting empty.
 */
package com.dm.NetWork.airdevice.WebSetting.datastructures;

public class UnmountDisk {
	public String volume = "";

	public UnmountDisk() {
	}
}
