/*
 * Reply holding one islogin string, empty until filled, which toString prints.
 */
package com.dm.dmsdk.model;

import java.io.Serializable;

public class FW_LoginPDiskState_Return implements Serializable{
	public String islogin="";

	@Override
	public String toString() {
		return "FW_LoginPDiskState_Return [islogin=" + islogin + "]";
	}
	
	
}
