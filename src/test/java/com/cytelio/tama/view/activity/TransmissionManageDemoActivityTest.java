/*
 * Runs the transfer screen end to end. Two files are written to shared storage and queued as file
 * beans in the activity's static waitingList, and then the screen is set up while the test holds
 * the device object's monitor. The main looper is idled until the queue is empty or a minute has
 * passed. The test then checks that both files arrived byte for byte under the device folder's
 * sda1, that finishedList holds two entries, and what the finish text and hint views show.
 */
package com.cytelio.tama.view.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cytelio.com.disklibrary.mode.AppConfig;
import com.cytelio.com.disklibrary.util.FileListBeanFactory;
import com.cytelio.tama.Host;
import com.cytelio.tama.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

import standin.device.StandInDevice;

@RunWith(RobolectricTestRunner.class)
public class TransmissionManageDemoActivityTest {
    @Test
    public void theQueueMovesPhoneFilesToTheDevice() throws Exception {
        StandInDevice device = StandInDevice.startTemp();
        try {
            Host.pointAtDevice();
            // The files are read back from the device folder's sda1, which matches the last
            // segment of this path, so a change to one needs a change to the other.
            AppConfig.pickerPath = "/webdav/sda1/";
            // Marks shared storage as mounted so that code checking the storage state treats the
            // phone files as available.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            byte[] song = "a song".getBytes();
            File phone = Environment.getExternalStorageDirectory();
            Files.write(new File(phone, "song.mp3").toPath(), song);
            Files.write(new File(phone, "notes.txt").toPath(), new byte[]{1, 2});
            // Each queued entry is built from a file that already exists on disk, so both files
            // are written first.
            TransmissionManageDemoActivity.waitingList.add(new FileListBeanFactory(new File(phone, "song.mp3")).getFileBean());
            TransmissionManageDemoActivity.waitingList.add(new FileListBeanFactory(new File(phone, "notes.txt")).getFileBean());

            Context context = RuntimeEnvironment.getApplication();
            ActivityController<TransmissionManageDemoActivity> screen;
            // The device answers the space check once the screen is laid out, as one on Wi-Fi answers
            // after the first frame: the queue's progress goes to its first row, bound by then.
            synchronized (device) {
                // setup() runs create, start and resume and lays the screen out, all while the
                // monitor is held.
                screen = Robolectric.buildActivity(TransmissionManageDemoActivity.class,
                        new Intent(context, TransmissionManageDemoActivity.class)).setup();
            }
            // Polls in 20 ms steps for up to 60 s. Each pass idles the main looper so that work
            // posted to the UI thread runs, and the loop ends as soon as waitingList is empty. If
            // the deadline passes, the assertions below report the failure.
            for (long end = System.currentTimeMillis() + 60000;
                 !TransmissionManageDemoActivity.waitingList.isEmpty() && System.currentTimeMillis() < end; Thread.sleep(20)) {
                shadowOf(Looper.getMainLooper()).idle();
            }

            File disk = new File(device.getFolder(), "sda1");
            assertArrayEquals(song, Files.readAllBytes(new File(disk, "song.mp3").toPath()));
            assertArrayEquals(new byte[]{1, 2}, Files.readAllBytes(new File(disk, "notes.txt").toPath()));
            assertEquals(2, TransmissionManageDemoActivity.finishedList.size());
            // completed_file is a format string; filled with 2, it must equal the shown text.
            assertEquals(String.format(context.getString(R.string.completed_file), 2),
                    ((TextView) screen.get().findViewById(R.id.tv_finish_transmit)).getText().toString());
            assertEquals(View.GONE, screen.get().findViewById(R.id.tv_finish_hint).getVisibility());
            // Counts the log lines under tag "s" whose message is "Hello, world!"; two are
            // expected for the two files.
            assertEquals(2, ShadowLog.getLogsForTag("s").stream().filter(log -> log.msg.equals("Hello, world!")).count());
            // Runs the rest of the lifecycle while the device is still up, before the finally
            // block stops it.
            screen.pause().stop().destroy();
        } finally {
            // Runs even when an assertion fails, so the device is stopped on every path.
            device.stop();
        }
    }
}
