/*
 * Drives Wi-Fi through WifiAdmin and Android broadcasts: it opens and closes the radio, scans for
 * access points and connects to one. Each blocking operation is wrapped in a WatchDog.Runnable
 * whose run() polls system state in a sleep loop, and WatchDog.start() hands back that boolean.
 * Connecting registers the shared WifiReceiver first; the receiver sets isAuthenticatingError,
 * which the connect loop reads to stop on a wrong password. Scanning uses its own short-lived
 * receiver and keeps the results in the runnable, where the caller reads them after start()
 * returns.
 */
package com.dm.NetWork.WiFi.Service.Connect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.dm.NetWork.NetWorkUtils;
import com.dm.NetWork.WiFi.Utils.WiFiUtils;
import com.dm.NetWork.WiFi.VO.WifiAPData;
import com.dm.NetWork.android.utils.MLog;
import com.dm.NetWork.common.WatchDog;

import java.util.ArrayList;
import java.util.List;

public class WiFiConnectManage
{
	  
	/**
	 * Written by WifiReceiver on the broadcast side and read by the connect loop; both
	 * registerReceiver and unRegisterReceiver reset it.
	 */
	private boolean isAuthenticatingError = false;
	private WifiAdmin mWifiAdmin;
	private Context context;
	
	private BroadcastReceiver receiver = new WifiReceiver();
	/**
	 * Runs one scan: it registers a temporary scan-results receiver, starts the scan and sleeps in
	 * 100 ms steps until the receiver has stored the results.
	 */
	class WiFiListRunnable extends WatchDog.Runnable
	{
		List<ScanResult>  wifiReceiverList = null;
		boolean isReceivedResult = false;
		
		@Override
		public boolean run()
		{
			isReceivedResult = false;
			final WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			final BroadcastReceiver receiver=new BroadcastReceiver()
			{
				@Override
				public void onReceive(Context context, Intent intent)
				{
					MLog.d(this, "WifiReceiver intent.getAction() = "+intent.getAction());
					if (intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
					{
						MLog.e(this, "WifiReceiver SCAN_RESULTS_AVAILABLE_ACTION");
						wifiReceiverList = wifiManager.getScanResults();
						if (wifiReceiverList.size() <= 0)
						{
							MLog.e(this, "WifiReceiver wifiReceiverList.size () = "+wifiReceiverList.size());
						}
						// Set only after wifiReceiverList is assigned, so the wait loop never sees
						// the flag without a list.
						isReceivedResult = true;
					}
				}
			};

	        IntentFilter intentFilter = new IntentFilter();  
	        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);  //扫描完成  
	        context.registerReceiver(receiver, intentFilter);
	        
			try
			{
				 boolean result = wifiManager.startScan();
                 MLog.d(this, "WiFiStartScan()");
                 // This loop does not check isRun(); it ends only when results arrive or the sleep
                 // is interrupted, in which case the catch returns false.
                 while (!isReceivedResult || wifiReceiverList == null)
                 {
                     Thread.sleep(100);
                 }
				 // Returns the startScan() result, so the caller uses the list only when the scan
				 // request itself was accepted.
				 return result;
				 
			} catch (Exception e)
			{
				e.printStackTrace();
			} finally{
				try
				{
					// Runs on every exit path so the temporary receiver never outlives the scan;
					// an unregister failure is only printed.
					context.unregisterReceiver(receiver);
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			return false;
		}
		
	};

	public WiFiConnectManage(Context context){
		this.context = context;
		mWifiAdmin = new WifiAdmin(context);
	}
	
	/**
	 * A null BSSID never matches; other values must begin with the CurMacthDevice prefix.
	 */
	private boolean CompareFlag(String strSnd)
    {
        boolean blnRet = false;
        if (strSnd != null && MatchDeviceDefault.isDevice(strSnd))
        {
            blnRet = true;
        }
        return blnRet;
    }
	
	/**
	 * A null or empty input gives null, not an empty list. For three results where only one BSSID
	 * begins with the prefix, the output holds that one result.
	 */
	private   List<ScanResult> CompareScanResult(List<ScanResult> lstScanResultAll)
    {
    	List<ScanResult> mScanResultAccord = new ArrayList<ScanResult>();
    	if (lstScanResultAll == null || lstScanResultAll.size() < 1)
        {
            return null;
        }
    	
        for (int i = 0; i < lstScanResultAll.size(); i++)
        {
            ScanResult scanResult = lstScanResultAll.get(i);
            if (CompareFlag(scanResult.BSSID))
            {
            	mScanResultAccord.add(scanResult);
            }
        }
        
		return  mScanResultAccord;
	}
   /**
    * Returns true at once if Wi-Fi is already off; otherwise it asks WifiAdmin to close Wi-Fi and
    * polls every 100 ms until it is off or the watchdog stops the runnable.
    */
   public static boolean closeWiFi(final Context context)
	{
		final WifiAdmin mWifiAdmin = new WifiAdmin(context);
		if (!NetWorkUtils.isWiFiOpen(context))
			return true;

		WatchDog.Runnable close = new WatchDog.Runnable()
		{
			@Override
			public boolean run()
			{
				mWifiAdmin.closeWifi();
				while (this.isRun() && NetWorkUtils.isWiFiOpen(context))
				{
					try
					{
						Thread.sleep(100);
					} catch (InterruptedException e)
					{
						e.printStackTrace();
						return false;
					}
				}
				return true;
			}
		};

		return new WatchDog(close).start();
	}
	/**
	 * With filtering on, an empty filtered list becomes null; with filtering off, the list passes
	 * through unchanged.
	 */
	private  List<ScanResult> getWifiSwitchResult( List<ScanResult> mScanResultAll ,boolean isAirdiskSW){
		if (isAirdiskSW)
        {
            mScanResultAll = CompareScanResult(mScanResultAll);
            if (mScanResultAll == null || mScanResultAll.size() < 1)
            {
            	MLog.i(this, "mScanResultAccord.size()< 1 || mScanResultAccord == null");
            	return null;
            }
        }
		return mScanResultAll;
	}
	
	private  boolean isConnected(){
		return false;
	}
	public static  boolean openWiFi(final Context context)
	{
		final WifiAdmin mWifiAdmin = new WifiAdmin(context);
		if (NetWorkUtils.isWiFiOpen(context))
		{
			return true;
		}

		WatchDog.Runnable open = new WatchDog.Runnable()
		{
			@Override
			public boolean run()
			{
				mWifiAdmin.openWifi();

				while (this.isRun() && !NetWorkUtils.isWiFiOpen(context))
				{
					try
					{
						Thread.sleep(100);
					} catch (InterruptedException e)
					{
						e.printStackTrace();
						return false;
					}
				}
				return true;
			}
		};

		return new WatchDog(open).start();
	}
	
	/**
	 * The flag is cleared before registering so an error from an earlier attempt cannot fail this
	 * one; registration errors are ignored.
	 */
	private void registerReceiver()
	{
		isAuthenticatingError = false;
		
		IntentFilter filter=new IntentFilter(); 

        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);//接收wifi热点密码错误的广播

        try{
        	context.registerReceiver(receiver, filter); 
        }catch(Exception e){}		
	}

