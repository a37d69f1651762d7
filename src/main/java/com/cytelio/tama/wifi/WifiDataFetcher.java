/*
 * Fetches firmware version, access point list, remote access point and SSID, each through its own
 * callback.
 */
package com.cytelio.tama.wifi;

import com.cytelio.com.disklibrary.mode.callback.FirmwareCallback;

public interface WifiDataFetcher
{
    void fetchVersion(FirmwareCallback callback);
    void fetchApList(ApListCallback callback);
    void fetchRemoteAp(RemoteApCallback callback);
    void fetchSsid(SsidCallback callback);
}
