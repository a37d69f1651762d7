package com.telsaza.upgrade;

import android.os.Environment;

import java.io.File;

public final class UpgradeConstants {
    public static final String DOWNLOAD_DIR =
            Environment.getExternalStorageDirectory() + File.separator + "vendor";
}
