package com.cytelio.com.disklibrary.util;

import android.content.Context;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import java.io.File;

/**
 * Root of the USB storage plugged into the phone, or null when there is none.
 */
public class OtgPathProvider {
    private static OtgPathProvider instance;

    private final Context context;

    private OtgPathProvider(Context context) {
        this.context = context.getApplicationContext();
    }

    public static OtgPathProvider getInstance(Context context) {
        if (instance == null) {
            instance = new OtgPathProvider(context);
        }
        return instance;
    }

    /**
     * The usb mount from the mount table, else the mounted removable volume whose path holds "sb".
     */
    public String getOtgPath() {
        String path = FileUtils.findExternalSdPath();
        if (path != null) {
            return path;
        }
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        for (StorageVolume volume : storageManager.getStorageVolumes()) {
            File dir = volume.getDirectory();
            if (volume.isRemovable() && dir != null && dir.getPath().contains("sb")) {
                return dir.getPath();
            }
        }
        return null;
    }
}
