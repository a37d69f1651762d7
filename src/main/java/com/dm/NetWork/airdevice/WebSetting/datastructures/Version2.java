/*
 * Same shape as Version but a separate class: fw1 and fw2 strings, both starting empty.
 */
package com.dm.NetWork.airdevice.WebSetting.datastructures;

public class Version2 {
	public String fw1 = "";
	public String fw2 = "";
	
	public Version2() {
		
	}
}
