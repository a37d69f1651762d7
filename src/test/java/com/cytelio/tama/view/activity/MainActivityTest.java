/*
 * Robolectric tests that drive MainActivity through Host. Before each test, the welcome screen is
 * launched, the looper is idled and the activity it starts is taken as main. Tests click views and
 * idle the looper with zero duration so posted work runs. They then check the fragment in
 * fl_content, the registered receivers, the latest dialog or toast, and the static AppConfig
 * fields. The two format tests talk to a StandInDevice whose address goes into
 * AppConfig.serverHost, and they stop it in finally blocks.
 */
package com.cytelio.tama.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cytelio.com.disklibrary.mode.AppConfig;
import com.cytelio.com.disklibrary.mode.SharedPrefsModel;
import com.cytelio.tama.Host;
import com.cytelio.tama.R;
import com.cytelio.tama.view.fragment.AllFileFragment;
import com.cytelio.tama.view.fragment.HomeFragment;
import com.cytelio.tama.view.fragment.PhotoFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.device.StandInDevice;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity's package is instrumented, so its System.currentTimeMillis() follows the idled looper. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.cytelio.tama.view.activity")
public class MainActivityTest {
    private MainActivity main;

    @Before
    public void start() throws Exception {
        ActivityController<? extends Activity> welcome = Host.launch();
        // The welcome screen gets three seconds of idled looper time before Host.next takes the
        // activity it started, which is then cast to MainActivity.
        Host.idle(Duration.ofSeconds(3));
        main = (MainActivity) Host.next(welcome).get();
    }

