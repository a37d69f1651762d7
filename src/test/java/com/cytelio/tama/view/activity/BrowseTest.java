/*
 * Drives MainActivity's browsing through clicks on its buttons and list rows, against a phone
 * folder (T_Manager) and the device's sda1 folder, both built by fill from the same name lists.
 * Each interaction helper clicks and then calls settle, which waits for loading to end before the
 * next check. names() reads every pager page's adapter and sorts the names, so results are
 * compared with the constant lists in sorted order. start points AppConfig at the device and opens
 * MainActivity; stop restores the static AppConfig fields a test may change.
 */
package com.cytelio.tama.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cytelio.com.disklibrary.base.BaseListAdapter;
import com.cytelio.com.disklibrary.mode.AppConfig;
import com.cytelio.com.disklibrary.mode.FileListBean;
import com.cytelio.com.disklibrary.service.MusicPlayService;
import com.cytelio.com.disklibrary.widget.dialog.LoadingDialog;
import com.cytelio.tama.Host;
import com.cytelio.tama.R;
import com.cytelio.tama.view.base.TestTotoLinkApplication;
import com.cytelio.tama.view.fragment.HomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.device.StandInDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The browse jobs through MainActivity's buttons and the fragments' lists, on a phone folder and on
 * the stand-in device's disk, both filled alike. A tall screen binds every row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class BrowseTest {
    private static final List<String> DOCUMENTS = Arrays.asList("a.txt", "b.pdf", "c.doc");
    private static final List<String> MOVIES = Arrays.asList("a.mp4", "b.mkv");
    private static final List<String> MUSIC = Arrays.asList("a.mp3", "b.mp3", "c.wav");
    private static final List<String> TRIP = Arrays.asList("t1.jpg", "t2.png");
    /**
     * Mutable so the static block can append: "Trip", then p01..p13, 14 entries in all. Sorted,
     * "Trip" still comes first because uppercase letters sort before lowercase, so the list equals
     * what names() returns.
     */
    private static final List<String> PHOTOS = new ArrayList<>(Collections.singletonList("Trip"));
    /**
     * Kept in alphabetical order to match the sorted output of names().
     */
    private static final List<String> FOLDERS = Arrays.asList("Documents", "Movies", "Music", "Photos");
    private static final String DISK = "/webdav/sda1/";

    static {
        // %02d pads to p01…p13, so string order matches numeric order.
        for (int i = 1; i <= 13; i++) PHOTOS.add(String.format("p%02d.jpg", i));
    }

    private StandInDevice device;
    private File phone;
    private File disk;
    private MainActivity main;

    @Before
    public void start() throws Exception {
        device = StandInDevice.startTemp();
        // What discovery and the device monitor set once the device and its disk are found.
        Host.pointAtDevice();
        AppConfig.webdavPath = DISK;
        // Gives every media source a duration of 1000 ms and no preparation delay, so music
        // playback can prepare.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Without a mounted state the app would not use external storage for the phone folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        phone = fill(new File(Environment.getExternalStorageDirectory(), "T_Manager"));
        disk = fill(new File(device.getFolder(), "sda1"));
        // WelcomeActivity runs first; three idle seconds let it move on to MainActivity, which
        // next() returns.
        ActivityController<? extends Activity> welcome = Host.launch();
        Host.idle(Duration.ofSeconds(3));
        main = (MainActivity) Host.next(welcome).get();
    }

    @After
    public void stop() throws Exception {
        device.stop();
        // The app's settings live in static fields, which a new process would start afresh.
        AppConfig.webdavPath = "/webdav/";
        AppConfig.listLayout = true;
        AppConfig.selectionMode = false;
        AppConfig.searchActive = false;
    }

    private static File fill(File root) throws IOException {
        write(new File(root, "Documents"), DOCUMENTS);
        write(new File(root, "Movies"), MOVIES);
        write(new File(root, "Music"), MUSIC);
        // Skips "Trip": it is a folder, made by the next line with TRIP's files inside.
        write(new File(root, "Photos"), PHOTOS.subList(1, PHOTOS.size()));
        write(new File(root, "Photos/Trip"), TRIP);
        return root;
    }

    private static void write(File folder, List<String> names) throws IOException {
        folder.mkdirs();
        for (String name : names) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
                // Each file holds 100 zero bytes; only its name matters to the tests.
                out.write(new byte[100]);
            }
        }
    }

    /** Waits for DiskManager's threads until no loading dialog shows, then lays the screen out. */
    private static void settle() throws InterruptedException {
        // Runs pending tasks first, so a loading dialog a click opened is already showing before
        // the wait begins.
        Host.idle(Duration.ZERO);
        assertTrue("still loading", Host.await(() -> !(ShadowDialog.getLatestDialog() instanceof LoadingDialog
                && ShadowDialog.getLatestDialog().isShowing()), Duration.ofSeconds(20)));
        // A short idle after loading lets the lists bind their rows.
        Host.idle(Duration.ofMillis(100));
    }

    private void click(int id) throws InterruptedException {
        main.findViewById(id).performClick();
        settle();
    }

    /**
     * Home list positions as the tests use them: 0 Documents, 1 Movies, 2 Music, 3 Photos, 4 the
     * root of the current source.
     */
    private void home(int entry) throws InterruptedException {
        RecyclerView list = main.findViewById(R.id.rv_list);
        list.findViewHolderForAdapterPosition(entry).itemView.performClick();
        settle();
    }

    private void pressBack() throws InterruptedException {
        // Sends back straight to the activity's key handler, where MainActivity decides between
        // going up a folder and going home.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle();
    }

    /** The lists of the pages the shown fragment built, each as the adapter holds it. */
    private List<RecyclerView> pages() {
        // Each pager child is one page; list layout shows a single page.
        ViewGroup pager = main.findViewById(R.id.viewpager);
        List<RecyclerView> pages = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) pages.add(pager.getChildAt(i).findViewById(R.id.rv_list));
        return pages;
    }

    private static List<FileListBean> items(RecyclerView page) {
        // The cast is unchecked; it holds only while these lists use
        // BaseListAdapter<FileListBean>.
        return ((BaseListAdapter<FileListBean>) page.getAdapter()).getItems();
    }

    /** The names listed, over all pages, sorted. */
    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (RecyclerView page : pages()) names.addAll(names(page));
        Collections.sort(names);
        return names;
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (FileListBean bean : items(list)) names.add(bean.getFileName());
        return names;
    }

    private View row(String name) {
        for (RecyclerView page : pages()) {
            for (int i = 0; i < items(page).size(); i++) {
                // Uses the holder at the adapter position; the tall screen keeps every row bound,
                // so it is not null.
                if (items(page).get(i).getFileName().equals(name)) return page.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        // The message lists what was shown, which helps when a name is missing.
        throw new AssertionError(name + " not listed in " + names());
    }

    private void tap(String name) throws InterruptedException {
        row(name).performClick();
        settle();
    }

    private CheckBox box(String name) {
        return row(name).findViewById(R.id.check_box);
    }

    private boolean shownHome() {
        return main.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof HomeFragment;
    }

    @Test
    public void categoriesAndAllFilesListTheirFilesOnPhoneAndDisk() throws Exception {
        // Two passes: first the phone, whose root holds only T_Manager, then the disk after
        // ll_disk is clicked, whose root holds the four category folders.
        for (List<String> root : Arrays.asList(Collections.singletonList("T_Manager"), FOLDERS)) {
            List<List<String>> categories = Arrays.asList(DOCUMENTS, MOVIES, MUSIC, PHOTOS);
            for (int entry = 0; entry < 4; entry++) {
                // Entry i opens categories.get(i), so Documents, Movies, Music and Photos are
                // checked in turn.
                home(entry);
                assertEquals(categories.get(entry), names());
                click(R.id.ll_home);
            }
            home(4);
            assertEquals(root, names());
            click(R.id.ll_home);
            click(R.id.ll_disk);
        }
    }

    @Test
    public void foldersOpenAndBackGoesUpThenHome() throws Exception {
        // Photos → Trip, back one level to Photos, then ll_back from the category top returns
        // home. The disk half does the same from the root folder list.
        home(3);
        tap("Trip");
        assertEquals(TRIP, names());
        pressBack();
        assertEquals(PHOTOS, names());
        click(R.id.ll_back);
        assertTrue(shownHome());

        click(R.id.ll_disk);
        home(4);
        tap("Music");
        assertEquals(MUSIC, names());
        click(R.id.ll_back);
        assertEquals(FOLDERS, names());
        pressBack();
        assertTrue(shownHome());
    }

    @Test
    public void aFolderTappedTwiceWhileLoadingLeavesNoLoadingShown() throws Exception {
        home(3);
        // The first tap is not settled, so the second tap lands while the first load is still
        // running.
        row("Trip").performClick();
        tap("Trip");
        assertEquals(TRIP, names());
        // Checks every dialog shown, not only the latest, so a loading dialog left behind by the
        // first tap would be caught.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) assertFalse(dialog instanceof LoadingDialog && dialog.isShowing());
    }

    @Test
    public void displayTogglesBetweenOneListAndPagesOfTwelve() throws Exception {
        home(3);
        assertEquals(1, pages().size());
        click(R.id.ll_display);
        // 14 entries in pages of twelve: 12 on page one, 2 on page two, with one dot per page.
        assertEquals(Arrays.asList(12, 2), Arrays.asList(items(pages().get(0)).size(), items(pages().get(1)).size()));
        assertEquals(2, ((ViewGroup) main.findViewById(R.id.ll_dot_group)).getChildCount());
        assertEquals(PHOTOS, names());
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        settle();
        assertEquals("2/2", ((TextView) main.findViewById(R.id.tv_page)).getText().toString());
        FileListBean photo = null;
        // The last photo on page two, which skips the Trip folder if it falls there.
        for (FileListBean bean : items(pages().get(1))) if (bean.getFileType() == FileListBean.FileType.PHOTO) photo = bean;
        tap(photo.getFileName());
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(ExampleActivity.class.getName(), viewer.getComponent().getClassName());
        // image_position indexes ExampleActivity.fileList and must point to the tapped photo, not
        // its place on the page.
        assertEquals(photo, ExampleActivity.fileList.get(viewer.getIntExtra("image_position", -1)));

        click(R.id.ll_display);
        assertEquals(1, pages().size());
        assertEquals(PHOTOS, names());
    }

    @Test
    public void sourceSwitchesBetweenPhoneAndDiskAndHintsWithoutADisk() throws Exception {
        // Only the disk loses p01, so the phone shows 14 entries and the disk 13, which proves the
        // switch changed the source.
        new File(disk, "Photos/p01.jpg").delete();
        home(3);
        assertEquals(PHOTOS, names());
        click(R.id.ll_disk);
        assertTrue(((CheckBox) main.findViewById(R.id.cb_disk)).isChecked());
        // In disk mode browsePath is DISK plus the category folder.
        assertEquals(DISK + "Photos/", AppConfig.browsePath);
        assertEquals(PHOTOS.size() - 1, names().size());
        click(R.id.ll_home);
        RecyclerView entries = main.findViewById(R.id.rv_list);
        // In disk mode the root entry is titled with the volume name.
        View root = entries.findViewHolderForAdapterPosition(4).itemView;
        assertEquals("sda1", ((TextView) root.findViewById(R.id.tv_title)).getText().toString());
        home(4);
        assertEquals(FOLDERS, names());
        click(R.id.ll_phone);
        assertTrue(((CheckBox) main.findViewById(R.id.cb_phone)).isChecked());
        assertEquals(Collections.singletonList("T_Manager"), names());

        // A base path with no volume stands for no disk: the switch is refused with a hint toast
        // and the phone stays selected and listed.
        AppConfig.webdavPath = "/webdav/";
        click(R.id.ll_disk);
        assertEquals(main.getString(R.string.hint_not_device), ShadowToast.getTextOfLatestToast());
        assertTrue(((CheckBox) main.findViewById(R.id.cb_phone)).isChecked());
        assertEquals(Collections.singletonList("T_Manager"), names());
    }

    @Test
    public void searchFiltersByNameAndAnEmptySearchShowsAll() throws Exception {
        click(R.id.ll_disk);
        home(4);
        tap("Photos");
        click(R.id.ll_search);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_search).getVisibility());
        EditText search = main.findViewById(R.id.et_search);
        // "P1" matches p10–p13 only: case is ignored, p01 contains "p0" not "p1", and "Trip" has
        // no "p1".
        search.setText("P1");
        settle();
        assertEquals(Arrays.asList("p10.jpg", "p11.jpg", "p12.jpg", "p13.jpg"), names());
        tap("p12.jpg");
        Intent viewer = shadowOf(main).getNextStartedActivity();
        // The position refers to the viewer's list, so it must pick p12 even though the search had
        // narrowed the list.
        assertEquals("p12.jpg", ExampleActivity.fileList.get(viewer.getIntExtra("image_position", -1)).getFileName());

        search.setText("");
        settle();
        assertEquals(PHOTOS, names());
    }

    @Test
    public void editModeSelectsSelectsAllAndCancelClears() throws Exception {
        home(3);
        click(R.id.ll_edit);
        // Folders get no check box in edit mode; files do.
        assertEquals(View.GONE, box("Trip").getVisibility());
        assertEquals(View.VISIBLE, box("p01.jpg").getVisibility());
        tap("p01.jpg");
        assertTrue(box("p01.jpg").isChecked());
        assertFalse(box("p02.jpg").isChecked());

        click(R.id.ll_select);
        // Select-all checks every file; Trip has no box.
        for (String name : PHOTOS.subList(1, PHOTOS.size())) assertTrue(name, box(name).isChecked());

        // Finishing and re-entering edit mode shows every box cleared again.
        click(R.id.ll_finish);
        click(R.id.ll_edit);
        for (String name : PHOTOS.subList(1, PHOTOS.size())) assertFalse(name, box(name).isChecked());
    }

    @Test
    public void selectAllInAnEmptyFirstFolderSelectsNothing() throws Exception {
        // Empties the phone's Movies so that category opens with nothing in it.
        for (String name : MOVIES) new File(phone, "Movies/" + name).delete();
        home(1);
        click(R.id.ll_edit);
        click(R.id.ll_select);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_not_data).getVisibility());

        click(R.id.ll_home);
        // An empty sdb1 volume makes the disk root empty too.
        new File(device.getFolder(), "sdb1").mkdirs();
        AppConfig.webdavPath = "/webdav/sdb1/";
        click(R.id.ll_disk);
        home(4);
        click(R.id.ll_edit);
        click(R.id.ll_select);
        // In both empty lists the no-data view stays visible after select-all.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_not_data).getVisibility());
    }

    @Test
    public void deleteRemovesTheSelectedFilesOnPhoneAndDisk() throws Exception {
        home(0);
        deleteAllButThePdf(new File(phone, "Documents"));
        click(R.id.ll_home);
        click(R.id.ll_disk);
        home(4);
        tap("Documents");
        deleteAllButThePdf(new File(disk, "Documents"));
    }

    /**
     * Delete with nothing selected only shows a toast; then a.txt and c.doc are selected and the
     * dialog's right button confirms. Both the list and the folder on disk must be left with b.pdf
     * alone.
     */
    private void deleteAllButThePdf(File documents) throws InterruptedException {
        click(R.id.ll_edit);
        click(R.id.ll_delete);
        assertEquals(main.getString(R.string.msg_select_file_first), ShadowToast.getTextOfLatestToast());
        tap("a.txt");
        tap("c.doc");
        click(R.id.ll_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_right).performClick();
        settle();
        assertEquals(Collections.singletonList("b.pdf"), names());
        // The folder holds one file, so the unordered result of list() cannot affect this check.
        assertEquals(Collections.singletonList("b.pdf"), Arrays.asList(documents.list()));
        assertEquals(main.getString(R.string.msg_operate_suc), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void transferHandsTheSelectedFilesAndFolderOnWithTheDiskFolderPicked() throws Exception {
        home(3);
        click(R.id.ll_edit);
        click(R.id.ll_select);
        click(R.id.ll_operation);
        RecyclerView folders = ShadowDialog.getLatestDialog().findViewById(R.id.rv_list);
        List<String> shown = names(folders);
        // The index comes from the list before sorting, since it must match adapter positions.
        folders.findViewHolderForAdapterPosition(shown.indexOf("Photos")).itemView.performClick();
        Collections.sort(shown);
        assertEquals(FOLDERS, shown);
        // The picker loads Photos in the background; its only subfolder is Trip.
        assertTrue(Host.await(() -> names(folders).equals(Collections.singletonList("Trip")), Duration.ofSeconds(20)));
        // The folder picked in the dialog is kept in pickerPath.
        assertEquals(DISK + "Photos/", AppConfig.pickerPath);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();

        assertEquals(TransmissionManageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        List<String> pending = new ArrayList<>();
        for (FileListBean bean : TransmissionManageActivity.pendingFiles) pending.add(bean.getFileName());
        Collections.sort(pending);
        // Select-all in Photos hands on all 13 files and the Trip folder, 14 names, which sorted
        // equal PHOTOS.
        assertEquals(PHOTOS, pending);
    }

    @Test
    public void tappedFilesOpenTheirScreens() throws Exception {
        // Phone files go to other apps through the app's file provider.
        for (String prefix : new String[]{"content://com.cytelio.tama.fileprovider/storage/T_Manager", AppConfig.deviceBaseUrl + "/webdav/sda1"}) {
            home(2);
            tap("b.mp3");
            assertEquals(MusicPlayActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            MusicPlayService music = TestTotoLinkApplication.musicService.get();
            // Tapping one track queues all three files in the folder, and the tapped track is
            // current and marked selected.
            assertEquals(MUSIC.size(), music.getPlayList().size());
            assertEquals("b.mp3", music.getCurrentTitle());
            assertTrue(music.getPlayList().get(music.getCurrentIndex()).isSelected());

            click(R.id.ll_home);
            home(3);
            tap("p03.jpg");
            Intent viewer = shadowOf(main).getNextStartedActivity();
            assertEquals(ExampleActivity.class.getName(), viewer.getComponent().getClassName());
            assertEquals(0, viewer.getIntExtra("leixing", -1));
            // The viewer's list holds only the 13 photos; Trip is left out.
            assertEquals(PHOTOS.size() - 1, ExampleActivity.fileList.size());
            assertEquals("p03.jpg", ExampleActivity.fileList.get(viewer.getIntExtra("image_position", -1)).getFileName());

            click(R.id.ll_home);
            home(1);
            tap("a.mp4");
            Intent video = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, video.getAction());
            assertEquals(prefix + "/Movies/a.mp4", video.getDataString());
            assertEquals("video/mp4", video.getType());

            click(R.id.ll_home);
            home(0);
            tap("b.pdf");
            Intent document = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, document.getAction());
            assertEquals(prefix + "/Documents/b.pdf", document.getDataString());
            assertEquals("application/pdf", document.getType());

            click(R.id.ll_home);
            click(R.id.ll_disk);
        }
    }

    @Test
    public void aVideoThatNoAppPlaysShowsNoSoftware() throws Exception {
        // With activity checking on, starting an intent that no installed app handles throws, and
        // the app reports it with the no-software toast.
        shadowOf(main.getApplication()).checkActivities(true);
        home(1);
        tap("a.mp4");
        assertEquals(main.getString(R.string.msg_no_software), ShadowToast.getTextOfLatestToast());
    }
}
