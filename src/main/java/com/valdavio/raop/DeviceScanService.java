/*
 * Android service that keeps one DeviceScan in GlobalFiled.mDeviceScan while Wi-Fi has an address.
 * onCreate registers a broadcast receiver and starts a thread that checks Wi-Fi once a second.
 * Code 0 creates the scanner if absent, and any other result tears it down. A changed Wi-Fi
 * address, or a change-name broadcast, destroys the scanner so a new one binds to the current
 * address. Tearing down an existing scanner broadcasts ACTION_DEVICESCANSERVICE_CHANGEDEVICE.
 */
package com.valdavio.raop;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.text.format.Formatter;

import com.globalfield.GlobalFiled;

public class DeviceScanService extends Service implements Runnable {

	private static final String TAG = "DeviceScanService";
	UpdateFileReciver mUpdateFileReciver;
	IntentFilter filterForUpdate;
	Context mContext;
	private Intent mIntent;
	private String curBSSID = null;
	public final static String ACTION_DEVICESCANSERVICE_PICKDEVICE = "action.devicescanservice.pickdevice";
	public final static String ACTION_DEVICESCANSERVICE_AIRDEVICE_CHANGENAME
		= "action.devicescanservice.airdevice.changename";
	
	public final static String ACTION_DEVICESCANSERVICE_CHANGEDEVICE = "action.devicescansetvice.changedevice";
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() 
	{
		mContext = this.getBaseContext();
		filterForUpdate = new IntentFilter(); // 建立一个 IntentFilter的对象
		filterForUpdate.addAction(ACTION_DEVICESCANSERVICE_PICKDEVICE);
		filterForUpdate.addAction(ACTION_DEVICESCANSERVICE_AIRDEVICE_CHANGENAME);
		if(mUpdateFileReciver==null){
			mUpdateFileReciver = new UpdateFileReciver();
		}
		// The receiver registered here is unregistered in onDestroy, so the two calls must stay
		// paired.
		registerReceiver(mUpdateFileReciver, filterForUpdate);
		// The flag is set before the thread starts so run enters its loop. onDestroy clears it,
		// ending the loop after at most one more pass and sleep.
		servicThreadFlag = true;
		Thread th = new Thread(this);
		th.start();

		super.onCreate();
	}

	boolean servicThreadFlag = true;
	@Override
	public void onDestroy() 
	{
		servicThreadFlag = false;
		if(mUpdateFileReciver!=null)
			unregisterReceiver(mUpdateFileReciver);
        deviceInfodestroy();
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		mIntent = intent;
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void run() {
		// Code 0 ensures a scanner exists. Codes 1, 2 and 3 clear curBSSID and destroy the
		// scanner, which broadcasts a device change only if one existed.
		while(servicThreadFlag){
			if(isWiFiConnection()==0){
				deviceInfoInit();
			}else{
				curBSSID = null;
				deviceInfodestroy();
			}
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 0: WiFi已连接且有ip; 1: 无状态; 2: 未连接或出错; 3: 无ip
	 */
	private int isWiFiConnection(){
		try
		{
			ConnectivityManager conn = (ConnectivityManager)
					this.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo.State wifiState = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
			if(wifiState == null)
				return 1;
			if(wifiState == NetworkInfo.State.CONNECTED || wifiState == NetworkInfo.State.CONNECTING) 
			{
				WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
				wifiManager.getConnectionInfo();
				String ipAddress = getLocalIpAddress(mContext);
				if(ipAddress!=null)
				{
					if(GlobalFiled.mDeviceScan != null)
					{
						// An address that differs from the scanner's bind address, including a
						// null mCurIPAddr, destroys the scanner. Returning 0 then makes run create
						// a new one bound to the new address in the same pass.
						if(!ipAddress.equals(GlobalFiled.mDeviceScan.mCurIPAddr)){
							deviceInfodestroy();
						}
					}
					return 0;
				}
				else
					return 3;
			} 
		} catch (Exception e)
		{
			return 2;
		}
		return 2;
	}
	class UpdateFileReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The pick-device action is accepted but does nothing.
			if (action.equals(ACTION_DEVICESCANSERVICE_PICKDEVICE)) {

			}
			else if (action.equals(ACTION_DEVICESCANSERVICE_AIRDEVICE_CHANGENAME)) {
	    		// Destroy then init builds a fresh DeviceScan, so speakers are discovered again
	    		// from scratch.
	    		deviceInfodestroy();
	    		deviceInfoInit();
			}
		}
	}
	void  deviceInfoInit(){
		// A new scanner is created only if none exists, so repeated polling passes reuse the same
		// one.
		if(GlobalFiled.mDeviceScan == null){
			GlobalFiled.mDeviceScan = new DeviceScan(getBaseContext());
		}
	}
	void  deviceInfodestroy(){
		// The change broadcast is sent only when a scanner actually existed, so repeated calls
		// while Wi-Fi is down stay silent.
		if(GlobalFiled.mDeviceScan != null){
			GlobalFiled.mDeviceScan.destroy();
			GlobalFiled.mDeviceScan = null;
			sendBroadcastDeviceChange();
		}
	}
	public void sendBroadcastDeviceChange(){
		Intent intent = new Intent();
		intent.setAction(ACTION_DEVICESCANSERVICE_CHANGEDEVICE);
		mContext.sendBroadcast(intent);
	}
	
	public String getLocalIpAddress(Context mContext)
	{

		String wifiIP = null;
		try
				{
			// Same DHCP lookup as DeviceScan.getLocalIpAddress: returns the formatted address, or
			// null if any step throws.
			WifiManager wifi_service = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
			DhcpInfo dhcpInfo = wifi_service.getDhcpInfo();                 
			wifi_service.getConnectionInfo();           
			wifiIP = Formatter.formatIpAddress(dhcpInfo.ipAddress);

				} catch (Exception e)
		{
			e.printStackTrace();
		}
		return wifiIP;
	}

}
