/*
 * Describes one disk for callers. JsonParser.parse_GetPDiskInfo fills most of the string fields
 * from one disk entry, each numeric value turned into text with String.valueOf. The used field and
 * the three long byte counts are not set there, so they keep their defaults of "" and 0.
 */
package com.dm.dmsdk.model;

public class FW_Storage {
	public String total = "";
	public String used = "";
	public String free = "";
	public String volume = "";
										
	public String fstype = "";
										    
	public String rwState = "";
	public String pid = "";
	public String vid = "";
	
	/**
	 * Byte counts start at 0, separate from the text sizes above.
	 */
	public long total_byte = 0;
	public long used_byte = 0;
	public long free_byte = 0;
	
	public String dir_name = "";
	public String is_format = "";
	public String diskType = "";
	
	public String dev_node = "";
	
	public String privateDiskEnable = "";
	public String privateDiskExist = "";
	
	@Override
	public String toString() {
		return "FW_Storage [total=" + total + ", used=" + used + ", free="
				+ free + ", volume=" + volume + ", fstype=" + fstype
				+ ", rwState=" + rwState + ", pid=" + pid + ", vid=" + vid
				+ ", total_byte=" + total_byte + ", used_byte=" + used_byte
				+ ", free_byte=" + free_byte + ", dir_name=" + dir_name
				+ ", is_format=" + is_format + ", diskType=" + diskType
				+ ", dev_node=" + dev_node + ", privateDiskEnable="
				+ privateDiskEnable + ", privateDiskExist=" + privateDiskExist
				+ "]";
	}
	
    
}
