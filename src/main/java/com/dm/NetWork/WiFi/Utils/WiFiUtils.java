/*
 * Turns scan results into WifiAPData entries and orders them. It also connects, forgets and
 * reports connection state. Most methods build a fresh WifiAdmin, so each one reads the connection
 * info and configured networks as they stand at that call. getWifiListData marks each entry as
 * secured, remembered or connected, and the sequencing helpers then place it in one of three
 * groups.
 */
package com.dm.NetWork.WiFi.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.dm.NetWork.WiFi.Service.Connect.WiFiConnectManage;
import com.dm.NetWork.WiFi.Service.Connect.WifiAdmin;
import com.dm.NetWork.WiFi.VO.WifiAPData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WiFiUtils {

	public enum WiFiConnectState {
		UNKNOW, CONNECTING, AUTHENTICATING, CONNECTED
	};

	/**
	 * A network that is already configured is re-enabled by SSID. An open, unconfigured one is
	 * added as type 0, which ignores the null password. A secured network that is not configured
	 * returns false.
	 */
	public static boolean connect(Context context, WifiAPData data) {
		boolean bResult = false;
		WifiAdmin mWifiAdmin = new WifiAdmin(context);

		if ( mWifiAdmin.isConfiguration(data.getSSID())) {
			bResult = mWifiAdmin.connectConfiguration( data.getSSID());
		} else if (!data.getSecurity()) {
			// type 0: open network without password
			bResult = mWifiAdmin.Connect(data.getSSID(), null, 0);
		}
		return bResult;
	}
	
	/**
	 * Returns true for the first scanned SSID equal to targetSsid, and false when the scan list is
	 * null.
	 */
	public static boolean isFoundDevice(Context context, String targetSsid) {
		WiFiConnectManage wiFiConnectManage = new WiFiConnectManage(context);
		List<ScanResult> list = wiFiConnectManage.getWiFiScanListDevice(true);
		if (list != null) {
			Iterator<ScanResult> iterator = list.iterator();
			while (iterator.hasNext()) {
				ScanResult r = iterator.next();
				String ssid = r.SSID;
				ssid.replace("\"", "");
				if (ssid.equals(targetSsid)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Quotes are stripped from targetSsid before matching. Null is returned when nothing matches.
	 */
	public static WifiAPData findDevice(Context context, String targetSsid) {
		WiFiConnectManage wiFiConnectManage = new WiFiConnectManage(context);
		List<ScanResult> list = wiFiConnectManage.getWiFiScanListDevice(true);
		targetSsid = targetSsid.replace("\"", "");
		if (list != null) {
			Iterator<ScanResult> iterator = list.iterator();
			while (iterator.hasNext()) {
				ScanResult r = iterator.next();
				String ssid = r.SSID;
				ssid.replace("\"", "");
				if (ssid.equals(targetSsid)) {
					return new WifiAPData(context, r);
				}
			}
		}
		return null;
	}

	/**
	 * Remembered, connected or open networks need no password. Otherwise at least 8 characters are
	 * required, so "abc1234" (7) fails.
	 */
	public static boolean checkWiFiAPDataPassword(WifiAPData data) {
		if (data == null) {
			return false;
		}
		if (data.getRemember() || data.getConnected() || !data.getSecurity()) {
			return true;
		}
		return data.getPassword() == null ? false : (data.getPassword()
				.length() < 8 ? false : true);
	}

	public static boolean getCompareResultAndConfig(Context context, ScanResult r) {
		WifiAdmin mWifiAdmin = new WifiAdmin(context);
		return mWifiAdmin.isConfiguration(r);
	}

	public static String getSSID(Context context) {
		WifiAdmin mWifiAdmin = new WifiAdmin(context);
		return mWifiAdmin.getSSID();
	}

	/**
	 * Returns the first entry flagged connected, or null if none is.
	 */
	private static WifiAPData getSSIDConneted(List<WifiAPData> list) {

		WifiAPData data = null;

		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getConnected()) {
				data = list.get(i);
				break;
			}

		}
		return data;
	}

	/**
	 * Keeps entries that are neither remembered nor connected. A selection sort then moves the
	 * highest level out on each pass. Because the comparison is strict, ties keep their input
	 * order; levels 2, 3, 2 come out as 3, 2, 2.
	 */
	private static ArrayList<WifiAPData> getSSIDOther(List<WifiAPData> listData) {

		ArrayList<WifiAPData> list = new ArrayList<WifiAPData>();

		ArrayList<WifiAPData> sorted = new ArrayList<WifiAPData>();

		for (int i = 0; i < listData.size(); i++) {
			WifiAPData data = listData.get(i);

			if (!data.getRemember() && !data.getConnected()) {
				list.add(data);
			}
		}

		// sort by signal level, strongest first
		while (list.size() > 0) {
			WifiAPData temp = list.get(0);
			for (int i = 0; i < list.size(); i++) {
				if (temp.getLevel() < list.get(i).getLevel()) {
					temp = list.get(i);
				}
			}
			sorted.add(temp);
			list.remove(temp);
		}

		return sorted;
	}

	/**
	 * Same selection sort as getSSIDOther, but it keeps remembered entries that are not connected.
	 */
	private static ArrayList<WifiAPData> getSSIDRemenberList(
			List<WifiAPData> listData) {

		ArrayList<WifiAPData> list = new ArrayList<WifiAPData>();
		ArrayList<WifiAPData> sorted = new ArrayList<WifiAPData>();

		for (int i = 0; i < listData.size(); i++) {
			WifiAPData data = listData.get(i);

			if (data.getRemember() && !data.getConnected()) {
				list.add(data);
			}
		}

		// sort by signal level, strongest first
		while (list.size() > 0) {
			WifiAPData temp = list.get(0);
			for (int i = 0; i < list.size(); i++) {
				if (temp.getLevel() < list.get(i).getLevel()) {
					temp = list.get(i);
				}
			}
			sorted.add(temp);
			list.remove(temp);
		}

		return sorted;
	}

	/**
	 * Builds the order connected, then remembered, then the rest, each group sorted by level. Both
	 * groups leave out connected entries, so only the first connected entry appears in the result.
	 */
	private static List<WifiAPData> getSequenceAPList(List<WifiAPData> list) {

		if (list == null) {
			return null;
		}
		List<WifiAPData> sequencelist = new ArrayList<WifiAPData>();

		WifiAPData connectedData = getSSIDConneted(list);

		List<WifiAPData> rememberedList = getSSIDRemenberList(list);

		List<WifiAPData> otherList = getSSIDOther(list);

		if (connectedData != null) {
			sequencelist.add(connectedData);
		}

		if (rememberedList.size() > 0) {
			sequencelist.addAll(rememberedList);
		}
		if (otherList.size() > 0) {
			sequencelist.addAll(otherList);
		}
		return sequencelist;
	}

	/**
	 * Starts at CONNECTING and only moves off it for two state pairs. The detailed state is
	 * derived from the same supplicant state, read from the WifiInfo captured when WifiAdmin was
	 * built.
	 */
	public static WiFiConnectState getWiFiConnectState(Context context) {
		WifiAdmin mWifiAdmin = new WifiAdmin(context);
		System.out.println("WiFiUtils ssid = " + getSSID(context));
		System.out.println("WiFiUtils mSupplicantState = "
				+ mWifiAdmin.getSupplicantState());
		System.out.println("WiFiUtils mDetailedState = "
				+ mWifiAdmin.getDetailedState());

		WiFiConnectState state = WiFiConnectState.CONNECTING;
		if (SupplicantState.COMPLETED == mWifiAdmin.getSupplicantState()) {
			if (NetworkInfo.DetailedState.OBTAINING_IPADDR == mWifiAdmin.getDetailedState()) {
				state = WiFiConnectState.CONNECTED;
			}
		} else if (SupplicantState.FOUR_WAY_HANDSHAKE == mWifiAdmin
				.getSupplicantState()) {
			if (NetworkInfo.DetailedState.AUTHENTICATING == mWifiAdmin.getDetailedState()) {
				state = WiFiConnectState.AUTHENTICATING;
			}
		}
		return state;

	}

	/**
	 * Any exception, such as a null NetworkInfo, leaves the result at UNKNOW.
	 */
	public static WiFiConnectState getWiFiConnectStateBySSID(Context context,
			String ssid) {
		WiFiConnectState state = WiFiConnectState.UNKNOW;
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo networkInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

			android.net.NetworkInfo.State connState = networkInfo.getState();
			System.out.println("test123 WiFiUtils   wifi" + connState);
			if (connState == android.net.NetworkInfo.State.CONNECTED) {
				WifiManager wifimanager = (WifiManager) context
						.getSystemService(context.WIFI_SERVICE);

				WifiInfo wifiinfo = wifimanager.getConnectionInfo();

				// A non-null BSSID is required before comparing SSIDs. The system SSID is unquoted
				// so it can match the plain ssid argument.
				if (wifiinfo.getBSSID() != null) {
					if (ssid.equals(wifiinfo.getSSID().replace("\"", ""))) {
						state = WiFiConnectState.CONNECTED;
					} else {
						state = WiFiConnectState.UNKNOW;
					}
				} else {
					state = WiFiConnectState.UNKNOW;
				}

			} else if (connState == android.net.NetworkInfo.State.CONNECTING) {
				state = WiFiConnectState.CONNECTING;
			} else if (connState == android.net.NetworkInfo.State.DISCONNECTING) {
				state = WiFiConnectState.UNKNOW;
			} else if (connState == android.net.NetworkInfo.State.DISCONNECTED) {
				state = WiFiConnectState.UNKNOW;
			} else if (connState == android.net.NetworkInfo.State.SUSPENDED) {
				state = WiFiConnectState.UNKNOW;
			} else if (connState == android.net.NetworkInfo.State.UNKNOWN) {
				state = WiFiConnectState.UNKNOW;
			}

		} catch (Exception e) {
			// state stays UNKNOW
		}
		return state;
	}

	// 不跟远程的实际设备判断，全部在本地判断
	public static List<WifiAPData> getWifiListData(Context context,
			List<ScanResult> scanlist) {
		WifiAdmin mWifiAdmin = new WifiAdmin(context);

		List<WifiAPData> list = new ArrayList<WifiAPData>();
		List<WifiConfiguration> configuration = mWifiAdmin.getConfiguration();
		for (int i = 0; i < scanlist.size(); i++) {
			ScanResult r = scanlist.get(i);
			WifiAPData data = new WifiAPData(null, false, false, 0, false, 0,
					r);
			data.setSSID(r.SSID);
			int type = AccessPointUtil.getSecurity(r);
			data.setSecuritytype(type);
			if (type == AccessPointUtil.SECURITY_NONE) {
				data.setSecurity(false);
			} else {
				data.setSecurity(true);
			}
			// Buckets the raw signal into levels 0–3, the values the sequencing sorts compare.
			int level = WifiManager.calculateSignalLevel(r.level, 4);
			data.setLevel(level);

			// isRemember compares the quoted SSID against the configured list that WifiAdmin
			// loaded in its constructor.
			data.setRemember(isRemember(configuration, r));
			// WifiAdmin.getSSID strips quotes and returns "NULL" when there is no connection info,
			// so the raw scan SSID is compared with that value.
			data.setConnected(r.SSID.equals(mWifiAdmin.getSSID()));
			list.add(data);
		}
		return list;
	}

	// 不跟远程的实际设备判断，全部在本地判断
	public static List<WifiAPData> getWifiListData(Context context,
			List<ScanResult> list, boolean bSequence) {

		List<WifiAPData> wifilist = getWifiListData(context, list);

		// 有效性判断
		if (wifilist != null && bSequence) {

			// The sequence step returns a new list, so the flat list from the first overload is
			// discarded.
			wifilist = getSequenceAPList(wifilist);
		}

		return wifilist;
	}

	private static boolean isRemember(List<WifiConfiguration> configuration,
			ScanResult r) {
		String SSID = r.SSID;
		boolean bMatchesSSID = false;

		SSID = "\"" + SSID + "\"";
		for (int i = 0; i < configuration.size(); i++) {

			if (SSID.equals(configuration.get(i).SSID)) {
				bMatchesSSID = true;
				break;
			}
		}

		return bMatchesSSID;
	}

	/**
	 * True only when getWiFiConnectStateBySSID reports CONNECTED, which requires a matching SSID.
	 */
	public boolean isConnected(Context context, String ssid) {
		return getWiFiConnectStateBySSID(context, ssid) == WiFiConnectState.CONNECTED;
	}

	public static boolean forget(Context context, WifiAPData data) {
		WifiAdmin mWifiAdmin = new WifiAdmin(context);
		// WifiConnect.forget always returns true, whether or not a configuration was found and
		// removed.
		return mWifiAdmin.Forget(data.getSSID());
	}
}
