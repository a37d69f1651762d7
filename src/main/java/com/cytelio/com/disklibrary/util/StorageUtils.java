package com.cytelio.com.disklibrary.util;

import android.os.Environment;

public class StorageUtils {

    /**
     * Free bytes on the phone's storage.
     */
    public static long getAvailableSize() {
        return Environment.getExternalStorageDirectory().getUsableSpace();
    }
}
