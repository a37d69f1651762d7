/*
 * Decides whether a gateway or a given MAC is a device by checking that it begins with the
 * CurMacthDevice prefix, ignoring case.
 */
package com.dm.NetWork.WiFi.Service.Connect;

import android.content.Context;

public class MatchDeviceDefault extends AbstractMatchDevice{
	
	public static boolean isDevice(Context context)
	{
		return matchGatewayMacAddress(context, CurMacthDevice);
	}
	
	public static boolean isDevice(String mac)
	{
		// The MAC must be at least as long as the prefix or substring throws; a null mac throws
		// NullPointerException.
		String subGatewayMac = mac.substring(0, CurMacthDevice.length());
		if (CurMacthDevice.equalsIgnoreCase(subGatewayMac))
		{
			return true;
		}
		return false;
	}
}
