/*
 * Phase sent with each progress callback: running, failed or finished.
 */
package com.telsaza.api;

public enum UpgradeState {
	INPROGRESS,
	FAIL,
	SUCCESS
}
