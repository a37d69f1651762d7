/*
 * Carries a single status string, empty by default, which toString prints.
 */
package com.dm.dmsdk.model;

import java.io.Serializable;

/**
 *	AP的状态
*/
public class FW_APStatus implements Serializable{
	public String status="";

	@Override
	public String toString() {
		return "FW_APStatus [status=" + status + "]";
	}
	

	
}
