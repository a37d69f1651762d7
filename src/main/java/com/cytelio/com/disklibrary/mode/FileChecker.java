package com.cytelio.com.disklibrary.mode;

import android.content.Context;

import com.cytelio.com.disklibrary.LocalFileManager;
import com.cytelio.com.disklibrary.util.Logger;

import java.io.File;
import java.util.List;

/**
 * Holder-class singleton: the JVM creates INSTANCE once, on first getInstance.
 */
public class FileChecker {

    static Context appContext;

    private FileChecker() {

    }

    public static final FileChecker getInstance(Context context) {
        // Each call replaces the shared context, so later checks use whatever context was passed
        // last.
        appContext = context;
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final FileChecker INSTANCE = new FileChecker();
    }

    public interface ListCallback {
        void onListFiltered(List<FileListBean> list);
    }

    public interface ExistsCallback {
        void onExists();

        void onMissing();
    }

    /**
     * Checks on a new thread, so callbacks run off the caller's thread. Disk 1 goes through
     * LocalFileManager, other disks through java.io.File.
     */
    public void checkExists(final FileListBean file, final ExistsCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String path = file.getFilePath();
                if (file.getDiskId() == 1) {
                    boolean exists = LocalFileManager.getInstance(appContext).exists(path);
                    Logger.getSecondInstance().logMessage("isExists:" + exists);
                    if (exists) {
                        callback.onExists();
                    } else {
                        callback.onMissing();
                    }
                } else {
                    boolean exists = new File(path).exists();
                    Logger.getSecondInstance().logMessage("isExists:" + exists);
                    if (exists) {
                        callback.onExists();
                    } else {
                        callback.onMissing();
                    }
                }
            }
        }).start();
    }
}