	private void unRegisterReceiver()
	{
		isAuthenticatingError = false;
		
		try{
			context.unregisterReceiver(receiver);
        }catch(Exception e){}
	}
	
    public  boolean closeWiFi()
	{
		if (!NetWorkUtils.isWiFiOpen(context))
			return true;

		WatchDog.Runnable close = new WatchDog.Runnable()
		{
			@Override
			public boolean run()
			{
				mWifiAdmin.closeWifi();
				while (this.isRun() && NetWorkUtils.isWiFiOpen(context))
				{
					try
					{
						Thread.sleep(100);
					} catch (InterruptedException e)
					{
						e.printStackTrace();
						return false;
					}
				}
				return true;
			}
		};

		return new WatchDog(close).start();
	}
    
	public  boolean connectToAP(final WifiAPData mWifiAPData)
	{
		WatchDog.Runnable connect = new WatchDog.Runnable()
		{
			@Override
			protected void handleReserve(Object reserve)
			{
				if (reserve != null
						&& WifiConnectState.ERROR_AUTHENTICATING.equals(reserve))
				{
					// 密码错误，抛出异常做异常处理
					Log.d("ym_test", "handleReserve ERROR_AUTHENTICATING");
					throw new RuntimeException(
							WifiConnectState.ERROR_AUTHENTICATING.name());
				}
			}

			@Override
			public boolean run()
			{
					// Registered before the connect starts so an authentication failure broadcast
					// during the attempt is not missed.
					registerReceiver();
					try
					{
						boolean started = startConnectToAP(mWifiAPData);
						WiFiUtils.WiFiConnectState previousState = WiFiUtils.WiFiConnectState.UNKNOW, state = WiFiUtils.WiFiConnectState.UNKNOW;
						if (started)
						{
							while (this.isRun())
							{
								if (isAuthenticatingError)
								{
									MLog.d("WiFiUtils", "isAuthenticatingError = " + isAuthenticatingError);
									reserve = WifiConnectState.ERROR_AUTHENTICATING;
									return false;
								}
								state = WiFiUtils.getWiFiConnectStateBySSID(
										context, mWifiAPData.getSSID());
								
								if (state == WiFiUtils.WiFiConnectState.CONNECTED)
								{
									break;
								}
								// Fails when the state falls back to UNKNOW after it was something
								// else. For example, UNKNOW then another state then UNKNOW returns
								// false, while UNKNOW repeated keeps waiting.
								if (previousState != WiFiUtils.WiFiConnectState.UNKNOW
										&& state == WiFiUtils.WiFiConnectState.UNKNOW)
								{
									return false;
								}
								previousState = state;
								try
								{
									Thread.sleep(200);
								} catch (InterruptedException e)
								{
									e.printStackTrace();
									return false;
								}
							}

							// True only when CONNECTED was reached while the watchdog still
							// allowed running; a loop that ended because isRun() went false yields
							// false.
							if (this.isRun())
							{
								return true;
							}
						}
					}  finally{
						// Runs on every return and exception, so the shared receiver is always
						// unregistered and the error flag reset.
						unRegisterReceiver();
					}
				return false;

			}
		};
		WatchDog dog = new WatchDog(connect);
	
		return dog.start();
	}
	
