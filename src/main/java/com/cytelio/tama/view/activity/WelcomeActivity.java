/*
 * Splash screen that prepares the app before MainActivity. It stores two preference defaults,
 * registers a DeviceStateBroadcastReceiver for "action.updateUI", starts DeviceStateMonitorService
 * and makes sure the storage folders exist. A Handler message posted with a 3000 ms delay then
 * opens MainActivity and finishes this screen. onDestroy drops that pending message and
 * unregisters the receiver, so both must have been set up in onCreate first.
 */
package com.cytelio.tama.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.cytelio.com.disklibrary.DiskManager;
import com.cytelio.com.disklibrary.FileOperationManager;
import com.cytelio.com.disklibrary.mode.AppConfig;
import com.cytelio.com.disklibrary.mode.SharedPrefsModel;
import com.cytelio.com.disklibrary.util.DeviceInfo;
import com.cytelio.com.disklibrary.util.FileUtils;
import com.cytelio.com.disklibrary.util.Logger;
import com.cytelio.tama.R;
import com.cytelio.tama.presenter.receiver.DeviceStateBroadcastReceiver;
import com.cytelio.tama.presenter.service.DeviceStateMonitorService;

public class WelcomeActivity extends Activity {

    private DeviceStateBroadcastReceiver receiver;
    private Handler handler;

    /**
     * Phone mode (true) resolves the phone and removable roots. It then either creates T_Manager/
     * with all four subfolders or, if T_Manager/ exists, creates only the missing ones, and each
     * createFolder gets a null callback. WebDAV mode (false) checks the four subfolders under
     * AppConfig.webdavPath and never creates webdavPath itself. onCreate only passes true.
     */
    private void ensureStorageDirs(final boolean inTDisk){
        if (inTDisk) {
            // AppConfig.phoneRoot and AppConfig.removableRoot are set here, before any folder path is
            // built from them.
            AppConfig.phoneRoot = FileUtils.getStorageRoot(this, false);
            AppConfig.removableRoot = new DeviceInfo(this).getRemovableRoot();
            // phoneRoot is joined with no separator, so the paths are well formed only when it
            // ends in '/'. For example, "/sdcard/" gives "/sdcard/T_Manager/".
            if (!FileOperationManager.getInstance(this).exists(AppConfig.phoneRoot + "T_Manager/")) {
                DiskManager.getInstance(this).createFolder(AppConfig.phoneRoot + "T_Manager/", null);
                DiskManager.getInstance(this).createFolder(AppConfig.phoneRoot + "T_Manager/" + AppConfig.moviesDir, null);
                DiskManager.getInstance(this).createFolder(AppConfig.phoneRoot + "T_Manager/" + AppConfig.musicDir, null);
                DiskManager.getInstance(this).createFolder(AppConfig.phoneRoot + "T_Manager/" + AppConfig.photosDir, null);
                DiskManager.getInstance(this).createFolder(AppConfig.phoneRoot + "T_Manager/" + AppConfig.documentsDir, null);
            } else {
                if (!FileOperationManager.getInstance(this).exists(AppConfig.phoneRoot + "T_Manager/" + AppConfig.moviesDir))
                    DiskManager.getInstance(this).createFolder(AppConfig.phoneRoot + "T_Manager/" + AppConfig.moviesDir, null);
                if (!FileOperationManager.getInstance(this).exists(AppConfig.phoneRoot + "T_Manager/" + AppConfig.musicDir))
                    DiskManager.getInstance(this).createFolder(AppConfig.phoneRoot + "T_Manager/" + AppConfig.musicDir, null);
                if (!FileOperationManager.getInstance(this).exists(AppConfig.phoneRoot + "T_Manager/" + AppConfig.photosDir))
                    DiskManager.getInstance(this).createFolder(AppConfig.phoneRoot + "T_Manager/" + AppConfig.photosDir, null);
                if (!FileOperationManager.getInstance(this).exists(AppConfig.phoneRoot + "T_Manager/" + AppConfig.documentsDir))
                    DiskManager.getInstance(this).createFolder(AppConfig.phoneRoot + "T_Manager/" + AppConfig.documentsDir, null);
            }
        } else {
            if (!FileOperationManager.getInstance(this).exists(AppConfig.webdavPath + AppConfig.moviesDir)) //in Webdav Mode
                DiskManager.getInstance(this).createFolder(AppConfig.webdavPath + AppConfig.moviesDir, null);
            if (!FileOperationManager.getInstance(this).exists(AppConfig.webdavPath + AppConfig.musicDir))
                DiskManager.getInstance(this).createFolder(AppConfig.webdavPath + AppConfig.musicDir, null);
            if (!FileOperationManager.getInstance(this).exists(AppConfig.webdavPath + AppConfig.photosDir))
                DiskManager.getInstance(this).createFolder(AppConfig.webdavPath + AppConfig.photosDir, null);
            if (!FileOperationManager.getInstance(this).exists(AppConfig.webdavPath + AppConfig.documentsDir))
                DiskManager.getInstance(this).createFolder(AppConfig.webdavPath + AppConfig.documentsDir, null);
        }
    }

    public void startMonitorService() {
        Intent intent = new Intent(this, DeviceStateMonitorService.class);
        startService(intent);
    }

    /**
     * Reuses one receiver. If one already exists it was registered by an earlier call, so it is
     * unregistered first and never registered twice. onDestroy unregisters it.
     */
    public void registerUpdateReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.updateUI");

        if (receiver == null) {
            receiver = new DeviceStateBroadcastReceiver();
        } else {
            unregisterReceiver(receiver);
        }

        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The translucent bar flags were added in KitKat (API 19), so older versions skip them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            this.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        setContentView(R.layout.activity_welcome);

        //set as Internal Mode at the begin
        SharedPrefsModel.getInstance(this).setLocalFile(true);

        //For System Ver Check.
        SharedPrefsModel.getInstance(this).setHighVersion(false);

        // The receiver and service start before the folders are checked, and the delayed message
        // is posted last, so the 3 s wait begins after ensureStorageDirs returns.
        registerUpdateReceiver();
        startMonitorService();

        ensureStorageDirs(true);

        // After 3000 ms (3 s) it opens MainActivity with fade animations and finishes, so Back
        // does not return here. Back before then ends this screen, and onDestroy removes the message.
        handler = new Handler() {
            @Override
            public void handleMessage (Message msg) {
                super.handleMessage(msg);
                Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
                finish();
            }

        };
        handler.sendEmptyMessageDelayed(0, 3000);

    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        // receiver was set by registerUpdateReceiver in onCreate, so it is non-null here and this
        // matches that one registration.
        unregisterReceiver(receiver);
        super.onDestroy();
        Logger.getSecondInstance().logMessage("onDestroy");
    }

}
