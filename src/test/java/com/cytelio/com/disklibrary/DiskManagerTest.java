/*
 * Runs the disk library's jobs on files in the phone's external storage, starting each through
 * Recorder.await and reading the outcome from the first callback it reports. setUp mounts the
 * storage, points AppConfig.phoneRoot at it and sets both preference flags, and every test relies
 * on that. DiskManagerDeviceTest also uses write and Recorder, so a change to them affects both
 * classes.
 */
package com.cytelio.com.disklibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import com.cytelio.com.disklibrary.listener.Callbacks;
import com.cytelio.com.disklibrary.mode.AppConfig;
import com.cytelio.com.disklibrary.mode.FileListBean;
import com.cytelio.com.disklibrary.mode.SharedPrefsModel;
import com.cytelio.com.disklibrary.util.FileListBeanFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The disk library's file jobs on phone files, called as the app's presenters call them.
 */
@RunWith(RobolectricTestRunner.class)
public class DiskManagerTest {
    private Context context;
    private File root;

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        context = RuntimeEnvironment.getApplication();
        root = Environment.getExternalStorageDirectory();
        // The trailing slash matters because listsAPhoneFolderWithoutHiddenEntries lists this
        // exact string.
        AppConfig.phoneRoot = root.getPath() + "/";
        SharedPrefsModel.getInstance(context).setLocalFile(true);
        SharedPrefsModel.getInstance(context).setHighVersion(false);
    }

    @Test
    public void listsAPhoneFolderWithoutHiddenEntries() throws IOException {
        write(new File(root, "song.mp3"), 3);
        // The dot-file and the Android folder must both be left out, which leaves only Photos and
        // song.mp3.
        write(new File(root, ".nomedia"), 1);
        new File(root, "Photos").mkdirs();
        new File(root, "Android").mkdirs();

        Recorder result = Recorder.await((manager, callback) -> manager.listFiles(AppConfig.phoneRoot, callback));

        List<String> names = new ArrayList<>();
        for (Object item : (List<?>) result.success) {
            FileListBean bean = (FileListBean) item;
            names.add(bean.getFileName());
            assertEquals(0, bean.getDiskId());
        }
        Collections.sort(names);
        assertEquals(Arrays.asList("Photos", "song.mp3"), names);
    }

    @Test
    public void listedEntriesNameTheFolderListed() {
        new File(root, "Albums/Album").mkdirs();

        // The folder is given without a trailing slash, yet the owner comes back with one; Album
        // is the only entry, so get(0) is that entry.
        Recorder result = Recorder.await((manager, callback) -> manager.listFiles(root + "/Albums", callback));

        assertEquals(root + "/Albums/", ((FileListBean) ((List<?>) result.success).get(0)).getFileOwner());
    }

    @Test
    public void createsAPhoneFolderOnce() {
        // Neither T_Manager nor Music exists yet, so success means the missing parent was created
        // too.
        String path = new File(root, "T_Manager/Music").getPath();

        assertEquals(true, Recorder.await((manager, callback) -> manager.createFolder(path, callback)).success);
        assertTrue(new File(path).isDirectory());
        assertNotNull(Recorder.await((manager, callback) -> manager.createFolder(path, callback)).error);
    }

    @Test
    public void deletesPhoneFiles() throws IOException {
        File file = write(new File(root, "old.txt"), 10);
        List<FileListBean> beans = Collections.singletonList(new FileListBeanFactory(file).getFileBean());

        assertEquals(true, Recorder.await((manager, callback) -> manager.deleteFiles(beans, callback)).success);
        assertFalse(file.exists());
    }

    @Test
    public void refusesADownloadLargerThanThePhoneSpace() {
        FileListBean bean = new FileListBean();
        bean.setFileName("huge.mkv");
        // The length is one byte more than the usable space, and the bean carries only a name and
        // this length.
        bean.setFileLength(root.getUsableSpace() + 1);

        Recorder result = Recorder.await((manager, callback) -> manager.copyFiles(Collections.singletonList(bean), root.getPath(), 0, callback));

        assertNotNull(result.error);
        assertFalse(new File(root, "huge.mkv").exists());
    }

    /**
     * Writes size zero bytes after creating the parent folders; the stream is closed only when the
     * write succeeds.
     */
    static File write(File file, int size) throws IOException {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[size]);
        out.close();
        return file;
    }

    /**
     * Records what a job reports on the main thread and waits for its end.
     */
    static class Recorder implements Callbacks.ProgressCallback {
        Object success;
        Object error;
        Object start;
        /**
         * The value starts at -1 so a job that never called onProgress can be told apart from one
         * that reported 0.
         */
        float lastPercent = -1;

        /**
         * Lets a test pass any DiskManager call as a lambda, with the recorder as its callback.
         */
        interface Job {
            void run(DiskManager manager, Recorder callback);
        }

        static Recorder await(Job job) {
            Recorder recorder = new Recorder();
            job.run(DiskManager.getInstance(RuntimeEnvironment.getApplication()), recorder);
            long end = System.currentTimeMillis() + 20000;
            // The wait stops at the first onSuccess, onError or onStart, or after 20 seconds; on
            // timeout all three fields stay null and the test's assertions fail.
            while (recorder.success == null && recorder.error == null && recorder.start == null
                    && System.currentTimeMillis() < end) {
                // Callbacks posted to the main looper run only when it is idled here, and the
                // sleep gives worker threads time between passes.
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            return recorder;
        }

        @Override
        public void onError(Object error) {
            this.error = error;
        }

        @Override
        public void onStart(Object progress) {
            start = progress;
        }

        @Override
        public void onSuccess(Object progress) {
            success = progress;
        }

        @Override
        public int onProgress(long progress, long fileSize, float speed) {
            // Keeps the third argument, which the copy tests expect to end at 100.
            lastPercent = speed;
            return 0;
        }
    }
}
