/*
 * Holder for one storage volume: size and state text, three numeric byte counts, and a toString
 * that lists all eleven fields.
 */
package com.dm.NetWork.airdevice.WebSetting.datastructures;

public class StorageSection {
	public String total = "";
	public String used = "";
	public String free = "";
	public String volume = "";
	public String fstype = "";
	public String rwState = "";
	public String pid = "";
	public String vid = "";

	/**
	 * 字节大小，Bytes
	 */
	public long total_byte = -1;
	/**
	 * Like total_byte, used_byte and free_byte start at -1, a value no real byte count can take,
	 * until they are assigned.
	 */
	public long used_byte = -1;
	public long free_byte = -1;

	public StorageSection() {
		
	}

	@Override
	public String toString() {
		return "StorageSection [total=" + total + ", used=" + used + ", free="
				+ free + ", volume=" + volume + ", fstype=" + fstype
				+ ", rwState=" + rwState + ", pid=" + pid + ", vid=" + vid
				+ ", total_byte=" + total_byte + ", used_byte=" + used_byte
				+ ", free_byte=" + free_byte + "]";
	}

	

}
