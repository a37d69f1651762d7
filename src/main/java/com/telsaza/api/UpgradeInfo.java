/*
 * Outcome categories delivered to upgrade-info listeners with their extra data.
 */
package com.telsaza.api;

public enum UpgradeInfo {
	UNSUPPORT,
	SUPPORT,
	LATESTVERSION,
	FAIL,
	DISCONNECTED
}
