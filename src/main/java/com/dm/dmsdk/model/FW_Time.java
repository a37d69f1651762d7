/*
 * Holds a time value and a zone as plain strings, each empty by default.
 */
package com.dm.dmsdk.model;

public class FW_Time {
	
	public String value = "";
								
	public String zone = "";

	@Override
	public String toString() {
		return "FW_Time [value=" + value + ", zone=" + zone + "]";
	}
	
}
