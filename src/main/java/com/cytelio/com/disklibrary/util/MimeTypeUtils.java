package com.cytelio.com.disklibrary.util;

import android.webkit.MimeTypeMap;

public class MimeTypeUtils {

    /**
     * MIME type from the extension of the path, e.g. "video/mp4"; any type when it is unknown.
     */
    public static String getMimeType(String path) {
        String ext = FileUtils.getFileExtension(path);
        String type = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.substring(1).toLowerCase());
        return type == null ? "*/*" : type;
    }
}
