/*
 * Receives the result of an SSID fetch: failure or loaded data.
 */
package com.cytelio.tama.wifi;

import com.dm.dmsdk.model.FW_SSID_Return;

public interface SsidCallback
{
    void onFailure();
    void onSsidLoaded(FW_SSID_Return ssid);
}
