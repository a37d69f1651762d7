/*
 * Holder of flag, attr and path strings, where flag defaults to "1", attr to "2" and path to
 * empty.
 */
package com.dm.NetWork.airdevice.WebSetting.datastructures;

public class SetAttr {
	
	public String flag = "1";
	public String attr = "2";
	public String path = "";
	
	public SetAttr() {
		
	}

	@Override
	public String toString() {
		return "SetAttr [flag=" + flag + ", attr=" + attr + ", path=" + path
				+ "]";
	}
}
