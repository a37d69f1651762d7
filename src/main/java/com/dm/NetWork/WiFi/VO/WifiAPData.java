/*
 * Holds one Wi-Fi access point as shown to the user: its SSID, whether it is saved, secured or
 * currently connected, its signal bar and security type, the ScanResult it came from, and a
 * password set later. The ScanResult constructor derives every flag from the scan and from
 * WiFiUtils lookups against the system. The other two constructors take the values as given, and
 * one of them leaves scanResult null. No constructor sets the password; only setPassword fills it.
 */
package com.dm.NetWork.WiFi.VO;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.dm.NetWork.WiFi.Utils.AccessPointUtil;
import com.dm.NetWork.WiFi.Utils.WiFiUtils;

public class WifiAPData {

	private String ssid;// SSID
	private boolean remember;// 映射到config,是否已保存
	private boolean security;// 映射到scanResult,是否加密
	private int level;// 映射到scanResult,信号强弱
	private boolean connected;// 映射到currentWifiInfo的ssid,是否已进行连接
	private int securitytype;
	private String password;
	private ScanResult scanResult;

	public WifiAPData(Context context, ScanResult scanResult) {
		super();
		this.ssid = scanResult.SSID;
		this.remember = false;
		this.security = false;
		this.level = 0;
		this.connected = false;
		this.securitytype = 0;
		this.scanResult = scanResult;
		this.setSSID(scanResult.SSID);
		// security is derived from this type: only AccessPointUtil.SECURITY_NONE gives false, and
		// any other type counts as secured.
		int type = AccessPointUtil.getSecurity(scanResult);
		this.setSecuritytype(type);
		if (type == AccessPointUtil.SECURITY_NONE) {
			this.setSecurity(false);
		} else {
			this.setSecurity(true);
		}
		// calculateSignalLevel maps the RSSI onto 4 buckets, so level is always 0 to 3, where a
		// weak signal gives 0 and a strong one gives 3.
		this.setLevel(WifiManager.calculateSignalLevel(scanResult.level, 4));
		this.setRemember(WiFiUtils.getCompareResultAndConfig(context,
				scanResult));
		// Connected is true only when the scanned SSID matches, by exact string equality, the SSID
		// that WiFiUtils reports for the current connection.
		this.setConnected(scanResult.SSID.equals(WiFiUtils.getSSID(context)));
	}

	public WifiAPData(String ssid, boolean remember, boolean security,
			int level, boolean connected, int securitytype) {
		super();
		this.ssid = ssid;
		this.remember = remember;
		this.security = security;
		this.level = level;
		this.connected = connected;
		this.securitytype = securitytype;
		// Objects built through this constructor alone return null from getScanResult, so callers
		// must check it before use.
		this.scanResult = null;
	}

	public WifiAPData(String ssid, boolean remember, boolean security,
			int level, boolean connected, int securitytype, ScanResult scanResult) {
		this(ssid, remember, security, level, connected, securitytype);
		this.scanResult = scanResult;
	}

	public boolean getConnected() {
		return connected;
	}

	public int getLevel() {
		return level;
	}

	public String getPassword() {
		return password;
	}

	public boolean getRemember() {
		return remember;
	}

	public String getSSID() {
		return ssid;
	}

	public ScanResult getScanResult() {
		return scanResult;
	}

	public boolean getSecurity() {
		return security;
	}

	public int getSecuritytype() {
		return securitytype;
	}

	public void setConnected(boolean connected) {
		this.connected = connected;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setPassword(String password) {
		this.password = password;

	}

	public void setRemember(boolean remember) {
		this.remember = remember;
	}

	public void setSSID(String ssid) {
		this.ssid = ssid;
	}

	public void setScanResult(ScanResult scanResult) {
		this.scanResult = scanResult;
	}

	public void setSecurity(boolean security) {
		this.security = security;
	}

	public void setSecuritytype(int securitytype) {
		this.securitytype = securitytype;
	}

	@Override
	public String toString() {
		return "WifiAPData [ssid=" + ssid + ", remember=" + remember
				+ ", security=" + security + ", level=" + level + ", connected="
				+ connected + ", securitytype=" + securitytype + ", password="
				+ password + ", scanResult=" + scanResult + "]";
	}

}
