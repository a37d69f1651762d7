package com.dmautodiscovery.api;

import com.valdavio.raop.DeviceInfo;

import java.util.List;

/**
 * Finds the storage devices on the local network and reports each change of the list.
 */
public interface IDMAutoDiscovery {
    void setDMAutoDiscoveryListener(DMAutoDiscoveryListener listener);

    /**
     * Starts discovery; the listener is called on the discovery thread.
     */
    void startScan();

    void stopScan();

    interface DMAutoDiscoveryListener {
        /**
         * @param devices the local placeholder (127.0.0.1) first, then each device found
         */
        void onDevicesChanaged(List<DeviceInfo> devices);
    }
}
