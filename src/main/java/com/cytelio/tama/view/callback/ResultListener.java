package com.cytelio.tama.view.callback;

import com.dm.dmsdk.model.FW_RemoteAP_Return;
import com.dm.dmsdk.model.FW_SSID_Return;
import com.dm.dmsdk.model.FW_Version;

import java.util.List;

/**
 * T only types onApListLoaded. The other results have fixed firmware types.
 */
public interface ResultListener<T> {
    void onVersionReturn(FW_Version version);
    void onSsidReturn(FW_SSID_Return ssid);
    void onRemoteApReturn(FW_RemoteAP_Return remoteAP);
    void onApListLoaded(List<T> list);
}
