/*
 * Sorts the device's storage state each time Checking is called. The result is TimeOut when Wi-Fi
 * is down, the access point is not a recognized device, the Storage query fails, or anything
 * throws. It is NotToPC when the device reports at least one storage section, and ToPC when it
 * reports none. Between calls the class keeps the last section count, and the two public refresh
 * flags mark the changes since the previous call. mCurState always mirrors the last result.
 */
package com.dm.NetWork.airdevice.WebSetting;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.dm.NetWork.WiFi.Service.Connect.DeviceMatch;
import com.dm.baselib.BaseValue;

public class DeviceMountCheck {
	Context mContext;
	/**
	 * This is the number of storage sections seen at the last check that was not a timeout.
	 * TimeOut results leave it and both flags unchanged, so the next good result is compared with
	 * the count from before the timeout.
	 */
	private int mCurStorageCount;
	public boolean toPCRefreshFlag;// 到电脑端刷新标识
	public boolean toNotPCRefreshFlag;// 到其他端刷新标识
	public ConnectState mCurState;
	public ConnectState mOldState;

	public enum ConnectState {
		ToPC, NotToPC, TimeOut
	};

	public DeviceMountCheck(Context context) {
		mContext = context;
		mCurState = ConnectState.TimeOut;
		mOldState = ConnectState.TimeOut;
		toPCRefreshFlag = false;
		toNotPCRefreshFlag = false;
		mCurStorageCount = 0;
	}

	public ConnectState Checking() {
		NetworkInfo wifiNetworkInfo;
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			wifiNetworkInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (wifiNetworkInfo.getState() == NetworkInfo.State.CONNECTED
					|| wifiNetworkInfo.getState() == NetworkInfo.State.CONNECTING) {
			} else {
				mCurState = ConnectState.TimeOut;
				return ConnectState.TimeOut;
			}
		} catch (Exception e2) {
			mCurState = ConnectState.TimeOut;
			return ConnectState.TimeOut;
		}
		try {
			WifiManager wifiManager = (WifiManager) mContext
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			if (wifiInfo.getBSSID() != null
					&& DeviceMatch.isDevice(wifiInfo.getBSSID())) {
				WebParameterManage webParameterManage = new WebParameterManage(BaseValue.Host);
				if (webParameterManage.getParameterFromWeb("Storage")) {
					if ((webParameterManage.getStorageInfo().mStorageSectionList != null)
							&& (webParameterManage.getStorageInfo().mStorageSectionList.size() != 0)
							&& (webParameterManage.getStorageInfo().mStorageSectionList.get(0) != null)) {
						// Set when the count differs from the previous call. Going from 0 to 2
						// sections sets it, and a later call that still sees 2 clears it.
						if (mCurStorageCount != webParameterManage.getStorageInfo().mStorageSectionList
								.size()) {
							toNotPCRefreshFlag = true;
						} else {
							toNotPCRefreshFlag = false;
						}
						toPCRefreshFlag = false;
						mCurStorageCount = webParameterManage.getStorageInfo().mStorageSectionList
								.size();
						mCurState = ConnectState.NotToPC;
						return ConnectState.NotToPC;
					} else {
						// Set only when sections disappear. A count of 2 followed by an empty list
						// sets toPCRefreshFlag and resets the count to 0, so the next empty result
						// clears the flag again.
						if (mCurStorageCount != 0) {
							toPCRefreshFlag = true;
						} else {
							toPCRefreshFlag = false;
						}
						toNotPCRefreshFlag = false;
						mCurStorageCount = 0;
						mCurState = ConnectState.ToPC;
						return ConnectState.ToPC;
					}
				} else {
					mCurState = ConnectState.TimeOut;
					return ConnectState.TimeOut;
				}
			} else {
				mCurState = ConnectState.TimeOut;
				return ConnectState.TimeOut;
			}
		} catch (Exception e) {
			mCurState = ConnectState.TimeOut;
			return ConnectState.TimeOut;
		}
	}

}
