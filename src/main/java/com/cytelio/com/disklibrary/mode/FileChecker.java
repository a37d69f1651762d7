/*
 * Checks on background threads whether files still exist, choosing the check by disk id: id 1 (the
 * value of AppConfig.diskDevice) goes through LocalFileManager.exists, and any other id through
 * java.io.File. getInstance must run before a check, because both checkExists and
 * ExistingFilesFilter read the static appContext it stores, and each later call replaces that
 * Context for every caller. Results come back through ListCallback or ExistsCallback on the worker
 * thread, not on the UI thread.
 */
package com.cytelio.com.disklibrary.mode;

import android.content.Context;

import com.cytelio.com.disklibrary.LocalFileManager;
import com.cytelio.com.disklibrary.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileChecker {

    /**
     * Shared by the singleton and ExistingFilesFilter; it stays null until getInstance is first
     * called.
     */
    static Context appContext;

    private FileChecker() {

    }

    public static final FileChecker getInstance(Context context) {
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
     * Starts a new thread on each call, and exactly one of onExists or onMissing is called from
     * that thread.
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

    /**
     * callback and files must be set before run. The result keeps the input order and leaves out
     * missing files, so an input where every file is missing gives an empty list.
     */
    static class ExistingFilesFilter implements Runnable {
        FileChecker.ListCallback callback;
        List<FileListBean> files;
        FileChecker checker;

        @Override
        public void run() {
            List<FileListBean> listBeans = new ArrayList<>();
            for (FileListBean file : files) {
                String path = file.getFilePath();
                if (file.getDiskId() == 1) {
                    boolean exists = LocalFileManager.getInstance(FileChecker.appContext).exists(path);
                    if (exists) {
                        listBeans.add(file);
                    }
                } else {
                    boolean exists = new File(path).exists();
                    if (exists) {
                        listBeans.add(file);
                    }
                }
            }
            callback.onListFiltered(listBeans);
        }
    }
}
