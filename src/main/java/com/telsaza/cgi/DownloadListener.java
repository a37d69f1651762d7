/*
 * Receives download progress: state, a step on the 0–33 scale, and a reason.
 */
package com.telsaza.cgi;

import com.telsaza.api.ErrorCode;
import com.telsaza.api.UpgradeState;

public interface DownloadListener {
	public void onProgress(UpgradeState upgradeState, int number, ErrorCode reason);
}
