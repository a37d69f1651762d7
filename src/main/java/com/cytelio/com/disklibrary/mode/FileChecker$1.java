package com.cytelio.com.disklibrary.mode;

import com.cytelio.com.disklibrary.LocalFileManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps only files that exist, in original order, and hands them to callback on this thread.
 */
class FileChecker$1 implements Runnable {
    FileChecker.ListCallback callback;
    List files;
    FileChecker checker;

    @Override
    public void run() {
        List<FileListBean> listBeans = new ArrayList<>();
        // Unchecked cast: every element must be a FileListBean, or the loop throws
        // ClassCastException.
        for (FileListBean file : (List<FileListBean>) files) {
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
        // Called even when nothing exists, with an empty list.
        callback.onListFiltered(listBeans);
    }
}
