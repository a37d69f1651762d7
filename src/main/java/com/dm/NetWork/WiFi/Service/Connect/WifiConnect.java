package com.dm.NetWork.WiFi.Service.Connect;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.util.List;

public class WifiConnect {
	WifiManager wifiManager;

	public enum WifiCipherType {
		WIFICIPHER_WEP, WIFICIPHER_WPA, WIFICIPHER_NOPASS, WIFICIPHER_INVALID
	}

	// 构造函数
	public WifiConnect(WifiManager wifiManager) {
		this.wifiManager = wifiManager;
	}

	/**
	 * Type 0 is open, 1 is WEP and 2 is WPA-PSK, and any other value yields null. Types 1 and 2
	 * call isEmpty on Password, so Password must be non-null for them.
	 */
	private WifiConfiguration CreateWifiInfo(String SSID, String Password,
			int Type) {
		WifiConfiguration config = new WifiConfiguration();
		config.SSID = "\"" + SSID + "\"";

		switch (Type) {
		case 0: // WIFICIPHER_NOPASS
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			break;
		case 1: // WIFICIPHER_WEP
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
			config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
			if (!Password.isEmpty()) {
				int length = Password.length();
				// WEP-40, WEP-104, and 256-bit WEP (WEP-232?)
				if ((length == 10 || length == 26 || length == 58)
						&& Password.matches("[0-9A-Fa-f]*")) {
					config.wepKeys[0] = Password;
				} else {
					config.wepKeys[0] = '"' + Password + '"';
				}
			}
			break;
		case 2: // WIFICIPHER_WPA
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
			if (!Password.isEmpty()) {
				// Exactly 64 hex digits is stored unquoted. Anything else, such as a 12-character
				// passphrase, is wrapped in quotes.
				if (Password.matches("[0-9A-Fa-f]{64}")) {
					config.preSharedKey = Password;
				} else {
					config.preSharedKey = '"' + Password + '"';
				}
			}
			break;
		default:
			return null;
		}

		return config;
	}

	/**
	 * Returns the first configured network whose quoted SSID equals SSID, or null (also when the
	 * system gives no list, as with Wi-Fi off).
	 */
	private WifiConfiguration IsExsits(String SSID) {
		List<WifiConfiguration> existingConfigs = wifiManager
				.getConfiguredNetworks();
		if (existingConfigs == null) {
			return null;
		}
		for (WifiConfiguration existingConfig : existingConfigs) {
			if (existingConfig.SSID.equals("\"" + SSID + "\"")) {
				return existingConfig;
			}
		}
		return null;
	}

	// 打开wifi功能
	public boolean openWifi() {
		boolean bRet = true;
		if (!wifiManager.isWifiEnabled()) {
			bRet = wifiManager.setWifiEnabled(true);
		}

		return bRet;
	}

	// 提供一个外部接口，传入要连接的无线网
	public boolean Connect(String SSID, String Password, int Type) {
		Log.e("test","Type = "+Type);
		if (!openWifi()) {
			Log.e("test","WifiConnect 1");
			return false;
		}
		// Polls every 100 ms until the adapter leaves ENABLING. An interrupt does not end the
		// wait.
		while (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLING) {
			try {
				Thread.currentThread().sleep(100);
			} catch (InterruptedException ie) {
			}
		}

		WifiConfiguration wifiConfig = CreateWifiInfo(SSID, Password, Type);
		if (wifiConfig == null) {
			Log.e("test", "WifiConnect 2");
			return false;
		}

		// remove every existing configuration with this SSID
		WifiConfiguration tempConfig = IsExsits(SSID);
		// The lookup repeats after every removal, so all duplicates of this SSID are gone before
		// the new entry is added, unless the system refuses a removal (e.g. another app's entry).
		while (tempConfig != null && wifiManager.removeNetwork(tempConfig.networkId)) {
			tempConfig = IsExsits(SSID);
		}
		int netID = wifiManager.addNetwork(wifiConfig);
		boolean enabled = wifiManager.enableNetwork(netID, true);
		Log.e("test", "WifiConnect 3 netID = " + netID);
		return enabled;
	}
	
	public boolean closeWifi() {
		  boolean bRet = true;
		  if (wifiManager.isWifiEnabled()) {
		  bRet = wifiManager.setWifiEnabled(false);
		  }
		  return bRet;
		 }

	public boolean forget(String SSID) {
		WifiConfiguration tempConfig = IsExsits(SSID);
		Log.e("test", "forget netID = "+SSID);
		if (tempConfig != null) {
			wifiManager.removeNetwork(tempConfig.networkId);
		}
		// Returns true whether or not a network was removed.
		return true;
	}

}
