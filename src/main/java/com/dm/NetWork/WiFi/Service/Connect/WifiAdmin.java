package com.dm.NetWork.WiFi.Service.Connect;

import android.content.Context;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.util.List;

/**
 * Wraps WifiManager. Connection info and configured networks are read once in the constructor, and
 * configured networks are re-read only by startScan or by connectConfiguration(String) when the
 * cached list is null, so the getters report that snapshot rather than the live state.
 */
public class WifiAdmin {
	private List<ScanResult> mWifiList;
	private static final String TAG = "WifiAdmin";

	WifiManager.WifiLock mWifiLock;

	private WifiManager mWifiManager;

	private WifiInfo mWifiInfo;
	/**
	 * configured networks
	 */
	private List<WifiConfiguration> mWifiConfiguration;

	public WifiAdmin(Context context) {

		// retrive the system WIFI service ,and manage and control,and get the
		// current WIFI status
		mWifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		// Every getter that returns "NULL" or 0 for a missing value depends on this snapshot being
		// null.
		mWifiInfo = mWifiManager.getConnectionInfo();
		mWifiConfiguration = mWifiManager.getConfiguredNetworks();

	}

	public boolean Connect(String ssid, String password, int Type) {
	     Log.e("test", "Type = " + Type);
		return new WifiConnect(mWifiManager).Connect(ssid, password, Type);
	}

	public boolean Forget(String ssid) {

		return new WifiConnect(mWifiManager).forget(ssid);
	}

	/**
	 * Precondition: creatWifiLock must run first, because mWifiLock is only assigned there.
	 */
	public void acquireWifiLock() {
		mWifiLock.acquire();

	}

	// add a network with configuration
	public void addNetwork(WifiConfiguration wcg) {
		int wcgID = mWifiManager.addNetwork(wcg);
		// The id from addNetwork is passed on unchecked. The true argument asks the system to
		// disable the other configured networks.
		mWifiManager.enableNetwork(wcgID, true);

	}

	// Check the WIFI status
	public int checkState() {
		return mWifiManager.getWifiState();
	}

	public void closeWifi() {
		if (mWifiManager.isWifiEnabled()) {
			mWifiManager.setWifiEnabled(false);
		}
	}

	public void connectConfiguration(int index) {

		// check the configured network index
		if (index >= mWifiConfiguration.size()) {
			return;
		}

		// connect to the network directly
		mWifiManager.enableNetwork(mWifiConfiguration.get(index).networkId,
				true);
	}

	/**
	 * Enables an already configured network with the given SSID.
	 * @param ssid
	 * @return
	 */
	public boolean connectConfiguration(String ssid) {
		// getConfiguredNetworks
		if (mWifiConfiguration == null) {
			// The constructor may have cached null, so the list is loaded again before giving up.
			mWifiConfiguration = this.mWifiManager.getConfiguredNetworks();

			if (mWifiConfiguration == null) {
				return false;
			}
		}

		// Configured networks store the SSID inside double quotes, so MyNet is compared as
		// "\"MyNet\"".
		String quotedSsid = "\"" + ssid + "\"";

		if (mWifiConfiguration == null || ssid == null) {
			return false;
		}

		for (int i = 0; i < mWifiConfiguration.size(); i++) {
			if (quotedSsid.equals(mWifiConfiguration.get(i).SSID)) {
				// enable the existing network if already configured
				return this.mWifiManager.enableNetwork(
						mWifiConfiguration.get(i).networkId, true);
			}
		}

		return false;
	}

	// create and take wifi lock
	public void creatWifiLock() {
		// "Test" is only the tag the lock is created with.
		mWifiLock = mWifiManager.createWifiLock("Test");
	}

	// disconnect WIFI
	public boolean disConnect() {
		return mWifiManager.disconnect();
	}

	public void disconnectWifi(int netId) {
		mWifiManager.disableNetwork(netId);
		mWifiManager.disconnect();
	}

	// get MAC address
	public String getBSSID() {
		// A missing value comes back as the literal string "NULL", never as null.
		return (mWifiInfo == null) ? "NULL" : (mWifiInfo.getBSSID() == null) ? "NULL"
				: mWifiInfo.getBSSID();
	}

	// get Wifi Configured Info
	public List<WifiConfiguration> getConfiguration() {
		return mWifiConfiguration;
	}

	public NetworkInfo.DetailedState getDetailedState() {

		SupplicantState supplicantState = getSupplicantState();
		return WifiInfo.getDetailedStateOf(supplicantState);

	}

