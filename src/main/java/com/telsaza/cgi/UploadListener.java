/*
 * Receives upload progress: state, a step on the 33–66 scale, and a reason.
 */
package com.telsaza.cgi;

import com.telsaza.api.ErrorCode;
import com.telsaza.api.UpgradeState;

public interface UploadListener {
	public void onProgress(UpgradeState state, int number, ErrorCode reason);
}
