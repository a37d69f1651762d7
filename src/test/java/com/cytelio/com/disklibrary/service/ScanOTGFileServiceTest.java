/*
 * Checks that ScanOTGFileService, started with a mounted removable volume, writes each file and
 * folder of that volume into the fileList table and leaves out hidden entries and the Android
 * folder. The service's rows appear asynchronously, so the test polls the database until enough
 * rows are there.
 */
package com.cytelio.com.disklibrary.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;

import com.cytelio.com.disklibrary.mode.DiskDatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScanOTGFileServiceTest {
    @Test
    public void storesTheFilesOfTheUsbDriveInTheDatabase() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File usb = new File(context.getCacheDir(), "usbotg");
        write(new File(usb, "Music/song.mp3"));
        write(new File(usb, "notes.txt"));
        write(new File(usb, ".hidden/secret.txt"));
        write(new File(usb, "Android/data.bin"));
        // Album is written as an empty file, not a folder, one level down under Albums.
        write(new File(usb, "Albums/Album"));
        // Registers the cache folder as a mounted, removable storage volume for the service to
        // find.
        shadowOf((StorageManager) context.getSystemService(Context.STORAGE_SERVICE)).addStorageVolume(
                new StorageVolumeBuilder("usb", usb, "USB drive", Process.myUserHandle(), Environment.MEDIA_MOUNTED)
                        .setIsRemovable(true).build());

        Robolectric.buildService(ScanOTGFileService.class, new Intent(context, ScanOTGFileService.class))
                .create().startCommand(0, 0);

        // Each row reads "path in owner", where the owner is the parent folder with a trailing
        // slash. The order follows the query's sort on filePath: "/Albums" comes before
        // "/Albums/Album", and capitalized names come before "/notes.txt".
        List<String> expected = Arrays.asList(usb + "/Albums in " + usb + "/", usb + "/Albums/Album in " + usb + "/Albums/",
                usb + "/Music in " + usb + "/", usb + "/Music/song.mp3 in " + usb + "/Music/", usb + "/notes.txt in " + usb + "/");
        List<String> rows = new ArrayList<>();
        // Re-queries every 50 ms for up to 10 seconds and clears the list each pass, stopping once
        // the row count reaches the expected count; any extra row then fails the equality check.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && rows.size() < expected.size(); ) {
            Thread.sleep(50);
            rows.clear();
            Cursor cursor = DiskDatabaseHelper.getInstance(context).getReadableDatabase()
                    .query("fileList", new String[]{"filePath", "fileOwer"}, null, null, null, null, "filePath");
            while (cursor.moveToNext()) {
                rows.add(cursor.getString(0) + " in " + cursor.getString(1));
            }
            cursor.close();
        }
        assertEquals(expected, rows);
    }

    private static void write(File file) throws IOException {
        file.getParentFile().mkdirs();
        new FileOutputStream(file).close();
    }
}
