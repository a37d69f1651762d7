/*
 * Receives the result of a remote access point fetch: failure or data.
 */
package com.cytelio.tama.wifi;

import com.dm.dmsdk.model.FW_RemoteAP_Return;

public interface RemoteApCallback
{
    void onFailure();
    void onRemoteApLoaded(FW_RemoteAP_Return remoteAp);
}