	/**
	 * Open networks connect with a null password and type 0; remembered secured networks reuse the
	 * saved configuration by SSID; other secured networks need a non-null password, or false is
	 * returned without calling Connect.
	 */
	public  boolean startConnectToAP(WifiAPData mWifiAPData)
	{
		boolean started;

		if (!mWifiAPData.getSecurity())
		{
			started = mWifiAdmin.Connect(mWifiAPData.getSSID(), null, 0);
		}
		else if (mWifiAPData.getRemember())
			started = mWifiAdmin.connectConfiguration(mWifiAPData.getSSID());
		else
		{
			started = mWifiAPData.getSecurity()
					&& mWifiAPData.getPassword() != null
					&& mWifiAdmin.Connect(mWifiAPData.getSSID(),
							mWifiAPData.getPassword(),
							mWifiAPData.getSecuritytype());
		}

		return started;
	}
	
	public boolean forgetAp(WifiAPData mWifiAPData)
	{
		return WiFiUtils.forget(context, mWifiAPData);
	}

	/**
	 * Returns the scan list only when the scan runnable succeeded; otherwise it returns null.
	 */
	public List<ScanResult> getWiFiScanList()
	{
		WiFiListRunnable mWiFiListRunnable = new WiFiListRunnable();
		if (new WatchDog(mWiFiListRunnable).start())
		{
			return mWiFiListRunnable.wifiReceiverList;
		}
		return null;
	}
	
    /**
     * When isAirdiskSW is true, results are narrowed to BSSIDs with the device prefix, and null is
     * returned if none match.
     */
    public List<ScanResult> getWiFiScanListDevice(boolean isAirdiskSW)
	{
		WiFiListRunnable mWiFiListRunnable = new WiFiListRunnable();
		if (new WatchDog(mWiFiListRunnable).start())
		{
			if(mWiFiListRunnable.wifiReceiverList != null)
				return getWifiSwitchResult(mWiFiListRunnable.wifiReceiverList,isAirdiskSW);
			else
				return mWiFiListRunnable.wifiReceiverList;
		}
		return null;
	}

	/**
	 * Same flow as the static openWiFi but uses this instance's WifiAdmin.
	 */
	public boolean openWiFi()
	{
		if (NetWorkUtils.isWiFiOpen(context))
			return true;

		WatchDog.Runnable open = new WatchDog.Runnable()
		{
			@Override
			public boolean run()
			{
				mWifiAdmin.openWifi();

				while (this.isRun() && !NetWorkUtils.isWiFiOpen(context))
				{
					try
					{
						Thread.sleep(100);
					} catch (InterruptedException e)
					{
						e.printStackTrace();
						return false;
					}
				}
				return true;
			}
		};

		return new WatchDog(open).start();
	}
	
	/**
	 * Only authentication errors are acted on; the flag is set here and never cleared here, and
	 * the scan-results branch does nothing.
	 */
	class WifiReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

            if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
                
            } else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
                
                // The -1 default means a broadcast without the extra never counts as an
                // authentication error.
                int err = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1);

                if (err == WifiManager.ERROR_AUTHENTICATING) {
                	isAuthenticatingError = true;
                }
            }
		}

	}
}
