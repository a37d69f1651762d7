package com.cytelio.com.disklibrary.util;

import android.content.Context;

/**
 * The phone's removable storage, used as the second local root.
 */
public class DeviceInfo {
    private final Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    /**
     * Root of the removable card with a trailing slash, or "" when the phone has none.
     */
    public String getRemovableRoot() {
        String path = FileUtils.getVolumePath(context, true);
        return path == null ? "" : path;
    }
}
