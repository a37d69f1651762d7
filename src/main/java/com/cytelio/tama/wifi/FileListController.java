/*
 * View contract for connection, busy and scanning state, messages and lost connections.
 */
package com.cytelio.tama.wifi;

public interface FileListController extends BaseView
{
    void setConnected(boolean value);
    void showMessage(String message);

    void setBusy(boolean value);
    void setScanning(boolean value);

    void onConnectionLost();
}
