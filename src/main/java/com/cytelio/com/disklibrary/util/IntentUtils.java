package com.cytelio.com.disklibrary.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dmreader.util.FileInfoUtils;

import java.io.File;

/**
 * Intents that open a file in another app.
 */
public class IntentUtils {

    /**
     * A file on the phone, through the app's file provider, readable by the app that opens it.
     */
    public Intent buildIntent(Context context, File file) {
        return buildIntent(FileUtils.toContentUri(context, file), file.getName()).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    /**
     * A file on the device, opened by its URL.
     */
    public Intent buildIntent(String path, String name) {
        return buildIntent(Uri.parse(FileInfoUtils.encodeUri(FileUtils.trimTrailingSlash(FileUtils.addRootPrefix(path)))), name);
    }

    private Intent buildIntent(Uri uri, String name) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, MimeTypeUtils.getMimeType(name));
        return intent;
    }
}
