/*
 * Watches the phone's Wi-Fi while a device is moved to another network, and calls the listener
 * once the device reports that it is linked to the wanted remote AP. The constructor builds the
 * worker through check(). start runs the worker, and stop interrupts it, which ends the loop and
 * aborts the web request. The worker is a state machine polled every 500 ms. It stays in
 * ToDisconnect until the phone leaves curSSID, in DisConnected while it finds and rejoins that
 * network, and in Connected while it polls the device's RemoteAP. The listener is called on the
 * worker thread.
 */
package com.dm.NetWork.airdevice.WebSetting;

import android.content.Context;
import android.util.Log;

import com.dm.NetWork.NetWorkUtils;
import com.dm.NetWork.WiFi.Service.Connect.WiFiConnectManage;
import com.dm.NetWork.WiFi.Utils.WiFiUtils;
import com.dm.NetWork.WiFi.VO.WifiAPData;
import com.dm.NetWork.airdevice.WebSetting.datastructures.RemoteAP;
import com.dm.NetWork.android.utils.MLog;
import com.dm.baselib.BaseValue;

import java.io.IOException;

// 检测网络是否连接上
public class CheckIntenetTask {

	private String curSSID;
	/**
	 * Only its ssid is used, compared against the ssid the device reports.
	 */
	private RemoteAP connectRemoteAp;// 此连接的目的ap
	private Thread checkConnectThread;
	private Context context;
	private CheckIntenetTaskListener checkIntenetTaskListener;

	public CheckIntenetTask(Context context, String curSSID,
			RemoteAP connectRemoteAp,
			CheckIntenetTaskListener checkIntenetTaskListener) {
		super();
		this.context = context;
		this.curSSID = curSSID;
		this.connectRemoteAp = connectRemoteAp;
		this.checkIntenetTaskListener = checkIntenetTaskListener;
		check();
	}

	public enum Detail {
		CONNECTED, ERROR_TIMEOUT, ERROR_PASSWORD
	}

	public interface CheckIntenetTaskListener {
		public void onResult(boolean isSuccess, Detail detail);
	}

	private enum CheckState {
		ToDisconnect, DisConnected, Connected
	};

