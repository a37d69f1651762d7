/*
 * Data holder with one string field, cleancache, starting empty.
 */
package com.dm.NetWork.airdevice.WebSetting.datastructures;

public class SyncSystem {
	public String cleancache = "";

	public SyncSystem() {
	}
}
