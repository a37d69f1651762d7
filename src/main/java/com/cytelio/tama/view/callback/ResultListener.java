package com.cytelio.tama.view.callback;

import com.dm.dmsdk.model.FW_RemoteAP_Return;
import com.dm.dmsdk.model.FW_SSID_Return;
import com.dm.dmsdk.model.FW_Version;

import java.util.List;

/**
 * T only types onListResult. The other results have fixed firmware types.
 */
public interface ResultListener<T> {
    void onVersionResult(FW_Version version);
    void onSsidResult(FW_SSID_Return ssid);
    void onRemoteApResult(FW_RemoteAP_Return remoteAP);
    void onListResult(List<T> list);
}
