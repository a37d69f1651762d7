/*
 * Robolectric tests of SettingActivity against a StandInDevice and a StandInUpdateServer.
 * openSettings starts both, has the device join Open-AP and points AppConfig and UpgradeConstants
 * at them. It then walks from welcome to main to settings and waits until the AP list, Wi-Fi name
 * and firmware version are on screen. Tests act through views and the edit and confirm dialogs
 * with enter and press. They then read the device's own setting with state and reopen the screen
 * to see it read back. Work runs off the main thread, so each wait goes through await, which
 * sleeps and idles the main looper until a condition holds or 20 seconds pass.
 */
package com.cytelio.tama.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cytelio.com.disklibrary.mode.AppConfig;
import com.cytelio.tama.Host;
import com.cytelio.tama.R;
import com.telsaza.upgrade.UpgradeConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.device.StandInDevice;
import standin.device.StandInUpdateServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings, reached from Home's settings button, against the stand-in device (joined to Open-AP)
 * and update server; every address the screen uses points at them.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private StandInDevice device;
    private StandInUpdateServer updateServer;
    /**
     * Kept so tests can pause, resume or destroy the settings screen.
     */
    private ActivityController<? extends Activity> controller;
    private SettingActivity setting;

    @Before
    public void openSettings() throws Exception {
        // Starts on fixed CGI and web ports with a fresh temporary folder.
        device = StandInDevice.start(StandInDevice.DEFAULT_ADDRESS, Files.createTempDirectory("standin-device").toFile(),
                StandInDevice.CGI_PORT, StandInDevice.WEB_PORT);
        // Joining Open-AP makes it the connected entry, while Home-AP stays in the list unjoined.
        device.handle("<setSysInfo><JoinWireless><AP name=\"Open-AP\" encrypt=\"NONE\"/></JoinWireless></setSysInfo>");
        updateServer = StandInUpdateServer.start(StandInDevice.DEFAULT_ADDRESS, StandInUpdateServer.PORT);
        AppConfig.serverHost = StandInDevice.DEFAULT_ADDRESS;
        AppConfig.deviceUrl = "http://" + StandInDevice.DEFAULT_ADDRESS;
        // Every ping host is replaced, so reachability checks reach the device.
        Arrays.fill(AppConfig.pingHosts, StandInDevice.DEFAULT_ADDRESS);
        UpgradeConstants.OTA_SERVER_URL = updateServer.getUrl();

        ActivityController<? extends Activity> welcome = Host.launch();
        Host.idle(Duration.ofSeconds(3));
        ActivityController<? extends Activity> main = Host.next(welcome);
        // what the monitor sets once it has found the device's disk
        AppConfig.webdavPath = "/webdav/sda1/";
        main.get().findViewById(R.id.ll_setting).performClick();
        controller = Host.next(main);
        setting = (SettingActivity) controller.get();
        // The screen fills its views in the background; the tests begin only once all three have
        // arrived.
        await(() -> ((ListView) setting.findViewById(R.id.list_wifi)).getAdapter() != null
                && !text(R.id.text_wifi_name).isEmpty() && !text(R.id.tx_fw_version).isEmpty());
    }

    @After
    public void stopStandIns() throws Exception {
        device.stop();
        updateServer.stop();
    }

    @Test
    public void showsTheDeviceWifiRemoteApListAndVersion() throws Exception {
        // The connected AP is the one whose name is drawn in blue, and Open-AP only turns blue
        // after the screen has read the device's state.
        await(() -> isConnected(row(1, null)));
        assertEquals("StandIn-Disk", text(R.id.text_wifi_name));
        assertEquals("12345678", text(R.id.text_wifi_password));
        assertTrue(((CheckBox) setting.findViewById(R.id.cbox_setting)).isChecked());
        assertEquals("1.0.2", text(R.id.tx_fw_version));

        View open = row(1, null);
        assertEquals("Open-AP", ((TextView) open.findViewById(R.id.wifiName)).getText());
        // The status view is hidden on the Open-AP row and shown on the Home-AP row.
        assertEquals(View.INVISIBLE, open.findViewById(R.id.wifi_status).getVisibility());
        // Passing the Open-AP row as the recycled view makes the adapter rebind it. Home-AP must
        // then not keep the blue colour left over from Open-AP.
        View home = row(0, open);
        assertEquals("Home-AP", ((TextView) home.findViewById(R.id.wifiName)).getText());
        assertFalse(isConnected(home));
        assertEquals(View.VISIBLE, home.findViewById(R.id.wifi_status).getVisibility());
    }

    @Test
    public void renamesTheWifi() throws Exception {
        ((View) setting.findViewById(R.id.text_wifi_name).getParent()).performClick();
        enter("Renamed-Disk", "OK");
        awaitToast(R.string.msg_connecting_suc);
        // A rename keeps the WPA/WPA2 encryption and the password.
        assertEquals("Renamed-Disk WPA/WPA2 12345678", state("SSID", "name", "encrypt", "password"));
        reopen(() -> text(R.id.text_wifi_name).equals("Renamed-Disk"));
    }

    @Test
    public void changesThePasswordOfEightCharactersAtLeast() throws Exception {
        View passwordRow = (View) setting.findViewById(R.id.text_wifi_password).getParent();
        passwordRow.performClick();
        // Seven characters is below the eight-character minimum, so only the warning toast appears
        // and nothing is sent.
        enter("short12", "OK");
        assertEquals(setting.getString(R.string.msg_wifi_password_warning), ShadowToast.getTextOfLatestToast());

        passwordRow.performClick();
        enter("longer-pass", "OK");
        awaitToast(R.string.msg_connecting_suc);
        assertEquals("StandIn-Disk WPA/WPA2 longer-pass", state("SSID", "name", "encrypt", "password"));
        reopen(() -> text(R.id.text_wifi_password).equals("longer-pass"));
    }

    @Test
    public void turnsEncryptionOffAndOn() throws Exception {
        CheckBox encryption = setting.findViewById(R.id.cbox_setting);
        encryption.performClick();
        // Unchecking asks for confirmation. After OK the device's SSID has encryption NONE, and
        // the password attribute is not read.
        press(ShadowDialog.getLatestDialog(), "OK");
        awaitToast(R.string.msg_connecting_suc);
        assertEquals("StandIn-Disk NONE", state("SSID", "name", "encrypt"));
        reopen(() -> !text(R.id.text_wifi_name).isEmpty());
        assertFalse(encryption.isChecked());

        encryption.performClick();
        // Checking the box again asks for a new password, which is stored together with WPA/WPA2.
        enter("new-secret", "OK");
        awaitToast(R.string.msg_connecting_suc);
        assertEquals("StandIn-Disk WPA/WPA2 new-secret", state("SSID", "name", "encrypt", "password"));
        reopen(() -> text(R.id.text_wifi_password).equals("new-secret"));
        assertTrue(encryption.isChecked());
        ((View) setting.findViewById(R.id.text_wifi_name).getParent()).performClick();
        // Cancelling the name dialog must leave the encryption box as it was.
        press(ShadowDialog.getLatestDialog(), "Cancel");
        assertTrue(encryption.isChecked());
    }

    @Test
    public void joinsAnEncryptedApWithItsPassword() throws Exception {
        ListView list = setting.findViewById(R.id.list_wifi);
        // Home-AP is row 0. A tap passes its row view, position and id, and the screen asks for
        // its password.
        list.performItemClick(row(0, null), 0, 0);
        enter("home-pass", "OK");
        awaitToast(R.string.msg_connecting_suc);
        // The device's RemoteAP then holds Home-AP with status 0 and the entered password.
        assertEquals("Home-AP 0 home-pass", state("RemoteAP", "name", "status", "password"));
        reopen(() -> isConnected(row(0, null)) && !isConnected(row(1, null)));
    }

    @Test
    public void reportsAJoinThatFailsAndClosesItsProgress() throws Exception {
        // Home-AP went out of range after the list was loaded, so the device refuses to join it.
        device.handle("<setSysInfo><APList><AP name=\"Open-AP\" encrypt=\"NONE\"/></APList></setSysInfo>");
        ListView list = setting.findViewById(R.id.list_wifi);
        list.performItemClick(row(0, null), 0, 0);
        enter("home-pass", "OK");
        // After OK, the latest dialog is the progress dialog, which must close when the join
        // fails.
        Dialog progress = ShadowDialog.getLatestDialog();
        awaitToast(R.string.msg_connecting_fail);
        assertFalse(progress.isShowing());
        // The device stays joined to Open-AP after the refused join.
        assertEquals("Open-AP", state("RemoteAP", "name"));

        // With the device stopped, joining Open-AP (which only asks for an OK) gets no reply. The
        // progress dialog must still close, and the failure toast must still show.
        device.stop();
        list.performItemClick(row(1, null), 1, 1);
        press(ShadowDialog.getLatestDialog(), "OK");
        progress = ShadowDialog.getLatestDialog();
        awaitToast(R.string.msg_connecting_fail);
        assertFalse(progress.isShowing());
    }

    @Test
    public void leavesNoReceiverOnceClosed() {
        // The count of action.updateUI receivers is taken before destroy; the screen's
        // registration must be the one that goes away.
        int receivers = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("action.updateUI")).size();
        controller.pause().stop().destroy();
        assertEquals(receivers - 1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("action.updateUI")).size());
    }

    @Test
    public void clearsTheCache() throws Exception {
        // One file is placed in the app's image cache under externalCacheRoot, and another in the
        // activity's external cache dir. Both must be gone after the confirmed clear.
        File image = new File(AppConfig.externalCacheRoot + "imageCache/photo.jpg");
        image.getParentFile().mkdirs();
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        File cached = new File(setting.getExternalCacheDir(), "page.tmp");
        Files.write(cached.toPath(), new byte[]{4});

        setting.onClick_clearCache(null);
        press(ShadowDialog.getLatestDialog(), "OK");
        awaitToast(R.string.clear_suc);
        assertFalse(image.exists());
        assertFalse(cached.exists());
    }

    @Test
    public void upgradesToTheNewerFirmware() throws Exception {
        ((View) setting.findViewById(R.id.tx_fw_version).getParent()).performClick();
        Dialog offer = awaitDialog("1.0.3");
        assertEquals("Firmware update", ((TextView) offer.findViewById(R.id.tex_title)).getText().toString());
        assertTrue(Host.texts(offer.getWindow().getDecorView()).contains("Faster transfers. The disk ejects cleanly."));
        press(offer, "OK");
        Dialog progress = ShadowDialog.getLatestDialog();
        awaitDialog(setting.getString(R.string.update_success));
        assertFalse(progress.isShowing());
        // The device must end up holding exactly the bytes of the update server's fw_1.0.3.bin.
        assertArrayEquals(Files.readAllBytes(new File(StandInUpdateServer.FIRMWARE, "fw_1.0.3.bin").toPath()),
                device.getFirmware());
    }

    @Test
    public void refusesLowPowerAndReportsTheLatestVersion() throws Exception {
        View update = (View) setting.findViewById(R.id.tx_fw_version).getParent();
        // With 5 percent power and status 0, the upgrade is refused with power_low after the offer
        // is accepted, and no firmware reaches the device.
        device.handle("<setSysInfo><Power percent=\"5\" status=\"0\"/></setSysInfo>");
        update.performClick();
        press(awaitDialog("1.0.3"), "OK");
        Dialog progress = ShadowDialog.getLatestDialog();
        awaitDialog(setting.getString(R.string.power_low));
        assertFalse(progress.isShowing());
        assertNull(device.getFirmware());

        // Once the device reports versionCode 103, the row reports the current version instead of
        // making an offer.
        device.handle("<setSysInfo><GetOTAInfo versionCode=\"103\"/></setSysInfo>");
        update.performClick();
        awaitDialog(setting.getString(R.string.msg_current_firmware_version));
    }

    /** The stand-in's values of attributes of one of its settings, space-separated. */
    private String state(String element, String... attributes) throws Exception {
        // For example, a reply containing name="Open-AP" status="0", asked for name and status,
        // gives "Open-AP 0". A missing attribute contributes the word null.
        String reply = device.handle("<getSysInfo><" + element + "/></getSysInfo>");
        StringBuilder values = new StringBuilder();
        for (String attribute : attributes) {
            // The leading space in the pattern keeps an attribute from matching the tail of a
            // longer attribute name.
            Matcher value = Pattern.compile(" " + attribute + "=\"([^\"]*)\"").matcher(reply);
            values.append(' ').append(value.find() ? value.group(1) : null);
        }
        return values.substring(1);
    }

    private String text(int id) {
        return ((TextView) setting.findViewById(id)).getText().toString();
    }

    /** The AP list's row at the position, built by its adapter, recycling the given row. */
    private View row(int position, View recycled) {
        ListView list = setting.findViewById(R.id.list_wifi);
        // getView either builds a new row or refills the recycled one, so callers get a bound row
        // even when the list has not laid it out.
        return list.getAdapter().getView(position, recycled, list);
    }

    private boolean isConnected(View row) {
        // A connected AP is shown by its name's text colour being the blue resource.
        return ((TextView) row.findViewById(R.id.wifiName)).getCurrentTextColor() == setting.getColor(R.color.blue);
    }

    /** Types into the shown edit dialog and presses its button of that label. */
    private static void enter(String input, String button) {
        // Writes the text into the latest dialog's ev_input before pressing the button.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ev_input)).setText(input);
        press(dialog, button);
    }

    /**
     * Looks for the label on the left and right buttons of the dialog, comparing displayed text,
     * and fails the test if neither carries it.
     */
    private static void press(Dialog dialog, String label) {
        for (int id : new int[]{R.id.dialog_btn_left, R.id.dialog_btn_right}) {
            TextView button = dialog.findViewById(id);
            if (button != null && button.getText().toString().equals(label)) {
                button.performClick();
                return;
            }
        }
        fail("no button " + label);
    }

    /** Comes back to the screen, which reads the device again, until it shows what is awaited. */
    private void reopen(BooleanSupplier shown) throws InterruptedException {
        controller.pause().resume();
        await(shown);
    }

    private void awaitToast(int message) throws InterruptedException {
        await(() -> setting.getString(message).equals(ShadowToast.getTextOfLatestToast()));
        // Resetting after a match keeps a later awaitToast for the same message from matching this
        // toast again.
        ShadowToast.reset();
    }

    /** Waits for a shown dialog that holds the text; returns it. */
    private static Dialog awaitDialog(String text) throws InterruptedException {
        // Waits for the latest dialog to be showing and for its view tree's texts to contain the
        // given text.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
        return ShadowDialog.getLatestDialog();
    }

    /** Work runs on threads and AsyncTasks: idles the main looper until done, 20 s at most. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // The deadline uses real time. The 20 ms sleep lets background threads post their results
        // before the looper is idled again.
        long deadline = System.nanoTime() + Duration.ofSeconds(20).toNanos();
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.nanoTime() < deadline);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
