/*
 * Tests DeviceStateMonitorService under Robolectric by launching the app through Host, then
 * waiting up to LIMIT for the toast that names the device state and checking the AppConfig fields
 * it sets. setUp gives those static fields known starting values before each test, and tearDown
 * stops the services before stopping any device. One test instead watches threads: it counts the
 * threads running the service's `run` frames to show that a second start command adds no poller.
 */
package com.cytelio.tama.presenter.service;

import com.cytelio.com.disklibrary.mode.AppConfig;
import com.cytelio.tama.Host;
import com.cytelio.tama.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Set;

import standin.device.StandInDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The app started as StartApp starts it: WelcomeActivity starts the service, which finds the
 * stand-in device, points the app at it and reports the disk's state in a toast.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceStateMonitorServiceTest {
    private static final Duration LIMIT = Duration.ofSeconds(30);
    private StandInDevice device;

    @Before
    public void setUp() {
        // AppConfig's fields are static, so each test starts them from known values; clearing
        // deviceBaseUrl lets a test see that the service filled it in.
        AppConfig.serverHost = StandInDevice.DEFAULT_ADDRESS;
        AppConfig.deviceBaseUrl = "";
        AppConfig.webdavPath = "/webdav/";
    }

    @After
    public void tearDown() throws Exception {
        // The services stop first; device stays null in a test that never starts one.
        Host.stopServices();
        if (device != null) device.stop();
    }

    /**
     * Launch comes before the services start, matching the order the app uses.
     */
    private void start() throws Exception {
        Host.launch();
        Host.startServices();
    }

    /**
     * Matches the toast against the resource's resolved string, not its id.
     */
    private static boolean toastShown(int text) {
        return ShadowToast.showedToast(RuntimeEnvironment.getApplication().getString(text));
    }

    @Test
    public void findsTheDeviceAndMakesTheDiskFolders() throws Exception {
        device = StandInDevice.startTemp();
        start();

        assertTrue(Host.await(() -> toastShown(R.string.device_state_connect), LIMIT));
        assertEquals("http://" + StandInDevice.DEFAULT_ADDRESS + ":" + StandInDevice.CGI_PORT, AppConfig.deviceBaseUrl);
        assertEquals(StandInDevice.DEFAULT_ADDRESS, AppConfig.serverHost);
        // The mounted volume sda1 is appended to the base WebDAV path.
        assertEquals("/webdav/sda1/", AppConfig.webdavPath);
        for (String folder : new String[]{"Movies", "Music", "Photos", "Documents"}) {
            assertTrue(folder, new File(device.getFolder(), "sda1/" + folder).isDirectory());
        }

        // Once stopped, the service polls no more, so the device going away goes unreported.
        Host.stopServices();
        device.stop();
        // Seven seconds pass with no "unconnected" toast, so await returns false.
        assertFalse(Host.await(() -> toastShown(R.string.device_state_unconnect), Duration.ofSeconds(7)));
    }

    @Test
    public void aSecondStartKeepsOnePollingThread() throws Exception {
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        // Flags 0, start id 1; the second start below uses id 2 on the same instance.
        ServiceController<DeviceStateMonitorService> service = Robolectric.buildService(DeviceStateMonitorService.class).create().startCommand(0, 1);
        assertTrue(Host.await(() -> pollers(before) == 1, LIMIT));
        service.startCommand(0, 2);
        boolean more = Host.await(() -> pollers(before) > 1, Duration.ofSeconds(2));
        // Destroyed before the assertion so its thread ends even if the check fails.
        service.destroy();
        assertFalse(more);
    }

    /** The threads, not among those given, that run the service's polling loop. */
    private static long pollers(Set<Thread> before) {
        // Threads missing from the snapshot that have a `run` frame in any class whose name starts
        // with the service's, which also matches nested classes such as
        // `DeviceStateMonitorService$1`.
        return Thread.getAllStackTraces().entrySet().stream().filter(thread -> !before.contains(thread.getKey())
                && Arrays.stream(thread.getValue()).anyMatch(frame -> frame.getMethodName().equals("run")
                && frame.getClassName().startsWith(DeviceStateMonitorService.class.getName()))).count();
    }

    @Test
    public void aDiskUnpluggedShowsTheComputerConnection() throws Exception {
        device = StandInDevice.startTemp();
        // Unmounts sda1 before the app starts, so the device is found without a disk.
        device.handle("<setSysInfo><SetUmountDisk volume=\"sda1\"/></setSysInfo>");
        start();

        assertTrue(Host.await(() -> toastShown(R.string.device_state_connect_computer), LIMIT));
        // With no volume the path keeps its base value and gets no volume suffix.
        assertEquals("/webdav/", AppConfig.webdavPath);
    }

    @Test
    public void noDeviceShowsUnconnected() throws Exception {
        // No device is started here; device stays null and tearDown skips stopping it.
        start();

        assertTrue(Host.await(() -> toastShown(R.string.device_state_unconnect), LIMIT));
        assertEquals("/webdav/", AppConfig.webdavPath);
    }
}
