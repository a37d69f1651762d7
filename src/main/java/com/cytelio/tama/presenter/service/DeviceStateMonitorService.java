/*
 * Polls the disk device every five seconds on a background thread and turns what it finds into
 * shared AppConfig state and UI broadcasts. onStartCommand launches the loop, which first starts
 * an auto-discovery scan and then repeatedly reads the storage list. A null list, an empty list
 * and a non-empty list each drive the diskConnected, notified and atRoot fields, which limit how
 * often the same broadcast repeats. The two notify helpers post to the main looper, then broadcast
 * action.updateUI with DISK_STATUS set to 0, 1 or 2. onDestroy stops the loop and the scan and
 * resets the flags.
 */
package com.cytelio.tama.presenter.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.cytelio.com.disklibrary.DeviceInfoManager;
import com.cytelio.com.disklibrary.FileOperationManager;
import com.cytelio.com.disklibrary.LocalFileManager;
import com.cytelio.com.disklibrary.mode.AppConfig;
import com.cytelio.com.disklibrary.mode.FileDao;
import com.cytelio.com.disklibrary.mode.SharedPrefsModel;
import com.cytelio.com.disklibrary.util.Logger;
import com.dm.dmsdk.model.FW_Resource;
import com.dm.dmsdk.model.FW_Storage;
import com.dmautodiscovery.api.DMAutoDiscoveryImpl;
import com.dmautodiscovery.api.IDMAutoDiscovery;
import com.valdavio.raop.DeviceInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeviceStateMonitorService extends Service {
    /**
     * Last non-null storage list, read by notifyUserDeviceInfoUpdateUI; a later null list does not
     * clear it, so it keeps its old value after a disconnect.
     */
    public static List<FW_Storage> fwStorages;
    /**
     * Written on the main thread in onCreate and onDestroy and read by the polling thread, hence
     * volatile, so the loop sees the stop.
     */
    private volatile boolean running = true;
    /**
     * Set on the first onStartCommand and never cleared, so startMonitoring runs at most once per
     * service instance.
     */
    private boolean monitoring = false;
    /**
     * Set to 0 after a null storage list and to 1 after an empty one by the polling thread, and to
     * 2 once a storage root is chosen; sent as the DISK_STATUS extra.
     */
    private static int diskStatus = 0;//disk连接状态
    /**
     * Starts true so the first null list counts as a disconnect and broadcasts once; it turns
     * false then, and true again on any non-null list.
     */
    private boolean diskConnected = true;//disk连接状态
    /**
     * True makes the next non-empty pass list AppConfig.webdavPath and pick a new root; every null
     * or empty list sets it back to true.
     */
    private boolean atRoot = true;//是否在根目录状态
    /**
     * Lets the empty-list broadcast fire once, until a non-empty list clears it.
     */
    private boolean notified = false;//是否已通知过用户状态
    /**
     * One intent shared by both notify helpers; each putExtra overwrites DISK_STATUS before its
     * broadcast.
     */
    private Intent statusIntent;
    private DMAutoDiscoveryImpl autoDiscovery;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
        statusIntent = new Intent();
        statusIntent.setAction("action.updateUI");
        autoDiscovery = new DMAutoDiscoveryImpl(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        running = false;
        // A pass already under way finishes, and the thread stops at its next check of running.
        autoDiscovery.stopScan();
        // The flags return to their starting values; diskStatus and fwStorages are static and keep
        // theirs.
        diskConnected = true;
        atRoot = true;
        notified = false;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The first start command launches the polling thread; later ones find it running.
        if (!monitoring) {
            monitoring = true;
            startMonitoring();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public void startMonitoring() {
        SharedPrefsModel.getInstance(this).setHighVersion(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                //先检查IP
                List<DeviceInfo> deviceInfoList = new ArrayList<>();
                // One scanner for the service's life, made in onCreate and stopped in onDestroy.
                // Its listener rewrites the global host from the devices it reports.
                autoDiscovery.setDMAutoDiscoveryListener(new IDMAutoDiscovery.DMAutoDiscoveryListener() {
                    @Override
                    public void onDevicesChanaged(List<DeviceInfo> deviceList) {
                        Log.d("deviceInfoList", "deviceInfoList = " + deviceList);
                        // An empty report leaves the list and AppConfig untouched, so the last
                        // found host stays in use.
                        if (deviceList.size() > 0) {
                            if (deviceInfoList != null) {
                                deviceInfoList.clear();
                            }
                            for (DeviceInfo device : deviceList) {
                                // Loopback entries are skipped; when several other devices are
                                // reported, the last one wins, because each overwrites the same
                                // globals.
                                if(!device.ipAddr.equals("127.0.0.1")){
                                    AppConfig.deviceBaseUrl = "http://" + device.ipAddr + ":8080";
                                    AppConfig.serverHost = device.ipAddr;
                                    Logger.getFirstInstance().logMessage("========Constants.IP_SET:" + AppConfig.deviceBaseUrl);
                                    deviceInfoList.add(device);
                                }
                            }
                        }
                    }
                });
                autoDiscovery.startScan();
                // The outer catch keeps the loop going if a pass or the sleep throws.
                while (running) {
                    try {
                        try {
                            // A null list is taken as a lost connection, an empty one as a disk
                            // with no usable storage, and anything else as ready.
                            List<FW_Storage> storageList = DeviceInfoManager.getInstance(DeviceStateMonitorService.this).getStorageList();
                            Logger.getFirstInstance().logMessage("=======fwPower:" + storageList);
                            if (storageList == null) {//空则断开了连接
                                atRoot = true;
                                if (diskConnected) {//判断是否已经通知
                                    diskConnected = false;
                                    AppConfig.webdavPath = "/webdav/";//清空路径
                                    diskStatus = 0;
                                    Logger.getFirstInstance().logMessage("disk断开连接,请检查wifi连接");
                                    diskAutomaticDisconnection();
                                }
                            } else {
                                diskConnected = true;
                                //连接盘，储存信息
                                fwStorages = DeviceInfoManager.getInstance(DeviceStateMonitorService.this).getStorageList();
                                if (fwStorages.size() == 0) {
                                    atRoot = true;
                                    if (!notified) {//未通知过用户
                                        diskStatus = 1;
                                        notified = true;
                                        AppConfig.webdavPath = "/webdav/";//清空路径
                                        Logger.getFirstInstance().logMessage("disk设备已连接电脑,无法使用,fwStorages.size():"+fwStorages.size());
                                        diskAutomaticDisconnection();
                                    }
                                } else {
                                    notified = false;
                                    if (atRoot) {
                                        // The listing of webdavPath loses its first entry, then is
                                        // reversed, so the root becomes the last entry of the
                                        // original listing. Example: [A, B, C] becomes [B, C],
                                        // then [C, B], and webdavPath becomes C's path. With one
                                        // entry or fewer, remove or get throws, the inner catch
                                        // logs it, and atRoot stays true for a retry on the next
                                        // pass.
                                        List<FW_Resource> infoList = FileOperationManager.getInstance(DeviceStateMonitorService.this).listFiles(AppConfig.webdavPath);
                                        infoList.remove(0);
                                        Collections.reverse(infoList);
                                        AppConfig.webdavPath = infoList.get(0).getPath();
                                        // Only a path other than /webdav/ ends the search;
                                        // otherwise atRoot stays true, and this block with its
                                        // broadcast runs again on the next pass.
                                        if (!AppConfig.webdavPath.equals("/webdav/")) {
                                            atRoot = false;
                                        }
                                        // The folders are made under the new root before the UI is
                                        // told to refresh.
                                        ensureDirectories(DeviceStateMonitorService.this);
                                        notifyUserDeviceInfoUpdateUI();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Logger.getFirstInstance().logException(e);
                        }
                        // The sleep lies outside the inner try, so a failed pass still waits five
                        // seconds before the next one.
                        Thread.sleep(5 * 1000);//循环检测
                    } catch (Exception e) {
                        Logger.getFirstInstance().logException(e);
                    }
                }
            }
        }).start();
    }

    //disk不可用时清理记录并通知ui刷新
    private void diskAutomaticDisconnection() {
        // Posted to the main looper, so the database work and broadcast leave the polling thread;
        // diskStatus is read when the runnable runs, not when it is posted.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                FileDao fileDao = new FileDao(DeviceStateMonitorService.this);
                fileDao.deleteTable("recentRecord");
                fileDao.deleteByDiskId("1");
                //通知ui刷新
                statusIntent.putExtra("DISK_STATUS", diskStatus);
                sendBroadcast(statusIntent);
            }
        });
    }

    //disk信息与ui更新通知
    private void notifyUserDeviceInfoUpdateUI() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                SharedPrefsModel.getInstance(DeviceStateMonitorService.this).setHighVersion(false);
                // Unlike 0 and 1, which the polling thread sets before posting, 2 is set on the
                // main thread inside the posted runnable.
                diskStatus = 2;
                //通知ui刷新
                statusIntent.putExtra("DISK_STATUS", diskStatus);
                sendBroadcast(statusIntent);
                Logger.getFirstInstance().logMessage("disk设备存储信息Storages:" + fwStorages.toString());
            }
        });
    }

    /**
     * Checks each of the four media folders under the current webdavPath and makes only the
     * missing ones, so repeated calls leave existing folders alone.
     */
    private void ensureDirectories(Context context) {
        if (!LocalFileManager.getInstance(context).exists(AppConfig.webdavPath + AppConfig.moviesDir)) {
            LocalFileManager.getInstance(context).makeDirectory(AppConfig.webdavPath + AppConfig.moviesDir);
        }
        if (!LocalFileManager.getInstance(context).exists(AppConfig.webdavPath + AppConfig.musicDir)) {
            LocalFileManager.getInstance(context).makeDirectory(AppConfig.webdavPath + AppConfig.musicDir);
        }
        if (!LocalFileManager.getInstance(context).exists(AppConfig.webdavPath + AppConfig.photosDir)) {
            LocalFileManager.getInstance(context).makeDirectory(AppConfig.webdavPath + AppConfig.photosDir);
        }
        if (!LocalFileManager.getInstance(context).exists(AppConfig.webdavPath + AppConfig.documentsDir)) {
            LocalFileManager.getInstance(context).makeDirectory(AppConfig.webdavPath + AppConfig.documentsDir);
        }
    }
}