	// get IP address
	public int getIPAddress() {
		return (mWifiInfo == null) ? 0 : mWifiInfo.getIpAddress();
	}

	// get MAC address
	public String getMacAddress() {
		return (mWifiInfo == null) ? "NULL" : (mWifiInfo.getMacAddress() == null) ? "NULL"
				: mWifiInfo.getMacAddress();
	}

	// get ID Network
	public int getNetworkId() {
		return (mWifiInfo == null) ? 0 : mWifiInfo.getNetworkId();
	}

	// get SSID:(relate to WiFi hot point )
	public String getSSID() {
		// The quotes are removed so the result matches the bare SSID of a ScanResult.
		return (mWifiInfo == null) ? "NULL" : (mWifiInfo.getSSID() == null) ? "NULL"
				: mWifiInfo.getSSID().replace("\"", "");
	}

	public SupplicantState getSupplicantState() {
		// Precondition: mWifiInfo is non-null here, because unlike the other getters there is no
		// guard.
		return mWifiInfo.getSupplicantState();
	}

	/**
	 * Matches by BSSID rather than SSID and returns the first match, or null when none matches.
	 */
	public WifiConfiguration getWifiConfigurationWithMac(String Mac) {
		WifiConfiguration ret = null;
		for (int i = 0; i < mWifiConfiguration.size(); i++) {
			if (Mac.equals(mWifiConfiguration.get(i).BSSID)) {
				ret = mWifiConfiguration.get(i);
				break;
			}
		}
		return ret;
	}

	// get current WIFI Info ,include: ID Network,MAC Address,LINK SPEED ,IP
	// Address
	public String getWifiInfo() {

		return (mWifiInfo == null) ? "NULL" : mWifiInfo.toString();

	}

	public List<ScanResult> getWifiList() {
		return mWifiList;
	}

	/**
	 * Same quoted-SSID match as connectConfiguration(String). The scan SSID is wrapped in quotes
	 * before comparing.
	 */
	public boolean isConfiguration(ScanResult sr) {
		boolean ret = false;
		String destSsid = sr.SSID;
		destSsid = "\"" + destSsid + "\"";
		for (int i = 0; i < mWifiConfiguration.size(); i++) {
			if (destSsid.equals(mWifiConfiguration.get(i).SSID)) {
				ret = true;
				break;
			}
		}
		return ret;
	}

	public boolean isConfiguration(String ssid) {
		boolean ret = false;
		ssid = "\"" + ssid + "\"";
		for (int i = 0; i < mWifiConfiguration.size(); i++) {
			if (ssid.equals(mWifiConfiguration.get(i).SSID)) {
				ret = true;
				break;
			}
		}
		return ret;
	}

	public boolean isConfigurationWithMac(String Mac) {
		boolean ret = false;
		for (int i = 0; i < mWifiConfiguration.size(); i++) {
			if (Mac.equals(mWifiConfiguration.get(i).BSSID)) {
				ret = true;
				break;
			}
		}
		return ret;
	}

	// whether WIFI open
	public boolean isWiFiOpen() {
		return mWifiManager.isWifiEnabled();
	}

	public StringBuilder lookUpScan() {
		StringBuilder sb = new StringBuilder();
		// Entries are numbered from 1, as "Index_1:<scan result>". mWifiList is only set by
		// startScan.
		for (int i = 0; i < mWifiList.size(); i++) {
			sb.append("Index_" + new Integer(i + 1).toString() + ":");
			// append the ScanResult as a string
			sb.append((mWifiList.get(i)).toString());
			sb.append("\n");
		}
		return sb;
	}

	// If WIFI has been opened
	public boolean openWifi() {
		// Returns true without a call when Wi-Fi is already on.
		boolean bRet = true;
		if (!mWifiManager.isWifiEnabled()) {
			bRet = mWifiManager.setWifiEnabled(true);

		}
		return bRet;
	}

	// release WIFI Lock
	public void releaseWifiLock() {

		// 判断是否锁定
		if (mWifiLock.isHeld()) {
			mWifiLock.release();
		}

	}

	// start scan WIFI
	public void startScan() {
		// The scan runs asynchronously, so the list fetched right after holds the results of the
		// last completed scan.
		mWifiManager.startScan();
		// get scan result
		mWifiList = mWifiManager.getScanResults();
		// get WIFI Configured Info
		mWifiConfiguration = mWifiManager.getConfiguredNetworks();
	}

}
