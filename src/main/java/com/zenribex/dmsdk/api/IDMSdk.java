/*
 * Joins the router, file and backup interfaces into one SDK entry point and adds version queries,
 * firmware check, download and upgrade, time sync, device connection and the private service
 * lifecycle. Firmware progress uses two callback types: the upgrade listener returns an int to its
 * caller, while the download listener returns nothing.
 */
package com.zenribex.dmsdk.api;

import android.content.Context;

import com.zenribex.dmsdk.model.DMDevice;
import com.zenribex.dmsdk.model.DMOTA;
import com.zenribex.dmsdk.model.DMUpgrade;

import java.util.List;

public interface IDMSdk extends IRouterManager,IFileManager,IBackupManager{
    public String getVersion();

    public int getVersionFlag();

    public String getFWVersion();

    public String getPrivateVersion();

    public int getSupportFunction();

    public DMOTA checkNewFw();

    public int downloadFw(FwDownloadListener listener);

    public int cancelDownloadFw();

    public int upgradeFW(DMUpgrade upgradeInfo);

    public int syncTime();


    /**
     * Its callback returns an int, unlike FwDownloadListener; the meaning of that value is not
     * defined in this interface.
     */
    public interface FwUpgradeListener{
        public int onProgressChange(long max,long progress);
    }
    public interface FwDownloadListener {
        public void onProgressChange(long max,long progress);
    }


    /**
     *
     * @return 当前手机连入的路由列表
     */
    public List<DMDevice> getDevices();

    /**
     * 判断设备是否连入
     * @param deviceId
     * @return
     */
    public boolean isDeviceConnected(String deviceId);

    /**
     * 连接设备
     * @param mac
     * @param ip
     * @return
     */
    public int connectDevice(String mac,String ip,String password);

    /**
     * 断开设备连接
     * @return
     */
    public int disConnectDevice();

    /**
     * 启动云服务
     * @param context
     */
    public int startPrivateService(Context context);

    /**
     * 停止云服务
     * @return
     */
    public int stopPrivateService();


}
