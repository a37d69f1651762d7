/*
 * Serializable holder of a single status string that starts empty.
 */
package com.dm.NetWork.airdevice.WebSetting.datastructures;

import java.io.Serializable;

public class APStatus implements Serializable{
	public String status = "";
}
