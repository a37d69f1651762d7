/*
 * Empty data structure: no fields, only a public constructor.
 */
package com.dm.NetWork.airdevice.WebSetting.datastructures;

public class Halt {
	public Halt() {
	}
}
