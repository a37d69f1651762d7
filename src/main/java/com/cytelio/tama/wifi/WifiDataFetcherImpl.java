/*
 * Fetches Wi-Fi and firmware data from the device. Each method starts its own thread, so the
 * blocking call runs off the caller's thread. The callbacks therefore run on that worker thread,
 * and a receiver that touches Android views has to switch back to the main thread. The version
 * query goes through DMSDKManager to AppConfig.serverHost on port 8080. The other three calls go
 * through the DeviceInfoManager singleton and treat a null result as failure.
 */
package com.cytelio.tama.wifi;

import android.content.Context;

import com.cytelio.com.disklibrary.DeviceInfoManager;
import com.cytelio.com.disklibrary.mode.AppConfig;
import com.cytelio.com.disklibrary.mode.callback.FirmwareCallback;
import com.cytelio.com.disklibrary.util.Logger;
import com.dm.dmsdk.DMSDKManager;
import com.dm.dmsdk.model.FW_AP;
import com.dm.dmsdk.model.FW_RemoteAP_Return;
import com.dm.dmsdk.model.FW_SSID_Return;
import com.dm.dmsdk.model.FW_Version;

import java.io.IOException;
import java.util.List;

public class WifiDataFetcherImpl implements WifiDataFetcher
{
    private Context context;

    public WifiDataFetcherImpl(Context context)
    {
        this.context = context;
    }

    @Override
    public void fetchVersion(final FirmwareCallback callback)
    {
        // A new thread is started on every call, so repeated calls run concurrently.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    FW_Version versionInfo = DMSDKManager
                            .getSetCommu(AppConfig.serverHost, 8080)
                            .getVersionInfo();
                    // A null version and an IOException both end in onCompleted, so the caller
                    // cannot tell them apart. onFirmwareVersion fires only for a non-null result.
                    if (versionInfo != null)
                        callback.onFirmwareVersion(versionInfo);
                    else
                        callback.onCompleted();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                    callback.onCompleted();
                }
            }
        }).start();
    }

    @Override
    public void fetchApList(final ApListCallback callback)
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // Only null counts as failure. An empty list is still passed to onApList as a
                // success.
                List<FW_AP> list = DeviceInfoManager
                        .getInstance(context)
                        .getApList();
                if (list != null)
                {
                    // The callback runs before the log line, so an exception thrown by the
                    // callback skips the log.
                    callback.onApList(list);
                    Logger.getSecondInstance().logMessage("onSuccess");
                }
                else
                {
                    callback.onFailure();
                    Logger.getSecondInstance().logMessage("onFailed");
                }
            }
        }).start();
    }

    @Override
    public void fetchRemoteAp(final RemoteApCallback callback)
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                FW_RemoteAP_Return remoteAp = DeviceInfoManager
                        .getInstance(context)
                        .getRemoteApInfo();
                // Null means failure, as in fetchApList.
                if (remoteAp != null)
                {
                    callback.onRemoteApLoaded(remoteAp);
                    Logger.getSecondInstance().logMessage("onSuccess");
                }
                else
                {
                    callback.onFailure();
                    Logger.getSecondInstance().logMessage("onFailed");
                }
            }
        }).start();
    }

    @Override
    public void fetchSsid(final SsidCallback callback)
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                FW_SSID_Return ssid = DeviceInfoManager.getInstance(context)
                        .getWifiInfo();
                // The log records only success or failure, not the returned data.
                if (ssid != null)
                {
                    callback.onSsidLoaded(ssid);
                    Logger.getSecondInstance().logMessage("onSuccess");
                }
                else
                {
                    callback.onFailure();
                    Logger.getSecondInstance().logMessage("onFailed");
                }
            }
        }).start();
    }
}
