/*
 * Decides whether the device at a gateway is reached over its Wi-Fi. It reads the SSID settings
 * from the device's web interface and tests the reported MAC address against a fixed prefix.
 */
package com.dm.dmsdk;

import com.dm.NetWork.airdevice.WebSetting.WebParameterManage;
import com.dm.NetWork.airdevice.WebSetting.datastructures.SSIDParameter;
import com.dm.dmsdk.model.FW_SSID_Return;

public class Tools {
	/**
	 * Compared with the lower-cased MAC, so the constant must stay lower case. A MAC reported with
	 * separators does not match.
	 */
	private static final String MAC_FLAG = "845dd7";

	
	/**
	 * Returns null when the SSID query fails or yields no parameters; otherwise copies each field
	 * into a new FW_SSID_Return.
	 */
	private static FW_SSID_Return getSSIDInfo_Tool(String gateway_ip){
		FW_SSID_Return fwssid = null;
		
		WebParameterManage wpm = new WebParameterManage(gateway_ip);
		if(wpm.getParameterFromWeb("SSID")){
			SSIDParameter ssidParameter = wpm.getSSIDParameter(); 
			if(ssidParameter != null){
				fwssid = new FW_SSID_Return();
				fwssid.name = ssidParameter.name;
				fwssid.encrypt = ssidParameter.encrypt;
				fwssid.channel = ssidParameter.channel;
				fwssid.password = ssidParameter.password;
				fwssid.mac = ssidParameter.mac;
				fwssid.reserved = ssidParameter.reserved;
				fwssid.encrypt_len = ssidParameter.encrypt_len;
				fwssid.format = ssidParameter.format;
			}
		}
		
		
		return fwssid;
	}
	
	public static boolean isUdiskConnectedByWiFi(String gateway_ip){
		boolean ret = false;
		FW_SSID_Return fwssid = getSSIDInfo_Tool(gateway_ip); 
		if(fwssid!=null){
			// A missing or empty MAC leaves the result false. Upper-case hex digits still match
			// because of toLowerCase.
			if((null!=fwssid.mac)&&(!fwssid.mac.equals(""))){
				ret = fwssid.mac.toLowerCase().startsWith(MAC_FLAG);
			}
		}
			
		return ret;
	}
	
}
