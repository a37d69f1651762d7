/*
 * Reads Wi-Fi, relay and storage details from the connected disk device and returns them as FW_*
 * model objects, and can ask it to unmount its first disk. getInstance stores the context and
 * reads SharedPrefsModel.isHighVersion() into a static flag. Each getter then either reads DMSdk
 * model objects and copies their fields into FW_* objects, or asks DMSDKManager.getSetCommu at
 * AppConfig.serverHost, port 8080, for the FW_* result directly. Failures are logged and returned
 * as null, 0 or false instead of being thrown.
 */
package com.cytelio.com.disklibrary;

import android.content.Context;
import android.util.Log;

import com.cytelio.com.disklibrary.mode.AppConfig;
import com.cytelio.com.disklibrary.mode.SharedPrefsModel;
import com.cytelio.com.disklibrary.util.CacheUtils;
import com.cytelio.com.disklibrary.util.Logger;
import com.dm.dmsdk.DMSDKManager;
import com.dm.dmsdk.model.FW_AP;
import com.dm.dmsdk.model.FW_RemoteAP_Return;
import com.dm.dmsdk.model.FW_SSID_Return;
import com.dm.dmsdk.model.FW_Storage;
import com.dm.dmsdk.model.FW_Umount_Disk_Para;
import com.zenribex.dmsdk.DMSdk;
import com.zenribex.dmsdk.model.DMAP;
import com.zenribex.dmsdk.model.DMRemoteAP;
import com.zenribex.dmsdk.model.DMStorage;
import com.zenribex.dmsdk.model.DMStorageInfo;
import com.zenribex.dmsdk.model.DMSupportFunction;
import com.zenribex.dmsdk.model.DMWifiSetting;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * -----------------------------------------------------------------
 * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
 * -----------------------------------------------------------------
 * FileName      Disk Library
 * Package       com.cytelio.com.disklibrary
 * Description   获取磁盘设置项信息
 */

public class DeviceInfoManager {

    /**
     * Static and replaced on every getInstance call, so it always holds the context passed most
     * recently.
     */
    private static Context appContext = null;
    /**
     * True selects the DMSdk branch, false the port-8080 branch; every getter except unmountDisk
     * reads it, and it changes only when getInstance runs again.
     */
    private static boolean useLocalDevice;
    private static String TAG = "SettingCommuManager";

    private DeviceInfoManager() {}

    /**
     * The JVM initializes this nested class on the first read of Holder.INSTANCE, so the single
     * instance is created lazily.
     */
    private static class Holder {
        private static final DeviceInfoManager INSTANCE = new DeviceInfoManager();
    }

    /**
     * The static fields are refreshed before the shared instance is returned, so a changed
     * preference takes effect on the next getInstance call.
     */
    public static final DeviceInfoManager getInstance(Context ctx) {
        appContext = ctx;
        useLocalDevice = SharedPrefsModel.getInstance(appContext).isHighVersion();
        return Holder.INSTANCE;
    }

    /**
     * 获取无线信息
     */
    public FW_SSID_Return getWifiInfo() {
        FW_SSID_Return ret = null;
        try
        {
            if (useLocalDevice) {
                // 方式一：通过DMSDK获取
                ret = new FW_SSID_Return();
                DMWifiSetting mDeviceWifiSettingInfo = DMSdk.getInstance().getDeviceWifiSettingInfo();
                ret.name = mDeviceWifiSettingInfo.getSsid();
                ret.encrypt = mDeviceWifiSettingInfo.getEncrypt();
                // Numeric values from DMWifiSetting are stored as text, for example channel 6
                // becomes "6".
                ret.channel = String.valueOf(mDeviceWifiSettingInfo.getChannel());
                ret.password = mDeviceWifiSettingInfo.getWifiPassword();
                ret.encrypt_len = String.valueOf(mDeviceWifiSettingInfo.getEncryptLen());
                ret.format = mDeviceWifiSettingInfo.getFormat();
                ret.mac = mDeviceWifiSettingInfo.getMac();
                // The disabled state has no field of its own here, so it is kept as text in
                // reserved.
                ret.reserved = String.valueOf(mDeviceWifiSettingInfo.getDisabled());
            } else {
                // 方式二：直接访问cgi方式获取
                ret = DMSDKManager.getSetCommu(AppConfig.serverHost, 8080).getSSIDInfo();
            }
        } catch (IOException ioException) {
            Log.e(TAG, ioException.toString());
            // Only IOException is caught here; callers get null and must check for it.
            return null;
        }
        return ret;
    }

