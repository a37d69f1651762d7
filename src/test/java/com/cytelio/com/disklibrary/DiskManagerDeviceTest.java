package com.cytelio.com.disklibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.cytelio.com.disklibrary.DiskManagerTest.Recorder;
import com.cytelio.com.disklibrary.mode.FileListBean;
import com.cytelio.com.disklibrary.mode.SharedPrefsModel;
import com.cytelio.com.disklibrary.util.FileListBeanFactory;
import com.cytelio.tama.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import standin.device.StandInDevice;

/**
 * The disk library's file jobs on the device's disk (the stand-in device), called as the app's
 * presenters call them.
 */
@RunWith(RobolectricTestRunner.class)
public class DiskManagerDeviceTest {
    /**
     * The trailing slash lets names be appended directly, as in DISK + "a b.mp3".
     */
    private static final String DISK = "/webdav/sda1/";
    private StandInDevice device;
    private File disk;
    private File phone;
    private Context context;

    @Before
    public void setUp() throws Exception {
        device = StandInDevice.startTemp();
        // Files written under this folder are what the device lists under DISK.
        disk = new File(device.getFolder(), "sda1");
        Host.pointAtDevice();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        phone = Environment.getExternalStorageDirectory();
        context = RuntimeEnvironment.getApplication();
        // Device tests start with the local-file flag off;
        // uploadsAFolderAsADeviceFolderWhileBrowsingThePhone turns it on for its own job.
        SharedPrefsModel.getInstance(context).setHighVersion(false);
        SharedPrefsModel.getInstance(context).setLocalFile(false);
    }

    @After
    public void tearDown() throws Exception {
        device.stop();
    }

    @Test
    public void listsADeviceFolderWithoutHiddenEntries() throws IOException {
        // The space must survive in the listed name and path, and the dot-file must not be listed.
        DiskManagerTest.write(new File(disk, "a b.mp3"), 3);
        DiskManagerTest.write(new File(disk, ".hidden"), 1);
        new File(disk, "Photos").mkdirs();

        List<FileListBean> beans = list(DISK);

        List<String> names = new ArrayList<>();
        for (FileListBean bean : beans) {
            names.add(bean.getFileName());
            // Device entries carry disk id 1, where phone entries in DiskManagerTest carry 0.
            assertEquals(1, bean.getDiskId());
        }
        // Sorting makes the check independent of listing order; "Photos" sorts before "a b.mp3"
        // because upper case comes first.
        Collections.sort(names);
        assertEquals(Arrays.asList("Photos", "a b.mp3"), names);
        FileListBean song = find(beans, "a b.mp3");
        assertEquals(DISK + "a b.mp3", song.getFilePath());
        assertEquals(3, song.getFileLength());
        assertEquals(FileListBean.FileType.FOLDER, find(beans, "Photos").getFileType());
    }

    @Test
    public void listedEntriesNameTheFolderListed() {
        new File(disk, "Albums/Album").mkdirs();

        // The owner is the folder that was listed, with its trailing slash.
        assertEquals(DISK + "Albums/", find(list(DISK + "Albums/"), "Album").getFileOwner());
    }

    @Test
    public void createsADeviceFolderOnce() {
        assertEquals(true, Recorder.await((manager, callback) -> manager.createFolder(DISK + "Movies/", callback)).success);
        assertTrue(new File(disk, "Movies").isDirectory());
        // The second identical call must end in onError because the folder now exists.
        assertNotNull(Recorder.await((manager, callback) -> manager.createFolder(DISK + "Movies/", callback)).error);
    }

    @Test
    public void copiesAPhoneFileToTheDiskAndBack() throws IOException {
        // A fixed seed gives the same 300 KiB on every run, and a dropped or misplaced chunk fails
        // the byte comparison.
        byte[] bytes = new byte[300 * 1024];
        new Random(7).nextBytes(bytes);
        File source = new File(phone, "song.mp3");
        Files.write(source.toPath(), bytes);
        new File(disk, "Music").mkdirs();
        FileListBean local = new FileListBeanFactory(source).getFileBean();

        Recorder upload = Recorder.await((manager, callback) -> manager.moveFiles(Collections.singletonList(local), DISK + "Music/", 0, callback));

        assertEquals(local, upload.success);
        // The third onProgress argument must reach 100 by the end of the job.
        assertEquals(100f, upload.lastPercent, 0f);
        assertArrayEquals(bytes, Files.readAllBytes(new File(disk, "Music/song.mp3").toPath()));

        File back = new File(phone, "T_Manager");
        back.mkdirs();
        // The download uses the bean from the device listing, so it copies from the device path.
        FileListBean remote = find(list(DISK + "Music/"), "song.mp3");
        Recorder download = Recorder.await((manager, callback) -> manager.copyFiles(Collections.singletonList(remote), back.getPath(), 0, callback));

        assertEquals(remote, download.success);
        assertEquals(100f, download.lastPercent, 0f);
        assertArrayEquals(bytes, Files.readAllBytes(new File(back, "song.mp3").toPath()));
        // A copy into a folder that already holds song.mp3 ends in onStart with the same bean, not
        // in onSuccess; onStart also ends the Recorder's wait.
        assertEquals(remote, Recorder.await((manager, callback) -> manager.copyFiles(Collections.singletonList(remote), back.getPath(), 0, callback)).start);
    }

    @Test
    public void uploadsAFolderAsADeviceFolderWhileBrowsingThePhone() {
        SharedPrefsModel.getInstance(context).setLocalFile(true);
        File folder = new File(phone, "Trip");
        folder.mkdirs();
        FileListBean bean = new FileListBeanFactory(folder).getFileBean();

        assertEquals(bean, Recorder.await((manager, callback) -> manager.moveFiles(Collections.singletonList(bean), DISK, 0, callback)).success);
        assertTrue(new File(disk, "Trip").isDirectory());
    }

    @Test
    public void deletesADeviceFileAndReportsAMissingOne() throws IOException {
        File file = DiskManagerTest.write(new File(disk, "old.txt"), 5);
        FileListBean bean = find(list(DISK), "old.txt");

        assertEquals(true, Recorder.await((manager, callback) -> manager.deleteFile(bean, callback)).success);
        assertFalse(file.exists());
        // Deleting the bean again after the file is gone must report an error.
        assertNotNull(Recorder.await((manager, callback) -> manager.deleteFile(bean, callback)).error);
    }

    @Test
    public void refusesAnUploadLargerThanTheDiskSpace() {
        // The phone file is never written; only the length counts, and the job must refuse it
        // without creating anything on the disk.
        FileListBean bean = new FileListBean();
        bean.setFilePath(new File(phone, "huge.mkv").getPath());
        bean.setFileName("huge.mkv");
        bean.setFileLength(31000000001L);

        Recorder result = Recorder.await((manager, callback) -> manager.moveFiles(Collections.singletonList(bean), DISK, 0, callback));

        assertNotNull(result.error);
        assertFalse(new File(disk, "huge.mkv").exists());
    }

    private static List<FileListBean> list(String path) {
        List<FileListBean> beans = new ArrayList<>();
        // If the job ends in an error, success is null and iterating it throws
        // NullPointerException, which fails the test.
        for (Object item : (List<?>) Recorder.await((manager, callback) -> manager.listFiles(path, callback)).success) {
            beans.add((FileListBean) item);
        }
        return beans;
    }

    private static FileListBean find(List<FileListBean> beans, String name) {
        for (FileListBean bean : beans) {
            if (bean.getFileName().equals(name)) {
                return bean;
            }
        }
        // Fails with the missing name instead of returning null.
        throw new AssertionError(name + " not listed");
    }
}
