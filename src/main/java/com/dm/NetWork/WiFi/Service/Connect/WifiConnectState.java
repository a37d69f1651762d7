/*
 * Wi-Fi connection states; only one constant is defined.
 */
package com.dm.NetWork.WiFi.Service.Connect;

public enum WifiConnectState {
	ERROR_AUTHENTICATING
}