    /**
     * 获取中继信息
     */
    public FW_RemoteAP_Return getRemoteApInfo() {
        FW_RemoteAP_Return ret = null;
        try
        {
            if (useLocalDevice) {
                // 方式一：通过DMSDK获取
                ret = new FW_RemoteAP_Return();
                DMRemoteAP mDeviceRemoteAPInfo = DMSdk.getInstance().getDeviceRemoteAPInfo();
                ret.channel = String.valueOf(mDeviceRemoteAPInfo.getChannel());
                ret.encrypt = mDeviceRemoteAPInfo.getEncrypt();
                ret.ssid = mDeviceRemoteAPInfo.getSsid();
                ret.password = mDeviceRemoteAPInfo.getPassword();
                // The mapping is inverted: a connected relay gives status "0" and a disconnected
                // one gives "1".
                ret.status = mDeviceRemoteAPInfo.getIsConnect() ? "0" : "1";

            } else {
                // 方式二：直接访问cgi方式获取
                ret = DMSDKManager.getSetCommu(AppConfig.serverHost, 8080).getRemoteAPInfo();
            }
        } catch (IOException ioException) {
            Log.e(TAG, ioException.toString());
            return null;
        }
        return ret;
    }

    /**
     * 获取工作模式下wifi列表
     */
    public List<FW_AP> getApList() {
        List<FW_AP> fwAPList = null;
        try {
            if (useLocalDevice) {
                // 方式一：通过DMSDK获取
                List<DMAP> dmapList = DMSdk.getInstance().getRemoteAPList();
                // On the DMSdk branch the result is an empty list, not null, when relay is
                // unsupported or no AP list came back.
                fwAPList = new ArrayList<>();
                // getRemoteAPList has already been called, but its entries are copied only when
                // the support flags include remote AP.
                if (DMSupportFunction.isSupportRemoteAP(DMSdk.getInstance().getSupportFunction())) { // 有中继功能
                    if(null != dmapList) {
                        for (int i = 0; i < dmapList.size(); i++) {
                            FW_AP fwAP = new FW_AP();
                            DMAP dmAP = dmapList.get(i);
                            fwAP.name = dmAP.getSsid();
                            fwAP.channel = String.valueOf(dmAP.getChannel());
                            fwAP.encrypt = dmAP.getEncryptInfo();
                            fwAP.tkip_aes = dmAP.getTkipAes();
                            fwAP.rssi = String.valueOf(dmAP.getWifiSignal());
                            fwAP.mac= dmAP.getMac();
                            fwAPList.add(fwAP);
                        }
                    }
                }
            } else {
                // 方式二：直接访问cgi方式获取
                fwAPList = DMSDKManager.getSetCommu(AppConfig.serverHost, 8080).getAPListInfo();
            }
        } catch (IOException ioException) {
            // An IOException is logged through Logger and reported as null.
            Logger.getFirstInstance().logException(ioException);
            return null;
        }
        return fwAPList;
    }

