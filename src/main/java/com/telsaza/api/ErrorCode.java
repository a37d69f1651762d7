/*
 * Reasons attached to a FAIL state in upgrade progress callbacks.
 */
package com.telsaza.api;

public enum ErrorCode {

	DEVICE_DISCONNECT,NETWORK_DISCONNECT,LOW_POWER,ILLEGAL_FW;
}
