/*
 * Battery reading held as percent and status strings; status is meant to match one of the three
 * constants declared here.
 */
package com.dm.dmsdk.model;

/**
 * 电池
 */
public class FW_Power {
	public String percent = "";
	/**
	 * 1：充电中 2：放电状态，设备正常使用 3：剩余电量低
	 */
	public static final String Charging = "1";
	public static final String Discharging = "2";
	public static final String Low_power = "3";
	
	public String status = "";

	@Override
	public String toString() {
		return "FW_Power [percent=" + percent + ", status=" + status + "]";
	}
	
	

}