    /**
     * 获取SD卡信息
     */
    public List<FW_Storage> getStorageList() {
        List<FW_Storage> fwStorageList = null;
        try {
            if (useLocalDevice) {
                // 方式一：通过DMSDK获取
                fwStorageList = new ArrayList<>();
                DMStorageInfo dm = DMSdk.getInstance().getStorageInfo();
                // A null info object, a null storage list or an empty storage list leaves
                // fwStorageList empty.
                if (null != dm && null != dm.getStorages() && dm.getStorages().size() != 0) {
                    for (int i = 0; i < dm.getStorages().size(); i++) {
                        FW_Storage fwStorage = new FW_Storage();
                        DMStorage dmStorage = dm.getStorages().get(i);
                        fwStorage.free = CacheUtils.formatSize(dmStorage.getFreeSize());
                        fwStorage.total = CacheUtils.formatSize(dmStorage.getTotalSize());
                        // Used space is total minus free: for example total 1000 and free 400 give
                        // used 600, formatted by CacheUtils.formatSize here and kept raw in
                        // used_byte below.
                        fwStorage.used = CacheUtils.formatSize(dmStorage.getTotalSize() - dmStorage.getFreeSize());

                        fwStorage.total_byte = dmStorage.getTotalSize();
                        fwStorage.free_byte = dmStorage.getFreeSize();
                        fwStorage.used_byte = dmStorage.getTotalSize() - dmStorage.getFreeSize();
                        // The disk type number is stored as text.
                        fwStorage.diskType = String.valueOf(dmStorage.getDiskType());

                        fwStorageList.add(fwStorage);
                    }
                }
            } else {
                // 方式二：直接访问cgi方式获取
                //此处获取到的是列表，可能会有多个盘，如末端可能会有挂载内存卡和U盘
                fwStorageList = DMSDKManager.getSetCommu(AppConfig.serverHost, 8080).getStorageInfo();
            }
        } catch (Exception ioException) {
            // Exception is caught, not just IOException, so any failure on either branch returns
            // null.
            Logger.getFirstInstance().logException(ioException);
            return null;
        }
        return fwStorageList;
    }

    /**
     * 获取磁盘剩余容量
     */
    public long getFreeSpace() {
        long freeBytes = 0;
        try {
            if (useLocalDevice) {
                // 方式一：通过DMSDK获取
                List<FW_Storage> fwStorageList = new ArrayList<>();
                DMStorageInfo dm = DMSdk.getInstance().getStorageInfo();
                if (null != dm && null != dm.getStorages() && dm.getStorages().size() != 0) {
                    for (int i = 0; i < dm.getStorages().size(); i++) {
                        FW_Storage fwStorage = new FW_Storage();
                        DMStorage dmStorage = dm.getStorages().get(i);
                        fwStorage.free = CacheUtils.formatSize(dmStorage.getFreeSize());
                        fwStorage.total = CacheUtils.formatSize(dmStorage.getTotalSize());
                        fwStorage.used = CacheUtils.formatSize(dmStorage.getTotalSize() - dmStorage.getFreeSize());

                        // 特有额外信息
                        fwStorage.total_byte = dmStorage.getTotalSize();
                        fwStorage.free_byte = dmStorage.getFreeSize();
                        fwStorage.used_byte = dmStorage.getTotalSize() - dmStorage.getFreeSize();
                        fwStorage.diskType = String.valueOf(dmStorage.getDiskType());

                        fwStorageList.add(fwStorage);
                    }
                }

                // With no storages the list is empty, get(0) throws IndexOutOfBoundsException, and
                // the catch below returns 0.
                freeBytes = fwStorageList.get(0).free_byte;
            } else {
                // 方式二：直接访问cgi方式获取
                List<FW_Storage> storages = DMSDKManager.getSetCommu(AppConfig.serverHost, 8080).getStorageInfo();
                // Only the first storage counts. An empty list throws and is caught, so the method
                // returns 0; a null list ends the same way.
                freeBytes = storages.get(0).free_byte;
            }
        } catch (Exception ioException) {
            Logger.getFirstInstance().logException(ioException);
            // Any failure returns 0, which looks the same as a full disk. Callers such as
            // DiskManager.moveFiles then report a batch with a positive total size as not fitting.
            return 0;
        }
        return freeBytes;
    }

    /**
     * 安全弹出磁盘
     * 参数 ： 当用户安全弹出存储卡时，串行号为必须的。
     */
    public boolean unmountDisk() {
        boolean ret = false;
        try {
            // Always queries over the port-8080 path, whatever useLocalDevice says.
            List<FW_Storage> storages = DMSDKManager.getSetCommu(AppConfig.serverHost, 8080).getStorageInfo();

            // The volume of the first storage entry serves as the serial that the unmount
            // parameter needs.
            String serial = storages.get(0).volume;

            FW_Umount_Disk_Para umountPara = new FW_Umount_Disk_Para(serial);
            // Success means only that setUmountDisk returned a non-null result.
            ret = DMSDKManager.getSetCommu(AppConfig.serverHost, 8080).setUmountDisk(umountPara) != null;
        }catch (Exception ioException) {
            Logger.getFirstInstance().logException(ioException);
            // Any exception, including an empty storage list, results in false.
            return false;
        }
        return ret;
    }
}
