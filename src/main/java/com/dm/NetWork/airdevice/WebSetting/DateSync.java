/*
 * Sends the phone's current time and time zone to the device. It does so only when Wi-Fi is
 * connected or connecting and DeviceMatch recognizes the access point's BSSID. Sync then returns
 * the result of WebParameterManage.setTime; every other path, including any exception, returns
 * false.
 */
package com.dm.NetWork.airdevice.WebSetting;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.dm.NetWork.WiFi.Service.Connect.DeviceMatch;
import com.dm.NetWork.airdevice.WebSetting.datastructures.Time;
import com.dm.baselib.BaseValue;

public class DateSync {
	Context mContext;

	public DateSync(Context context) {
		mContext = context;
	}

	public boolean Sync() {
		NetworkInfo wifiNetworkInfo;
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			wifiNetworkInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// Both CONNECTING and CONNECTED pass, so the time can be sent before the link is fully
			// up. A null NetworkInfo throws on getState and is caught as false.
			if (wifiNetworkInfo.getState() == NetworkInfo.State.CONNECTED
					|| wifiNetworkInfo.getState() == NetworkInfo.State.CONNECTING) {
			} else {
				return false;
			}
		} catch (Exception e2) {
			return false;
		}
		try {
			WifiManager wifiManager = (WifiManager) mContext
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			if (wifiInfo.getBSSID() != null
					&& DeviceMatch.isDevice(wifiInfo.getBSSID())) {
				WebParameterManage webParameterManage = new WebParameterManage(BaseValue.Host);
				// One timestamp feeds both values, so the time and the zone are taken at the same
				// instant.
				long currentTime = System.currentTimeMillis();
				return webParameterManage.setTime(new Time(Time.changeFileTime(currentTime),
						Time.getZoneString(currentTime)));
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}
}
