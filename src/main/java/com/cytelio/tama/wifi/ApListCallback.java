/*
 * Receives the result of an access point list fetch: failure or list.
 */
package com.cytelio.tama.wifi;

import com.dm.dmsdk.model.FW_AP;

import java.util.List;

public interface ApListCallback
{
    void onFailure();
    void onApList(List<FW_AP> list);
}
