/*
 * Reply holding storage details as strings: total capacity, partition and disk types, and four
 * per-disk capacity slots. Every field stays empty unless it is set.
 */
package com.dm.dmsdk.model;

/**
 * 解密后信息　
 */
public class FW_PDiskStorage_Return {
	public String totalCap = "";//总容量
	public String partType = "";//分区和格式化类型
	public String diskType = "";//私有盘类型
	public String cap1 = "";//盘1总空间
	public String cap2 = "";//盘2总空间
	public String cap3 = "";//盘3总空间
	public String cap4 = "";//盘4总空间
	
	
	@Override
	public String toString() {
		return "FW_PDiskStorage_Return [totalCap=" + totalCap + ", partType="
				+ partType + ", diskType=" + diskType + ", cap1=" + cap1
				+ ", cap2=" + cap2 + ", cap3=" + cap3 + ", cap4=" + cap4 + "]";
	}

	

}
