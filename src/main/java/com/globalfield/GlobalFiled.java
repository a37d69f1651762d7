package com.globalfield;

import com.valdavio.raop.DeviceScan;

/**
 * The scanner DeviceScanService keeps in step with Wi-Fi.
 */
public class GlobalFiled {
	public static DeviceScan mDeviceScan;
}
