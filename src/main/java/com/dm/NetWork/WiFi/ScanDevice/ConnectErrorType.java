/*
 * Connection error types; only one constant is defined.
 */
package com.dm.NetWork.WiFi.ScanDevice;

public enum ConnectErrorType {
	ERROR_NOTOPENWIFI
}
