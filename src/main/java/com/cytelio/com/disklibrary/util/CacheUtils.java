/*
 * Turns byte counts into two-decimal size strings and deletes the files directly inside a cache or
 * given directory; both clearing entry points go through one private helper that skips null,
 * missing or non-directory paths.
 */
package com.cytelio.com.disklibrary.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class CacheUtils {

    /**
     * Divides by 1024 until the value is below 1024 of the next unit, rounding half up: 500 gives
     * "500.00B", 1536 gives "1.50KB".
     */
    public static String formatSize(long size) {
        double kiloByte = size / 1024.0;
        if (kiloByte < 1) {
            return new BigDecimal(Double.toString(size))
                    .setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "B";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }

        return new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }

    public static void clearExternalCache(Context context) {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File file = context.getExternalCacheDir();
            clearDirectoryContents(file);
        }
    }

    /**
     * Deletes only direct children; File.delete refuses non-empty subdirectories, so such folders
     * and their contents stay.
     */
    private static void clearDirectoryContents(File dir) {
        if (dir != null && dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            for (File file : files) {
                file.delete();
            }
        }
    }

    public static void clearDirectory(String path) {
        File dir = new File(path);
        clearDirectoryContents(dir);
    }

}
