package com.cytelio.com.disklibrary.util;

import android.content.Context;

/**
 * Root of the USB storage plugged into the phone, or null when there is none.
 */
public class OtgPathProvider {
    private static OtgPathProvider instance;

    public static OtgPathProvider getInstance(Context context) {
        if (instance == null) {
            instance = new OtgPathProvider();
        }
        return instance;
    }

    public String getOtgPath() {
        return FileUtils.findExternalSdPath();
    }
}
