/*
 * Registers two regex MAC patterns in the shared list when the class loads. It then checks a MAC,
 * or the current gateway MAC, against every registered pattern.
 */
package com.dm.NetWork.WiFi.Service.Connect;

import android.content.Context;

import com.dm.NetWork.NetWorkUtils;

public class DeviceMatch extends AbstractMatchDevice{

	/**
	 * In these patterns '.' matches any single character, so the octet separator may be ':', '-'
	 * or anything else.
	 */
	static String[] area = {
	    		"84.5[dD]{1}.[dD]{1}7.[0-9A-Fa-f]{2}.[0-9A-Fa-f]{2}.[0-9A-Fa-f]{2}",
	    		"(3[cC].40.4[fF].00.[0-9A-Fa-f]{2}.[0-9A-Fa-f]{2})",	
	    };

	static{
	    // Runs once on class load. Calls to isContains made before DeviceMatch is loaded see an
	    // empty list and return false.
	    addMacthArea(area);
	}
	
	public static boolean connectedDevice(Context context)
	{ 
		String gatewayMac= NetWorkUtils.getGatewayMacAddress(context);
		if(gatewayMac != null)
			return isDevice(gatewayMac);
		return false;
	}
	
	/**
	 * Any exception from matching is printed and reported as no match.
	 */
	public static boolean isDevice(String mac)
	{
		boolean matched = false;
		try {
			matched = isContains(mac);
		} catch (Exception e){
			e.printStackTrace();
		}
		return matched;
	}
	
}
