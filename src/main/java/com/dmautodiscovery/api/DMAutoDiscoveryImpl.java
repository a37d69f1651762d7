/*
 * Discovery built on DeviceScan. startScan creates a scanner and registers an update callback. The
 * callback ignores the list it is given and passes the scanner's DeviceSelect device list to the
 * listener. stopScan destroys the scanner kept in deviceScan.
 */
package com.dmautodiscovery.api;

import android.content.Context;

import com.valdavio.raop.DeviceInfo;
import com.valdavio.raop.DeviceScan;

import java.util.ArrayList;

/**
 * Discovery over DeviceScan: each update hands on DeviceSelect's device list.
 */
public class DMAutoDiscoveryImpl implements IDMAutoDiscovery {
    private final Context context;
    private DMAutoDiscoveryListener listener;
    private DeviceScan deviceScan;

    public DMAutoDiscoveryImpl(Context context) {
        this.context = context;
    }

    @Override
    public void setDMAutoDiscoveryListener(DMAutoDiscoveryListener listener) {
        this.listener = listener;
    }

    @Override
    public void startScan() {
        // Each call builds a new scanner; deviceScan keeps the newest one, and stopScan acts on
        // that one.
        final DeviceScan scan = new DeviceScan(context);
        scan.setOnDeviceUpdateListener(new DeviceScan.OnDeviceUpdateListener() {
            @Override
            public boolean onDeviceUpdate(ArrayList<DeviceInfo> devices) {
                // The listener field is read at each update, so a listener set after startScan
                // still receives updates; with none set, updates are dropped.
                if (listener != null) {
                    listener.onDevicesChanaged(scan.getDeviceSelect().getDeviceList());
                }
                return true;
            }
        });
        deviceScan = scan;
    }

    @Override
    public void stopScan() {
        // Without an earlier startScan there is nothing to destroy.
        if (deviceScan != null) {
            deviceScan.destroy();
        }
    }
}
