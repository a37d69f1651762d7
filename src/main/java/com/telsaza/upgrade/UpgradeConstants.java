package com.telsaza.upgrade;

import android.os.Environment;

import java.io.File;

public final class UpgradeConstants {
    public static final String DOWNLOAD_DIR =
            Environment.getExternalStorageDirectory() + File.separator + "vendor";

    /**
     * The update server's GetXml address; the query string is appended to it as is.
     */
    public static String OTA_SERVER_URL = "https://x.vendor.example/GetXml?";
}
