package com.zenribex.dmsdk.util;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

public class DMSDKUtils {
	/**
	 * The broadcast address of the Wi-Fi subnet (address | ~netmask), or null without DHCP info.
	 */
	public static String getWifiBroadcastAddress(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		DhcpInfo dhcp = wifi == null ? null : wifi.getDhcpInfo();
		if (dhcp == null) {
			return null;
		}
		int broadcast = dhcp.ipAddress | ~dhcp.netmask;
		// DhcpInfo holds addresses with the first octet in the lowest byte.
		return (broadcast & 0xff) + "." + (broadcast >> 8 & 0xff) + "." + (broadcast >> 16 & 0xff) + "."
				+ (broadcast >>> 24);
	}
}
