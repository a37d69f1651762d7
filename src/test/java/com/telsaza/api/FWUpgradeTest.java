/*
 * Drives FWUpgrade and its download and upload tasks against a StandInDevice on port 80 and a
 * StandInUpdateServer, whose URL replaces the OTA server address before each test. upgradeInfo and
 * upgrade start calls on the shared FWUpgrade instance. Each then polls, sleeping and draining the
 * Robolectric main looper, until a listener reports or the loop limit passes. Two tests answer
 * from a bare ServerSocket through answerOnce, to send replies the StandInDevice never gives.
 */
package com.telsaza.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.cytelio.tama.Host;
import com.dm.NetWork.airdevice.WebSetting.DeviceSocket;
import com.telsaza.cgi.FirmwareDownloadTask;
import com.telsaza.cgi.FirmwareUploadTask;
import com.telsaza.upgrade.UpgradeConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import standin.device.StandInDevice;
import standin.device.StandInUpdateServer;

@RunWith(RobolectricTestRunner.class)
public class FWUpgradeTest {
	private static final String DEVICE = "http://" + StandInDevice.DEFAULT_ADDRESS;

	private StandInDevice device;
	private StandInUpdateServer updateServer;

	@Before
	public void startStandIns() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		device = StandInDevice.start(StandInDevice.DEFAULT_ADDRESS,
				Files.createTempDirectory("standin-device").toFile(), StandInDevice.WEB_PORT);
		updateServer = StandInUpdateServer.start(StandInDevice.DEFAULT_ADDRESS, StandInUpdateServer.PORT);
		// OTA_SERVER_URL is static, so each test points it at this run's update server before any
		// FWUpgrade call.
		UpgradeConstants.OTA_SERVER_URL = updateServer.getUrl();
	}

	@After
	public void stopStandIns() throws Exception {
		// Both are stopped after every test, so the next test can bind the same address and ports
		// again.
		device.stop();
		updateServer.stop();
	}

	private UpgradeInfo upgradeInfo(String hostUrl) throws InterruptedException {
		final AtomicReference<UpgradeInfo> result = new AtomicReference<UpgradeInfo>();
		// init runs on every query with the given host URL, because the FWUpgrade instance is
		// shared by all tests.
		FWUpgrade upgrade = FWUpgrade.getInstance();
		upgrade.init(RuntimeEnvironment.getApplication(), hostUrl);
		upgrade.getUpgradeInfo(new IFWGetUpgradeInfoListener() {
			public void getInfo(UpgradeInfo upgradeInfo, Object info) {
				result.set(upgradeInfo);
			}
		});
		// The loop runs at most 500 rounds of 20 ms, about 10 s. Idling the main looper lets
		// callbacks posted there run, and a null return means no answer came in time.
		for (int i = 0; i < 500 && result.get() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return result.get();
	}

	/** Runs the upgrade to its end; returns each progress as "STATE percent error". */
	private List<String> upgrade() throws InterruptedException {
		final List<String> progress = new CopyOnWriteArrayList<String>();
		final AtomicReference<UpgradeState> end = new AtomicReference<UpgradeState>();
		FWUpgrade.getInstance().upgradeTask(new IFWUpgradeListener() {
			public void onProgresschanaged(UpgradeState state, int percent, ErrorCode error) {
				progress.add(state + " " + percent + " " + error);
				// Any state other than INPROGRESS ends the wait, and the whole list of reports is
				// returned, not only the last one.
				if (state != UpgradeState.INPROGRESS) {
					end.set(state);
				}
			}
		});
		// The loop runs up to 1000 rounds of 20 ms, about 20 s, before the reports so far are
		// returned.
		for (int i = 0; i < 1000 && end.get() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return progress;
	}

	/** Answers one connection with reply once the request read so far ends with end. */
	private static void answerOnce(final ServerSocket server, final String end, final String reply) {
		new Thread() {
			public void run() {
				try (Socket socket = server.accept()) {
					InputStream in = socket.getInputStream();
					StringBuilder request = new StringBuilder();
					// Reads one character at a time, so nothing past the marker is consumed. A
					// closed stream also ends the loop, and the reply is still written.
					for (int c; !request.toString().endsWith(end) && (c = in.read()) != -1; ) {
						request.append((char) c);
					}
					// ISO-8859-1 maps each char to exactly one byte, the same way the request was
					// read.
					socket.getOutputStream().write(reply.getBytes(StandardCharsets.ISO_8859_1));
				} catch (IOException e) {
					// closed
				}
			}
		}.start();
	}

	private static boolean ended(List<String> progress) {
		// Returns true once the latest report has a state other than INPROGRESS; an empty list
		// means nothing has been reported yet.
		return !progress.isEmpty() && !progress.get(progress.size() - 1).startsWith("INPROGRESS");
	}

	@Test
	public void upgradesDeviceToNewerFirmware() throws Exception {
		assertEquals(UpgradeInfo.SUPPORT, upgradeInfo(DEVICE));
		List<String> progress = upgrade();

		// The last report must be SUCCESS at 100 with no error, and the device's flashed image
		// must equal fw_1.0.3.bin byte for byte.
		assertEquals("SUCCESS 100 null", progress.get(progress.size() - 1));
		assertArrayEquals(Files.readAllBytes(new File(StandInUpdateServer.FIRMWARE, "fw_1.0.3.bin").toPath()),
				device.getFirmware());
	}

	@Test
	public void refusesLowPowerAndLatestVersion() throws Exception {
		// 5 % power with status 0 is under the device's 40 % limit, so the device replies lowpower
		// and keeps no firmware.
		device.handle("<setSysInfo><Power percent=\"5\" status=\"0\"/></setSysInfo>");
		assertEquals(UpgradeInfo.SUPPORT, upgradeInfo(DEVICE));
		List<String> progress = upgrade();
		assertEquals("FAIL -1 LOW_POWER", progress.get(progress.size() - 1));
		assertNull(device.getFirmware());

		// Once the device reports versionCode 103, the same query answers LATESTVERSION instead of
		// SUPPORT.
		device.handle("<setSysInfo><GetOTAInfo versionCode=\"103\"/></setSysInfo>");
		assertEquals(UpgradeInfo.LATESTVERSION, upgradeInfo(DEVICE));
	}

	@Test
	public void probesDeviceForOtaSupport() throws Exception {
		int port;
		try (DeviceSocket device = new DeviceSocket("<getSysInfo></getSysInfo>")) {
			port = device.port();
			// This socket replies with a getSysInfo that lacks a GetOTAInfo element, which is
			// reported as UNSUPPORT. The first recorded request shows the probe that was sent.
			assertEquals(UpgradeInfo.UNSUPPORT, upgradeInfo("http://127.0.0.1:" + port));
			assertEquals("<getSysInfo><GetOTAInfo></GetOTAInfo></getSysInfo>", device.requests.get(0));
		}
		// With the socket closed, nothing listens on that port, and the query ends in FAIL.
		assertEquals(UpgradeInfo.FAIL, upgradeInfo("http://127.0.0.1:" + port));
	}

	@Test
	public void downloadsFirmwareServedWithoutLength() throws Exception {
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName(StandInDevice.DEFAULT_ADDRESS))) {
			// The HTTP/1.0 reply has no Content-Length, so its body ends only when the connection
			// closes.
			answerOnce(server, "\r\n\r\n", "HTTP/1.0 200 OK\r\nContent-Type: application/octet-stream\r\n\r\nfirmware");
			final List<String> progress = new CopyOnWriteArrayList<String>();
			new FirmwareDownloadTask((state, percent, error) -> progress.add(state + " " + percent + " " + error))
					.execute("http://" + StandInDevice.DEFAULT_ADDRESS + ":" + server.getLocalPort() + "/fw_9.bin");
			Host.await(() -> ended(progress), Duration.ofSeconds(20));
			// Exactly one report is expected, SUCCESS with the percent shown, with no INPROGRESS
			// report before it.
			assertEquals(Arrays.asList("SUCCESS 33 null"), progress);
		}
	}

	@Test
	public void uploadTellsLowPowerFollowedByFurtherLines() throws Exception {
		// The device's own port-80 listener is closed first, so this test can bind WEB_PORT on the
		// same address.
		device.stop();
		File firmware = File.createTempFile("fw_", ".bin");
		Files.write(firmware.toPath(), "firmware".getBytes(StandardCharsets.UTF_8));
		try (ServerSocket server = new ServerSocket(StandInDevice.WEB_PORT, 1, InetAddress.getByName(StandInDevice.DEFAULT_ADDRESS))) {
			// The reply is sent once the multipart closing boundary has been read. The word
			// lowpower is followed by further lines and must still end as LOW_POWER.
			answerOnce(server, "--\r\n", "HTTP/1.1 200 OK\r\nContent-Type: text/html\r\n\r\nlowpower\r\n</body></html>\r\n");
			final List<String> progress = new CopyOnWriteArrayList<String>();
			new FirmwareUploadTask(DEVICE + "/cgi-bin/SysUpgrade", firmware.getPath(),
					(state, percent, error) -> progress.add(state + " " + percent + " " + error)).execute();
			Host.await(() -> ended(progress), Duration.ofSeconds(20));
			assertEquals("FAIL -1 LOW_POWER", progress.get(progress.size() - 1));
		}
	}
}
