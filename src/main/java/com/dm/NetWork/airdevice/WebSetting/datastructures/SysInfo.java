/*
 * Gathers one holder per settings area (3G, SSID, access point list, work mode, wired join,
 * storage and others) into public fields, each starting null, with a getter for every field. It
 * also defines string constants: ON/OFF status words, 3G modes and dial numbers, key names for
 * each settings area, and work mode codes. A null field means that area was never filled in, so
 * callers must check before use. getSSID is the only getter that dereferences its field instead of
 * just returning it.
 */
package com.dm.NetWork.airdevice.WebSetting.datastructures;

import com.dm.NetWork.airdevice.WebSetting.xunlei.XunLeiInfo;

import java.util.List;

public class SysInfo {
	public static final String STATUS_ON = "ON";
	public static final String STATUS_OFF = "OFF";

	public static final String STATUS_3G_MANUAL = "manual";
	public static final String STATUS_3G_AUTO = "auto";
	public static final String STATUS_3G_DIALNUMBER_ARRAY[] = new String[] {
		"*99#", "#777", "*99***1#"
	};
	public static final String WEB_PARA_API_XUNLEI = "Xunlei";
	public static final String WEB_PARA_API_SSID = "SSID";
	public static final String WEB_PARA_API_AP_LIST = "APList";
	public static final String WEB_PARA_API_AP_LIST_AP = "AP";
	public static final String WEB_PARA_API_TIME = "Time";
	public static final String WEB_PARA_API_SYNCSYSTEM = "SyncSystem";
	/**
	 * WEB_PARA_API_DHCP and WEB_PARA_API_JOINWIRED_DHCP share the value "DHCP", so a lookup by
	 * value alone cannot tell them apart.
	 */
	public static final String WEB_PARA_API_DHCP = "DHCP";
	public static final String WEB_PARA_API_WORKMODE = "WorkMode";
	public static final String WEB_PARA_API_JOINWIRED = "JoinWired";
	public static final String WEB_PARA_API_JOINWIRED_PPPOE = "PPPOE";
	public static final String WEB_PARA_API_JOINWIRED_STATICIP = "StaticIP";
	public static final String WEB_PARA_API_JOINWIRED_DHCP = "DHCP";
	public static final String WEB_PARA_API_JOINWIRELESS = "JoinWireless";
	public static final String WEB_PARA_API_APSTATUS = "wifistatus";
	
	public static final String WEB_PARA_API_REMOTEAP = "RemoteAP";
	public static final String WEB_PARA_API_POWER = "Power";
	public static final String WEB_PARA_API_HALT = "Halt";
	public static final String WEB_PARA_API_3G = "G3";
	public static final String WEB_PARA_API_FTP = "FTP";
	public static final String WEB_PARA_API_SAMBA = "SAMBA";
	public static final String WEB_PARA_API_DDNS = "DDNS";
	public static final String WEB_PARA_API_DDNS_ISP = "DDNS_ISP";
	public static final String WEB_PARA_API_WEBDAV = "WebDAV";
	public static final String WEB_PARA_API_VERSION = "Version";
	public static final String WEB_PARA_API_VERSION_2 = "Version2";	
	public static final String WEB_PARA_API_DMS = "DMS";	
	public static final String WEB_PARA_API_CLIENT = "Client";	
	public static final String WEB_PARA_API_RETURN = "Return";	
	public static final String WEB_PARA_API_STORAGE = "Storage";	
	public static final String WEB_PARA_API_STORAGE_SECTION = "Section";	
	public static final String WEB_PARA_API_STORAGE_REPAIR = "Repair";
	public static final String WEB_PARA_API_SET_ATTR = "SetAttr";
	
	public static final String WEB_PARA_API_MOUNTDISK = "UDISKStatus";
	public static final String WEB_PARA_API_UNMOUNTDISK = "SetUmountDisk";
	
	
	
	public static final String WEB_PARA_API_UPGRADE = "Upgrade";

	/**
	 * Work mode codes are digit strings, not ints: "0" wired, "1" wireless and "2" 3G. Comparisons
	 * must therefore use equals.
	 */
	public static final String STATUS_WORKMODE_WIRED = "0";
	public static final String STATUS_WORKMODE_WIRELESS = "1";
	public static final String STATUS_WORKMODE_3G = "2";

	/**
	 * m3G has no initializer, so it is null by default, just like the fields below it.
	 */
	public ThreeG m3G;
	public XunLeiInfo mXunLeiInfo = null;
	public SSIDParameter mSSIDParameter = null;
	/**
	 * mAPList, and mDDNS below, are lists left null rather than empty until assigned, so iterating
	 * them needs a null check first.
	 */
	public List<AP> mAPList = null;
	public WorkMode mWorkMode = null;
	public JoinWired mJoinWired = null;
	public WirelessStatus mWirelessStatus = null;
	public RemoteAP mRemoteAP = null;
	public Power mPower = null;
	public FTP mFTP = null;
	public SAMBA mSAMBA = null;
	public DMS mDMS = null;
	public List<DDNS_ISP> mDDNS = null;
	public WebDAV mWebDAV = null;
	public Version mVersion = null;
	public Version2 mVersion2 = null;
	public Client mClient = null;
	public Return mReturn = null;
	public StorageInfo mStorageInfo = null;

	/**
	 * Assigns null to every field, which repeats their defaults, so a new object has no settings
	 * area filled in.
	 */
	public SysInfo() {
		m3G = null;
		mXunLeiInfo = null;
		mSSIDParameter = null;
		mAPList = null;
		mWorkMode = null;
		mJoinWired = null;
		mWirelessStatus = null;
		mRemoteAP = null;
		mPower = null;
		mFTP = null;
		mSAMBA = null;
		mDMS = null;
		mDDNS = null;
		mWebDAV = null;
		mVersion = null;
		mVersion2 = null;
		mClient = null;
		mReturn = null;
		mStorageInfo = null;
	}

	public ThreeG get3G() {
		return m3G;
	}

	/**
	 * Reads name straight from mSSIDParameter, so it throws NullPointerException while that field
	 * is still null. The plain getters would just return null instead.
	 */
	public String getSSID() {
		return mSSIDParameter.name;
	}

	public SSIDParameter getSSIDParameter() {
		return mSSIDParameter;
	}

	public List<AP> getAPList() {
		return mAPList;
	}

	public WorkMode getWorkMode() {
		return mWorkMode;
	}

	public JoinWired getJoinWired() {
		return mJoinWired;
	}

	public WirelessStatus getWirelessStatus() {
		return mWirelessStatus;
	}

	public RemoteAP getRemoteAP() {
		return mRemoteAP;
	}

	public Power getPower() {
		return mPower;
	}

	public FTP getFTP() {
		return mFTP;
	}

	public SAMBA getSAMBA() {
		return mSAMBA;
	}

	public DMS getDMS() {
		return mDMS;
	}

	public List<DDNS_ISP> getDDNS() {
		return mDDNS;
	}

	public WebDAV getWebDAV() {
		return mWebDAV;
	}

	public Version getVersion() {
		return mVersion;
	}
	
	public Version2 getVersion2() {
		return mVersion2;
	}

	public Client getClient() {
		return mClient;
	}

	public Return getReturn() {
		return mReturn;
	}
	
	public StorageInfo getStorageInfo(){
		return mStorageInfo;
	}

	public XunLeiInfo getXunLeiInfo() {
		return mXunLeiInfo;
	}

}