    /**
     * Returns whatever fragment occupies fl_content; callers test it with instanceof, so a null
     * result fails their assertion rather than throwing.
     */
    private Object shownFragment() {
        return main.getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    /**
     * Position is an adapter position in the home list, and findViewHolderForAdapterPosition only
     * returns a holder for a laid-out row. The zero idle afterwards runs the fragment change the
     * click posted.
     */
    private void tapHomeEntry(int position) {
        RecyclerView list = main.findViewById(R.id.rv_list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Host.idle(Duration.ZERO);
    }

    @Test
    public void homeEntriesOpenTheirFolder() {
        assertTrue(shownFragment() instanceof HomeFragment);
        // Entry 3 opens the photos folder: PhotoFragment is shown and browsePath becomes phoneRoot
        // + "T_Manager/" + photosDir.
        tapHomeEntry(3);
        assertTrue(shownFragment() instanceof PhotoFragment);
        assertEquals(AppConfig.phoneRoot + "T_Manager/" + AppConfig.photosDir, AppConfig.browsePath);

        main.findViewById(R.id.ll_home).performClick();
        Host.idle(Duration.ZERO);
        assertTrue(shownFragment() instanceof HomeFragment);
        // Entry 4 opens all files, which browses phoneRoot itself.
        tapHomeEntry(4);
        assertTrue(shownFragment() instanceof AllFileFragment);
        assertEquals(AppConfig.phoneRoot, AppConfig.browsePath);
    }

    @Test
    public void fileScreensListenForScans() {
        // Both scan actions have a receiver as soon as Main is up.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("com.cytelio.stk.scanFile")));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("com.cytelio.stk.scanLocalFile")));
        // a replaced screen's receivers go with it and come back with it
        tapHomeEntry(3);
        main.findViewById(R.id.ll_home).performClick();
        Host.idle(Duration.ZERO);
        // After a trip to PhotoFragment and back to Home, there is exactly one scanFile receiver,
        // so coming back does not register a second one.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("com.cytelio.stk.scanFile")).size());
    }

    @Test
    public void aboutShowsTheVersion() {
        main.findViewById(R.id.iv_menu).performClick();
        // The menu dialog's tv_cancel row carries the About label; clicking it opens a second
        // dialog, which then becomes the latest.
        TextView entry = ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel);
        assertEquals("About", entry.getText().toString());
        entry.performClick();
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        // Host.texts gathers the texts of the dialog's view tree. They also serve as the assertion
        // message, so a failure shows what was shown.
        String texts = Host.texts(about.getWindow().getDecorView());
        assertTrue(texts, texts.contains("Version:1.0"));
    }

    @Test
    public void exitNeedsTwoBackPressesWithinTwoSeconds() {
        // Host.blockExit returns the previous SecurityManager, and the finally block puts it back.
        // While the new manager is in place, the exit attempt surfaces as a SecurityException with
        // the message "exit 0" instead of ending the JVM.
        SecurityManager host = Host.blockExit();
        try {
            pressBack();
            assertEquals(main.getString(R.string.msg_hint_exit), ShadowToast.getTextOfLatestToast());
            // 2100 ms is past the two-second window, so the next press counts as a fresh first
            // press and does not finish.
            Host.idle(Duration.ofMillis(2100));
            pressBack();
            assertFalse(main.isFinishing());
            // 1900 ms after the previous press is inside the window, so this press exits.
            Host.idle(Duration.ofMillis(1900));
            try {
                pressBack();
                fail("no exit");
            } catch (SecurityException exit) {
                assertEquals("exit 0", exit.getMessage());
            }
            assertTrue(main.isFinishing());
        } finally {
            System.setSecurityManager(host);
        }
    }

    @Test
    public void formatEjectsTheDiskAndBrowsesThePhone() throws Exception {
        StandInDevice device = StandInDevice.startTemp();
        AppConfig.serverHost = StandInDevice.DEFAULT_ADDRESS;
        try {
            Host.startServices();
            // Host.startServices finds the disk in the background. The test waits up to 30 seconds
            // for webdavPath to become /webdav/sda1/.
            assertTrue(Host.await(() -> AppConfig.webdavPath.equals("/webdav/sda1/"), Duration.ofSeconds(30)));
            main.findViewById(R.id.ll_disk).performClick();
            assertTrue(((CheckBox) main.findViewById(R.id.cb_disk)).isChecked());

            // A successful format unmounts sda1 on the device, switches the preferences to local
            // files and checks the phone box instead of the disk box.
            format();
            assertTrue(Host.await(() -> ShadowToast.showedToast(main.getString(R.string.msg_operate_suc)), Duration.ofSeconds(10)));
            assertFalse(device.handle("<getSysInfo><Storage></Storage></getSysInfo>").contains("sda1"));
            assertTrue(SharedPrefsModel.getInstance(main).isLocalFile());
            assertTrue(((CheckBox) main.findViewById(R.id.cb_phone)).isChecked());
            assertFalse(((CheckBox) main.findViewById(R.id.cb_disk)).isChecked());

            // With no disk left, a second format is refused with hint_not_device.
            format();
            assertEquals(main.getString(R.string.hint_not_device), ShadowToast.getTextOfLatestToast());
        } finally {
            Host.stopServices();
            device.stop();
        }
    }

    @Test
    public void formatFailsWhenTheDeviceReportsNoDisk() throws Exception {
        // Here webdavPath is set by hand instead of starting the services. The device is then told
        // to unmount sda1, so its storage reply no longer lists a disk and the format reports
        // msg_operate_fail.
        StandInDevice device = StandInDevice.startTemp();
        AppConfig.serverHost = StandInDevice.DEFAULT_ADDRESS;
        AppConfig.webdavPath = "/webdav/sda1/";
        try {
            device.handle("<setSysInfo><SetUmountDisk volume=\"sda1\"/></setSysInfo>");
            format();
            assertTrue(Host.await(() -> ShadowToast.showedToast(main.getString(R.string.msg_operate_fail)), Duration.ofSeconds(10)));
        } finally {
            AppConfig.webdavPath = "/webdav/";
            device.stop();
        }
    }

    /**
     * Opens the menu and clicks its tv_cancel_all row, checking first that it is labelled Format
     * disk.
     */
    private void format() {
        main.findViewById(R.id.iv_menu).performClick();
        TextView entry = ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel_all);
        assertEquals("Format disk", entry.getText().toString());
        entry.performClick();
    }

    /**
     * Calls onKeyDown directly with a back ACTION_DOWN event, so the activity's own back handling
     * runs without dispatch through the window.
     */
    private void pressBack() {
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
