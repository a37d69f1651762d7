/*
 * Robolectric tests of transfers between the phone folder T_Manager and the device's sda1 disk.
 * setUp starts a StandInDevice, launches welcome and then main, points the app at the device and
 * at DISK, and clears the static TransmissionManageActivity.finishedFiles so finished counts start
 * at zero. Each test writes seeded random files and hands beans to PhotoPresenter.uploadFiles. It
 * confirms the folder picker and takes the started TransmissionManageActivity as screen. Waits go
 * through stepUntil, which runs main looper tasks one at a time so intermediate screen states can
 * be seen. Blocks synchronized on the device hold back its answers until the test is ready to
 * watch.
 */
package com.cytelio.tama.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cytelio.com.disklibrary.LocalFileManager;
import com.cytelio.com.disklibrary.mode.AppConfig;
import com.cytelio.com.disklibrary.mode.FileListBean;
import com.cytelio.com.disklibrary.mode.SharedPrefsModel;
import com.cytelio.com.disklibrary.util.FileListBeanFactory;
import com.cytelio.tama.Host;
import com.cytelio.tama.R;
import com.cytelio.tama.presenter.Ipresenter.PhotoPresenter;
import com.dm.dmsdk.model.FW_Resource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import standin.device.StandInDevice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Transfers between the phone and the stand-in device, from PhotoPresenter.uploadFiles (the edit
 * bar's transfer button) through the folder picker to the transfer screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TransmissionManageActivityTest {
    /**
     * The disk's WebDAV path, also set as AppConfig.webdavPath.
     */
    private static final String DISK = "/webdav/sda1/";
    /**
     * Eight million bytes, so a transfer is still running while the test acts on the screen.
     */
    private static final int BIG = 8000000;
    private StandInDevice device;
    private File disk;
    private File phone;
    private ActivityController<? extends Activity> main;
    private TransmissionManageActivity screen;
    /**
     * Each distinct label of the waiting count, in the order awaitQueue saw it.
     */
    private final List<String> counts = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        device = StandInDevice.startTemp();
        disk = new File(device.getFolder(), "sda1");
        ActivityController<? extends Activity> welcome = Host.launch();
        Host.idle(Duration.ofSeconds(3));
        main = Host.next(welcome);
        Host.pointAtDevice();
        AppConfig.webdavPath = DISK;
        phone = new File(AppConfig.phoneRoot + "T_Manager");
        TransmissionManageActivity.finishedFiles.clear();
    }

    @After
    public void tearDown() throws Exception {
        device.stop();
    }

    @Test
    public void pickerListsTheDiskFoldersAndUploadsToTheChosenOne() throws Exception {
        // The picker lists folders only: notes.txt is left out. The names are sorted because their
        // order on screen is not checked.
        new File(disk, "Music").mkdirs();
        new File(disk, "Photos").mkdirs();
        write(new File(disk, "notes.txt"), 10);
        byte[] bytes = write(new File(phone, "song.mp3"), 1000);

        new PhotoPresenter(main.get(), null).uploadFiles("", phoneFiles("song.mp3"));
        Dialog picker = awaitPicker();
        RecyclerView folders = picker.findViewById(R.id.rv_list);
        List<String> names = new ArrayList<>();
        View photos = null;
        for (int i = 0; i < folders.getAdapter().getItemCount(); i++) {
            View row = folders.findViewHolderForAdapterPosition(i).itemView;
            names.add(text(row, R.id.tv_title));
            if (text(row, R.id.tv_title).equals("Photos")) photos = row;
        }
        names.sort(null);
        assertEquals(Arrays.asList("Music", "Photos"), names);
        // Choosing Photos and confirming must put the song in Photos and nowhere else on the disk.
        photos.performClick();
        open(picker);

        stepUntil(() -> TransmissionManageActivity.pendingFiles.isEmpty());
        assertArrayEquals(bytes, Files.readAllBytes(new File(disk, "Photos/song.mp3").toPath()));
        assertFalse(new File(disk, "song.mp3").exists());
        assertFalse(new File(disk, "Music/song.mp3").exists());
    }

    @Test
    public void queueUploadsAndDownloadsEachFileWhole() throws Exception {
        // Three files of three million bytes each, enough for progress to show part-way.
        byte[][] up = {write(new File(phone, "a.mp3"), 3000000), write(new File(phone, "b.jpg"), 3000000), write(new File(phone, "c"), 3000000)};
        // The device answers the space query of an upload only once the screen is up
        // (StandInDevice.handle is synchronized): from there the test steps the queue.
        synchronized (device) {
            transfer(phoneFiles("a.mp3", "b.jpg", "c"));
        }
        // Nothing has finished before the test begins stepping the queue.
        assertEquals("Finished (0)", text(R.id.tv_finish_transmit));
        // The last progress seen on the running row must be strictly between 0 and 100, so the row
        // showed progress part-way.
        int progress = awaitQueue();
        assertTrue("progress on the running row: " + progress, progress > 0 && progress < 100);
        // The waiting label drops by one per finished file, from 3 down to 0.
        assertEquals(Arrays.asList("Waiting (3)", "Waiting (2)", "Waiting (1)", "Waiting (0)"), counts);
        // Finished files are listed newest first.
        assertEquals(Arrays.asList("c", "b.jpg", "a.mp3"), finishedNames());
        assertEquals("Finished (3)", text(R.id.tv_finish_transmit));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_wait_hint).getVisibility());
        assertEquals(screen.getString(R.string.str_transmissioned), ShadowToast.getTextOfLatestToast());
        assertArrayEquals(up[0], Files.readAllBytes(new File(disk, "a.mp3").toPath()));
        assertArrayEquals(up[1], Files.readAllBytes(new File(disk, "b.jpg").toPath()));
        assertArrayEquals(up[2], Files.readAllBytes(new File(disk, "c").toPath()));

        // A name with a space checks that such a name is carried through the download.
        byte[][] down = {write(new File(disk, "d.mkv"), 3000), write(new File(disk, "e d.txt"), 3000)};
        // With the local-file flag cleared, the presenter treats the beans as disk files and
        // downloads them to the phone.
        SharedPrefsModel.getInstance(main.get()).setLocalFile(false);
        // A fast link: the first file arrives, and its progress is handled, before the screen is laid out.
        new PhotoPresenter(main.get(), null).uploadFiles("", diskFiles("d.mkv", "e d.txt"));
        awaitPicker().findViewById(R.id.tv_confirm).performClick();
        // The activity is built from the started intent and only created, started and resumed, not
        // made visible. Its layout therefore happens only after the first file has arrived.
        ActivityController<TransmissionManageActivity> shown = Robolectric.buildActivity(TransmissionManageActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).create().start().resume();
        assertTrue(Host.await(() -> new File(phone, "d.mkv").length() == down[0].length, Duration.ofSeconds(30)));
        Host.idle(Duration.ZERO);
        screen = shown.visible().get();
        awaitQueue();
        // The earlier three uploads stay in the finished list, so it now holds five entries,
        // newest first.
        assertEquals(Arrays.asList("e d.txt", "d.mkv", "c", "b.jpg", "a.mp3"), finishedNames());
        assertEquals("Finished (5)", text(R.id.tv_finish_transmit));
        assertArrayEquals(down[0], Files.readAllBytes(new File(phone, "d.mkv").toPath()));
        assertArrayEquals(down[1], Files.readAllBytes(new File(phone, "e d.txt").toPath()));
    }

    @Test
    public void conflictsAreSkippedSavedAsOrOverwrittenAsChosen() throws Exception {
        // The disk holds 5-byte files and the phone holds 10-byte files of the same names, so each
        // upload meets a conflict.
        byte[] old = write(new File(disk, "a.txt"), 5);
        write(new File(disk, "b"), 5);
        write(new File(disk, "c.mp3"), 5);
        write(new File(disk, "d.jpg"), 5);
        write(new File(phone, "a.txt"), 10);
        byte[] b = write(new File(phone, "b"), 10);
        byte[] c = write(new File(phone, "c.mp3"), 10);
        byte[] d = write(new File(phone, "d.jpg"), 10);
        transfer(phoneFiles("a.txt", "b", "c.mp3", "d.jpg"));

        // The left button skips a.txt, so the old bytes remain and it is not listed as finished.
        answerConflict("a.txt", R.id.dialog_btn_left, false);
        // The rightmost button saves b under a new name of the form b(n), such as b(1).
        answerConflict("b", R.id.dialog_btn_right_of_right, false);
        // The right button overwrites c.mp3, and the checked box reuses that answer. As a result
        // d.jpg is overwritten without a dialog.
        answerConflict("c.mp3", R.id.dialog_btn_right, true);
        awaitQueue();

        assertArrayEquals(old, Files.readAllBytes(new File(disk, "a.txt").toPath()));
        String[] saved = disk.list((dir, name) -> name.matches("b\\(\\d+\\)"));
        assertEquals(1, saved.length);
        assertArrayEquals(b, Files.readAllBytes(new File(disk, saved[0]).toPath()));
        assertArrayEquals(c, Files.readAllBytes(new File(disk, "c.mp3").toPath()));
        assertArrayEquals(d, Files.readAllBytes(new File(disk, "d.jpg").toPath()));
        assertEquals(Arrays.asList("d.jpg", "c.mp3", saved[0]), finishedNames());
    }

    @Test
    public void aFailedOverwriteIsReportedAndAskedAgain() throws Exception {
        write(new File(disk, "x"), 5);
        byte[] y = write(new File(disk, "y.txt"), 5);
        // A phone folder of the downloaded file's name, which a delete cannot remove.
        write(new File(phone, "x/inside.txt"), 5);
        SharedPrefsModel.getInstance(main.get()).setLocalFile(false);
        transfer(diskFiles("x", "y.txt"));

        // Overwriting x fails because its folder stays, so a failure toast is shown and the
        // conflict is asked again. The left button then skips it, and y.txt still downloads.
        answerConflict("x", R.id.dialog_btn_right, true);
        answerConflict("x", R.id.dialog_btn_left, false);
        awaitQueue();
        assertTrue(ShadowToast.showedToast(screen.getString(R.string.msg_operate_fail)));
        assertTrue(new File(phone, "x/inside.txt").exists());
        assertArrayEquals(y, Files.readAllBytes(new File(phone, "y.txt").toPath()));
    }

    @Test
    public void progressStaysOffTheRowsOfLaterFiles() throws Exception {
        // big.mkv is first and runs long, followed by 29 files of ten bytes, enough rows for the
        // list to scroll.
        String[] names = new String[30];
        write(new File(phone, names[0] = "big.mkv"), BIG);
        for (int i = 1; i < names.length; i++) write(new File(phone, names[i] = "s" + i + ".txt"), 10);
        RecyclerView list;
        synchronized (device) {
            // The device is held, so no progress arrives while the list is scrolled.
            transfer(phoneFiles(names));
            // The list scrolls until the running file's row view shows a later file.
            list = screen.findViewById(R.id.rv_wait_list);
            View first = list.findViewHolderForAdapterPosition(0).itemView;
            // Scrolls 10 pixels at a time, at most 1000 times, until the view that held row 0 is
            // rebound to a later position.
            for (int i = 0; i < 1000 && list.getChildAdapterPosition(first) <= 0; i++) list.scrollBy(0, 10);
            assertTrue(list.getChildAdapterPosition(first) > 0);
        }
        File big = new File(disk, "big.mkv");
        // Steps until either a later file's row shows progress or big.mkv has fully arrived. The
        // assertion after it requires the second.
        stepUntil(() -> progressOnALaterRow(list) || big.length() == BIG);
        assertFalse(progressOnALaterRow(list));
        // Cancels the remaining queue before the test ends.
        screen.findViewById(R.id.tv_delete_all).performClick();
    }

    private static boolean progressOnALaterRow(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every visible child is a later file's row after the scroll, so any text other than
            // 0% means progress landed on the wrong row.
            if (!text(list.getChildAt(i), R.id.tv_progress).equals("0%")) return true;
        }
        return false;
    }

    @Test
    public void notEnoughDiskSpaceShowsTheDialogAndCloses() throws Exception {
        String storage = device.handle("<getSysInfo><Storage/></getSysInfo>");
        // Rewrites the storage reply as a setSysInfo with 1500 free bytes. The two 1000-byte files
        // need 2000 bytes, which does not fit.
        device.handle(storage.replace("getSysInfo", "setSysInfo").replaceAll("free_byte=\"\\d+\"", "free_byte=\"1500\""));
        write(new File(phone, "a.mp3"), 1000);
        write(new File(phone, "b.mp3"), 1000);
        transfer(phoneFiles("a.mp3", "b.mp3"));

        Dialog dialog = awaitDialog(screen.getString(R.string.not_enough_space));
        dialog.findViewById(R.id.dialog_btn_left).performClick();
        assertTrue(screen.isFinishing());
        assertFalse(new File(disk, "a.mp3").exists());
    }

    @Test
    public void deleteAllClearAndLeavingCancelTheQueue() throws Exception {
        write(new File(phone, "small.txt"), 10);
        transfer(phoneFiles("small.txt"));
        awaitQueue();
        // With the queue empty, back finishes the screen without asking.
        pressBack();
        assertTrue(screen.isFinishing());

        for (String name : new String[]{"big1.mkv", "big2.mkv", "big3.mkv"}) {
            write(new File(phone, name), BIG);
        }
        synchronized (device) {
            transfer(phoneFiles("big1.mkv"));
            pressBack();
            // Back while a transfer runs asks dialog_cancel_info, and the right button confirms
            // leaving. That cancels the transfer, so the file never arrives whole.
            awaitDialog(screen.getString(R.string.dialog_cancel_info)).findViewById(R.id.dialog_btn_right).performClick();
            assertTrue(screen.isFinishing());
        }
        assertNeverArrivesWhole(new File(disk, "big1.mkv"));

        synchronized (device) {
            transfer(phoneFiles("big1.mkv", "big2.mkv", "big3.mkv"));
        }
        // The small file from the first step is still listed as finished, so the finished hint is
        // hidden.
        assertEquals("Finished (1)", text(R.id.tv_finish_transmit));
        assertEquals(View.GONE, screen.findViewById(R.id.tv_finish_hint).getVisibility());
        stepUntil(() -> progressOfRunningRow() > 0);
        pressBack();
        // The left button of the same dialog stays on the screen.
        awaitDialog(screen.getString(R.string.dialog_cancel_info)).findViewById(R.id.dialog_btn_left).performClick();
        assertFalse(screen.isFinishing());
        // Deleting all empties the waiting list and stops big3 from arriving. Clearing then
        // empties the finished list and shows its hint.
        screen.findViewById(R.id.tv_delete_all).performClick();
        assertEquals("Waiting (0)", text(R.id.tv_wait_transmit));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_wait_hint).getVisibility());
        assertNeverArrivesWhole(new File(disk, "big3.mkv"));
        screen.findViewById(R.id.tv_clear).performClick();
        assertEquals("Finished (0)", text(R.id.tv_finish_transmit));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_finish_hint).getVisibility());
    }

    private static byte[] write(File file, int size) throws IOException {
        byte[] bytes = new byte[size];
        // The random bytes are seeded by the file name's hash, so each file's content depends on
        // its name. The returned array is what tests compare with what arrives.
        new Random(file.getName().hashCode()).nextBytes(bytes);
        // Creates parent folders, so nested names such as x/inside.txt work.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
        return bytes;
    }

    private List<FileListBean> phoneFiles(String... names) {
        List<FileListBean> beans = new ArrayList<>();
        for (String name : names) {
            beans.add(new FileListBeanFactory(new File(phone, name)).getFileBean());
        }
        return beans;
    }

    private List<FileListBean> diskFiles(String... names) throws IOException {
        List<FileListBean> beans = new ArrayList<>();
        // Lists DISK and keeps the resources whose name matches, in the order of names. A name
        // that is not listed yields no bean.
        List<FW_Resource> listed = LocalFileManager.getInstance(main.get()).listFiles(DISK);
        for (String name : names) {
            for (FW_Resource resource : listed) {
                if (resource.getName().equals(name)) {
                    beans.add(new FileListBeanFactory(resource).getFileBean());
                }
            }
        }
        return beans;
    }

    /** Sends the files through the edit bar's transfer path and confirms the picker's first folder level. */
    private void transfer(List<FileListBean> files) throws Exception {
        new PhotoPresenter(main.get(), null).uploadFiles("", files);
        open(awaitPicker());
    }

    private void open(Dialog picker) throws Exception {
        // Confirms the picker and takes the transfer screen it starts.
        picker.findViewById(R.id.tv_confirm).performClick();
        screen = (TransmissionManageActivity) Host.next(main).get();
    }

    private static Dialog awaitPicker() {
        // First waits for a showing dialog that has a tv_confirm. It then waits until every folder
        // row is laid out, so the caller can get a holder for each position.
        stepUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null);
        RecyclerView folders = ShadowDialog.getLatestDialog().findViewById(R.id.rv_list);
        stepUntil(() -> folders.getChildCount() == folders.getAdapter().getItemCount());
        return ShadowDialog.getLatestDialog();
    }

    private static Dialog awaitDialog(String content) {
        // Matches only a showing dialog whose tv_content equals the text exactly.
        stepUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null
                && text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_content).equals(content));
        return ShadowDialog.getLatestDialog();
    }

    private void answerConflict(String name, int button, boolean remember) {
        Dialog dialog = awaitDialog(name);
        ((CheckBox) dialog.findViewById(R.id.file_check)).setChecked(remember);
        dialog.findViewById(button).performClick();
    }

    /** Steps until the queue is empty; collects the waiting counts shown and returns the last progress of the running row. */
    private int awaitQueue() {
        // The one-element array lets the lambda keep the last nonzero progress.
        int[] seen = {0};
        stepUntil(() -> {
            if (progressOfRunningRow() > 0) seen[0] = progressOfRunningRow();
            // A label is added only when it differs from the last one added, so counts holds each
            // run of equal labels once.
            if (counts.isEmpty() || !counts.get(counts.size() - 1).equals(text(R.id.tv_wait_transmit))) counts.add(text(R.id.tv_wait_transmit));
            return TransmissionManageActivity.pendingFiles.isEmpty();
        });
        return seen[0];
    }

    private int progressOfRunningRow() {
        // Row 0 of the waiting list is the running file. A row that is not laid out counts as 0
        // progress.
        RecyclerView.ViewHolder row = ((RecyclerView) screen.findViewById(R.id.rv_wait_list)).findViewHolderForAdapterPosition(0);
        return row == null ? 0 : ((ProgressBar) row.itemView.findViewById(R.id.progressBar)).getProgress();
    }

    private List<String> finishedNames() {
        List<String> names = new ArrayList<>();
        for (FileListBean bean : TransmissionManageActivity.finishedFiles) {
            names.add(bean.getFileName());
        }
        // The finished list on screen must show as many rows as the static list holds.
        assertEquals(names.size(), ((RecyclerView) screen.findViewById(R.id.rv_finish_list)).getAdapter().getItemCount());
        return names;
    }

    private String text(int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private void pressBack() {
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static void assertNeverArrivesWhole(File file) {
        // Steps the looper for one second of clock time, then requires the file to be shorter than
        // BIG. Callers pass only BIG files.
        long end = System.currentTimeMillis() + 1000;
        stepUntil(() -> System.currentTimeMillis() > end);
        assertTrue(file + " arrived", file.length() < BIG);
    }

    /** Runs the main looper's tasks one at a time, as they come, until done. */
    private static void stepUntil(BooleanSupplier done) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Any wait longer than 30 seconds fails the test.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // When the looper has nothing to run, a 5 ms sleep lets background threads post.
            // Otherwise one task runs, so the condition is checked after each task.
            if (looper.isIdle()) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            } else {
                looper.runOneTask();
            }
        }
    }
}
