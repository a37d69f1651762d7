/*
 * A started service that, on every start command, walks the OTG storage root on a new thread and
 * saves a FileListBean for each visible entry through FileDao. Entries named android or tencent in
 * any case, MIUI, or beginning with a dot are neither saved nor descended into. Each directory
 * saves all of its own entries before recursing into its subdirectories, depth-first. onBind
 * returns null, so the service cannot be bound. Every start spawns another thread, so repeated
 * starts scan at the same time.
 */
package com.cytelio.com.disklibrary.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.cytelio.com.disklibrary.util.FileListBeanFactory;
import com.cytelio.com.disklibrary.util.OtgPathProvider;
import com.cytelio.com.disklibrary.mode.FileListBean;
import com.cytelio.com.disklibrary.mode.FileDao;
import com.cytelio.com.disklibrary.mode.DaoProvider;

import java.io.File;

public class ScanOTGFileService extends Service {
    private DaoProvider fileListDao;
    private FileDao diskDao;
    private int scanCount = 0;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A FileDao is stored in a DaoProvider field, so FileDao implements DaoProvider; both
        // fields are rebuilt on every start.
        fileListDao = new FileDao(this);
        diskDao = new FileDao(this);
        startScan();
        return super.onStartCommand(intent, flags, startId);
    }

    private void startScan() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A null path means no OTG storage was found, and the scan ends without saving
                // anything.
                String otgPath = OtgPathProvider.getInstance(ScanOTGFileService.this).getOtgPath();
                if (otgPath != null) {
                    File rootDir = new File(otgPath);
                    if (rootDir.exists()) {
                        scanDirectory(rootDir);
                    }
                }
            }
        }).start();
    }

    private void scanDirectory(File parent) {
        File[] files = parent.listFiles();
        // unreadable directories yield no listing
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            // The filter applies to files and directories alike; names from listFiles are never
            // empty, so reading the first byte is in range.
            if (!name.toLowerCase().equals("android") && !name.toLowerCase().equals("tencent") && !name.equals("MIUI") && name.getBytes()[0] != '.') {
                FileListBeanFactory factory = new FileListBeanFactory(file);
                FileListBean bean = factory.getFileBean();
                // A DAO is taken from the provider for each saved entry.
                FileDao dao = fileListDao.getDao(ScanOTGFileService.this);
                dao.saveFile(bean);
            }
        }
        for (File file : files) {
            String name = file.getName();
            // The whole condition reduces to isDirectory plus the same name filter as the save
            // loop.
            if ((file.isHidden() || file.isDirectory()) && file.isDirectory() && !name.toLowerCase().equals("android") && !name.toLowerCase().equals("tencent") && !name.equals("MIUI") && name.getBytes()[0] != '.') {
                scanDirectory(file);
            }
        }
    }
}