	private boolean check() {
		checkConnectThread = new Thread() {
			private static final String TAG = "checkConnectThread";

			private boolean isRun;
			CheckState mCheckState;
			WebParameterManage mWebParameterManage = new WebParameterManage(
					BaseValue.Host);

			// On a match this waits 4 seconds, calls the listener with CONNECTED and clears isRun
			// so the loop ends. A non-match returns false and polling goes on.
			private boolean checkRemoteAP() throws IOException {
				boolean isp_status = isConnectedRemoteAP(connectRemoteAp);
				if (isp_status) {
					try {
						// An interrupt during this wait is swallowed, so the listener is still
						// called afterwards.
						Thread.sleep(4000);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
					if (checkIntenetTaskListener != null) {
						checkIntenetTaskListener.onResult(true,
								Detail.CONNECTED);
					}
					isRun = false;
					return true;
				}
				return false;
			}

			// Returns true only when the device's RemoteAP has status "0" and the same ssid as
			// connectRemoteAp. A failed fetch or a null RemoteAP throws IOException instead of
			// returning false, so callers can tell "not yet" apart from "no answer".
			private boolean isConnectedRemoteAP(RemoteAP connectRemoteAp)
					throws IOException {
				if (mWebParameterManage.getParameterFromWeb("RemoteAP")) {
					RemoteAP remoteAP = mWebParameterManage.getRemoteAP();
					if (remoteAP != null) {
						boolean isStatus = remoteAP.status.equals("0");
						boolean isSSID = remoteAP.ssid
								.equals(connectRemoteAp.ssid);
						return isStatus && isSSID;
					}
				}
				throw new IOException();
			}

			// Overrides Thread.interrupt, so stop() ends the loop and aborts the pending request as
			// well.
			public void interrupt() {
				try {
					// isRun is cleared first so that the loop ends at its next condition check,
					// even when the interrupt only wakes a sleep.
					isRun = false;
					super.interrupt();
					mWebParameterManage.abort();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			public void run() {
				mCheckState = CheckState.ToDisconnect;
				isRun = true;
				new WiFiConnectManage(context);
				while (isRun) {
					String ssid = NetWorkUtils.getGatewaySSID(context);
					
					Log.d(TAG, "mCheckState = " + mCheckState);
					Log.d(TAG, "ssid = " + ssid + "; curSSID = " + curSSID);
					// 执行接收wifi信号改变的结果, 执行断开
					if (mCheckState == CheckState.ToDisconnect
							&& !ssid.equals(curSSID)) {
						// Any gateway SSID other than curSSID moves the state to DisConnected.
						// Because the state is no longer ToDisconnect, the device check further
						// down is skipped on this pass.
						mCheckState = CheckState.DisConnected;
					} else if (mCheckState == CheckState.DisConnected) {
						// 执行连接成功
						WifiAPData mWifiAPData;
						// 重新设置了设备，我们只能刷新一次，这里根据ssid与state比对刷新
						mWifiAPData = WiFiUtils.findDevice(context, curSSID);// 找到上次连接的那个设备
						Log.d(TAG, "mWifiAPData = " + mWifiAPData);
						if (mWifiAPData != null) {
							WiFiUtils.WiFiConnectState mWiFiConnectState = WiFiUtils
									.getWiFiConnectStateBySSID(context, curSSID);
							Log.d(TAG, "mWiFiConnectState = "
									+ mWiFiConnectState);
							// 首先确保已扫描到的手机热点是已连接，否则执行连接
							if (mWiFiConnectState == WiFiUtils.WiFiConnectState.CONNECTED) {
								// Once the phone has rejoined, the worker waits 2 s for the link
								// and then checks the device. If there is no answer, it waits 2 s
								// more and tries once again. A negative answer still leaves the
								// state at Connected, so later passes keep polling.
								mCheckState = CheckState.Connected;
								try {
									Thread.sleep(2000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								try {
									checkRemoteAP();
								} catch (IOException e1) {
									e1.printStackTrace();
									try {
										Thread.sleep(2000);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									try {
										checkRemoteAP();
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
							} else if (WiFiUtils.connect(context, mWifiAPData)) {
								// Only the connect request is sent here; the next pass, 500 ms
								// later, checks again whether the phone has joined.
								Log.d(TAG,
										"请求连接发送成功 = " + mWifiAPData.getSSID());
							} else {
								Log.d(TAG, "请求连接发送失败 = " + mWifiAPData.getSSID());
							}
						}

					} else if (mCheckState == CheckState.Connected) {
						// Polls on every pass until checkRemoteAP matches; failed fetches are only
						// logged.
						try {
							checkRemoteAP();
						} catch (IOException e) {
							e.printStackTrace();

						}

					}
					// This uses the same status "0" and ssid test as isConnectedRemoteAP, but a
					// failed fetch here is not an error and the worker keeps waiting. A match
					// returns straight from run and leaves isRun true.
					if (mCheckState == CheckState.ToDisconnect) {
						// 会提前连接上
						if (mWebParameterManage.getParameterFromWeb("RemoteAP")) {
							RemoteAP remoteAP = mWebParameterManage
									.getRemoteAP();

							if (remoteAP != null) {
								MLog.d(this, remoteAP + "");
								boolean isStatus = remoteAP.status.equals("0");
								boolean isSSID = connectRemoteAp.ssid
										.equals(remoteAP.ssid);
								if (isStatus && isSSID) {
									try {
										Thread.sleep(4000);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									if (checkIntenetTaskListener != null) {
										checkIntenetTaskListener.onResult(
												true, Detail.CONNECTED);
									}
									return;
								}
							}
						}

					}

					try {
						// This sets the 500 ms polling rate. An interrupt here is swallowed, and
						// the loop then re-checks isRun.
						sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				isRun = false;
				super.run();
			}
		};
		return false;
	}

	public void start() {
		if (checkConnectThread != null) {
			checkConnectThread.start();
		}
	}

	public void stop() {
		if (checkConnectThread != null) {
			// This calls the overriding interrupt, which also aborts the pending request. Nulling
			// the field makes any later start or stop do nothing.
			checkConnectThread.interrupt();
			checkConnectThread = null;
		}
	}

}
