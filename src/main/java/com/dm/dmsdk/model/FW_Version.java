/*
 * Holds two string fields, both empty by default, and prints both in toString.
 */
package com.dm.dmsdk.model;

public class FW_Version {
	
	public String fw1 = "";
	public String fw2 = "";
	
	@Override
	public String toString() {
		return "FW_Version [fw1=" + fw1 + ", fw2=" + fw2 + "]";
	}
	
}
