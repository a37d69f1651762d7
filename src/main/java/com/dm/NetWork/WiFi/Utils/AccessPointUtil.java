/*
 * Classifies an access point's security from a scan result's capability string or from a saved
 * configuration's key-management bits. getSecurityStr gives the same classification as a label.
 */
package com.dm.NetWork.WiFi.Utils;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;

public class AccessPointUtil {

	/**
	 * Values 0–2 match the Type codes that WifiConnect.CreateWifiInfo accepts; EAP (3) has no case
	 * there.
	 */
	public static final int SECURITY_NONE = 0;
	public static final int SECURITY_WEP = 1;
	public static final int SECURITY_PSK = 2;
	public static final int SECURITY_EAP = 3;

	/**
	 * The checks run in the order WEP, PSK, EAP, so "[WPA2-PSK-CCMP][ESS]" gives SECURITY_PSK.
	 */
	public static int getSecurity(ScanResult result) {
		if (result.capabilities.contains("WEP")) {
			return SECURITY_WEP;
		} else if (result.capabilities.contains("PSK")) {
			return SECURITY_PSK;
		} else if (result.capabilities.contains("EAP")) {
			return SECURITY_EAP;
		}
		return SECURITY_NONE;
	}

	public static int getSecurity(WifiConfiguration config) {
		if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
			return SECURITY_PSK;
		}
		if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP)
				|| config.allowedKeyManagement
						.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
			return SECURITY_EAP;
		}
		// A configuration with no PSK or EAP bits counts as WEP only when key slot 0 holds a key.
		return (config.wepKeys[0] != null) ? SECURITY_WEP : SECURITY_NONE;
	}

	public static String getSecurityStr(ScanResult result) {

		if (result.capabilities.contains("WEP")) {
			return "WEP";
		} else if (result.capabilities.contains("PSK")) {
			return "PSK";
		} else if (result.capabilities.contains("EAP")) {
			return "EAP";
		}
		return "NONE";
	}
}
