/*
 * Holder of two string fields, workMode and reserved, both starting empty.
 */
package com.dm.NetWork.airdevice.WebSetting.datastructures;

public class WorkMode {
	public String workMode = "";
	public String reserved = "";

	public WorkMode() {
	}
}
