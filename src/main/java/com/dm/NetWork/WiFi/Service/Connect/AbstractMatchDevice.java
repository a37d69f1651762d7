/*
 * Keeps MAC-matching rules shared by its subclasses in static state: a fixed prefix used by prefix
 * checks and a list of regex patterns filled through addMacthArea. isContains tests a MAC against
 * the pattern list, and matchGatewayMacAddress compares the start of the current gateway MAC,
 * case-insensitively, with a given prefix.
 */
package com.dm.NetWork.WiFi.Service.Connect;

import android.content.Context;

import com.dm.NetWork.NetWorkUtils;
import com.dm.NetWork.common.StringPatternMatch;

import java.util.ArrayList;

public class AbstractMatchDevice
{
    protected static final String MAC_DEVICE_AIRDISK = "84:5d:d7";
    /**
     * The base prefix plus ":a", giving a 10-character prefix that is one character longer than
     * the base.
     */
    protected static final String MAC_DEVICE_AIRMUSIC = MAC_DEVICE_AIRDISK+":a";
    /**
     * Mutable static read by MatchDeviceDefault, so changing it alters every later default match.
     */
    protected static String CurMacthDevice = MAC_DEVICE_AIRDISK;
    
    /**
     * One list is shared by all subclasses and only grows; repeated registration adds duplicate
     * patterns.
     */
    protected static ArrayList<String> macthArea = new ArrayList<String>();
    
    protected static boolean addMacthArea(String value) {
    	macthArea.add(value);
    	return true;
    }
    protected static boolean addMacthArea(String[] args) {
    	for (String str: args) {
    		macthArea.add(str);
    	}
    	return true;
    }
    
    protected static boolean isAirDiskDevice(Context context)
	{
		return matchGatewayMacAddress(context, MAC_DEVICE_AIRDISK);
	}
    
    protected static boolean isAirMusicDevice(Context context)
	{
		return matchGatewayMacAddress(context, MAC_DEVICE_AIRMUSIC);
	}
    
    /**
     * Returns false at once when no patterns are registered or the MAC fails
     * StringPatternMatch.isMacAddr; otherwise the first matching pattern returns true.
     */
    protected static boolean isContains(String mac) {
        if(macthArea.size() > 0 && StringPatternMatch.isMacAddr(mac)){
        	for (String patter: macthArea) {
        		if (StringPatternMatch.isMatch(mac, patter)) {
        			return true;
        		}
        	}
        }
        return false;
    }

	protected static boolean matchGatewayMacAddress(Context context, String searchMac)
	{
		String subGatewayMac;
		String gatewayMac = NetWorkUtils.getGatewayMacAddress(context);
		if (gatewayMac != null)
		{
			// The gateway MAC must be at least as long as searchMac, or substring throws
			// StringIndexOutOfBoundsException.
			subGatewayMac = gatewayMac.substring(0, searchMac.length());
			if (subGatewayMac.equalsIgnoreCase(searchMac))
			{
				return true;
			}
		}
		return false;
	}
}
