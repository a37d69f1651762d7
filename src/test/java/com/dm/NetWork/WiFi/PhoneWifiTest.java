/*
 * Exercises the phone-side Wi-Fi code against Robolectric's WifiManager and ConnectivityManager
 * shadows. Before each test the scan list holds a home network and an AP with DEVICE_MAC; scanning
 * is expected to keep only the AP, and connecting to it must enable a configuration with a quoted
 * SSID and key. The shared results list and the done latch gather callback output from background
 * tasks, while await idles the main looper until the latch opens. Further tests cover a failed
 * authentication, tasks with no listener, and a system where another app's network cannot be
 * removed.
 */
package com.dm.NetWork.WiFi;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;

import com.cytelio.tama.Host;
import com.dm.NetWork.WiFi.ScanDevice.ConnectToAPAsyncTask;
import com.dm.NetWork.WiFi.ScanDevice.ScanDeviceAsyncTask;
import com.dm.NetWork.WiFi.ScanDevice.ScanDeviceService;
import com.dm.NetWork.WiFi.Service.Connect.DeviceMatch;
import com.dm.NetWork.WiFi.Service.Connect.WifiConnect;
import com.dm.NetWork.WiFi.Service.Connect.WifiConnectState;
import com.dm.NetWork.WiFi.VO.WifiAPData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The phone's side: scanning for the device's APs and joining one, on Robolectric's Wi-Fi shadows. */
@RunWith(RobolectricTestRunner.class)
public class PhoneWifiTest {
	/**
	 * The scan is expected to return only the entry with this BSSID.
	 */
	private static final String DEVICE_MAC = "84:5d:d7:00:00:01";

	private final Context context = RuntimeEnvironment.getApplication();
	private final WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
	/**
	 * Copy-on-write, because callbacks may add entries from a background thread while the test
	 * thread reads.
	 */
	private final List<Object> results = new CopyOnWriteArrayList<Object>();
	/**
	 * Not final: connect creates a new latch for each attempt, so the count-down from the scan
	 * phase cannot release a later wait.
	 */
	private CountDownLatch done = new CountDownLatch(1);

	@Before
	public void setScanResults() {
		shadowOf(wifi).setScanResults(Arrays.asList(
				ShadowScanResult.newInstance("Home", "00:11:22:33:44:55", "[WPA2-PSK-CCMP][ESS]", -40, 2412),
				ShadowScanResult.newInstance("Disk-01", DEVICE_MAC, "[WPA2-PSK-CCMP][ESS]", -50, 2437)));
	}

	@Test
	public void findsDeviceApAndJoinsIt() throws Exception {
		// onDestory releases the latch, so await returns once the service has ended, and results
		// holds whatever onResult passed on.
		new ScanDeviceService(context, new ScanDeviceService.IScanDeviceService() {
			public void onDestory() {
				done.countDown();
			}

			public boolean onError(int scanCount) {
				return true;
			}

			public void onResult(List<ScanResult> listScanResult) {
				results.addAll(listScanResult);
			}
		}, true, true, null, null).execute();
		await(done);
		// Of the two scan entries, only the device's AP is kept.
		assertEquals(1, results.size());
		ScanResult device = (ScanResult) results.get(0);
		assertEquals(DEVICE_MAC, device.BSSID);

		WifiAPData ap = new WifiAPData(context, device);
		ap.setPassword("12345678");
		// Cleared so that the next assertion sees only the three values from the connect callback.
		results.clear();
		WifiConfiguration config = connect(ap);
		// WifiConfiguration expects the SSID and pre-shared key wrapped in double quotes.
		assertEquals("\"Disk-01\"", config.SSID);
		assertEquals("\"12345678\"", config.preSharedKey);

		// Reporting the phone as joined to Disk-01 and connected over Wi-Fi lets the connect task
		// finish with success.
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID("Disk-01");
		shadowOf(info).setBSSID(DEVICE_MAC);
		shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
		shadowOf(wifi).setConnectionInfo(info);
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
				ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
						ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		await(done);
		// The callback gives success, the same WifiAPData object and a null state.
		assertEquals(Arrays.asList(true, ap, null), results);
		assertTrue(DeviceMatch.connectedDevice(context));
	}

	@Test
	public void wrongPasswordForgetsTheNetwork() throws Exception {
		// A one-element array lets the anonymous listener reach the task it belongs to and end it
		// from onResult.
		final ScanDeviceAsyncTask[] scan = new ScanDeviceAsyncTask[1];
		scan[0] = new ScanDeviceAsyncTask(context, new ScanDeviceAsyncTask.IScanDeviceAsyncTask() {
			public void onDestory() {
				done.countDown();
			}

			public void onError(int scanCount) {
			}

			public void onResult(List<ScanResult> listScanResult) {
				results.addAll(listScanResult);
				// Ending the task at the first result brings onDestory, which releases the latch.
				scan[0].destory();
			}
		}, true);
		scan[0].execute();
		await(done);
		assertEquals(1, results.size());
		WifiAPData ap = new WifiAPData(context, (ScanResult) results.get(0));
		ap.setPassword("wrong-password");
		results.clear();
		connect(ap);
		// This supplicant authentication error is what makes the connect attempt fail.
		context.sendBroadcast(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
				.putExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, WifiManager.ERROR_AUTHENTICATING));
		await(done);
		assertEquals(Arrays.asList(false, ap, WifiConnectState.ERROR_AUTHENTICATING), results);
		// After the failure, the saved network must be removed and the password cleared on the AP
		// data.
		assertTrue(wifi.getConfiguredNetworks().isEmpty());
		assertNull(ap.getPassword());
	}

	@Test
	public void connectWithoutListenerEndsAfterItsAttempt() throws Exception {
		ConnectToAPAsyncTask task = new ConnectToAPAsyncTask(context, null);
		task.execute(new WifiAPData("Disk-01", false, true, 3, false, 2)); // secured, no password given
		// With a null listener the task must still reach FINISHED; Host.await checks the condition
		// for up to 10 s.
		assertTrue(Host.await(() -> task.getStatus() == AsyncTask.Status.FINISHED, Duration.ofSeconds(10)));
	}

	@Test
	public void scanWithoutListenerEndsAfterEmptyScans() throws Exception {
		// Only the home network is listed, so every scan comes back without the device.
		shadowOf(wifi).setScanResults(Arrays.asList(
				ShadowScanResult.newInstance("Home", "00:11:22:33:44:55", "[WPA2-PSK-CCMP][ESS]", -40, 2412)));
		ScanDeviceAsyncTask task = new ScanDeviceAsyncTask(context, null, true);
		task.execute();
		// Allows up to 30 s for the task to give up after repeated empty scans.
		assertTrue(Host.await(() -> task.getStatus() == AsyncTask.Status.FINISHED, Duration.ofSeconds(30)));
	}

	/** The system's part that the default shadow lacks: another app's network stays, and Wi-Fi off lists none. */
	@Implements(WifiManager.class)
	public static class ShadowSystemWifiManager extends ShadowWifiManager {
		@Implementation
		protected boolean removeNetwork(int netId) {
			// Always refuses, as the system does for a network that another app saved.
			return false;
		}

		@Implementation
		protected List<WifiConfiguration> getConfiguredNetworks() {
			// With Wi-Fi disabled the list is null rather than empty, so forget has to handle
			// null.
			return isWifiEnabled() ? super.getConfiguredNetworks() : null;
		}
	}

	@Test
	@Config(shadows = ShadowSystemWifiManager.class)
	public void joinsAndForgetsBesideAnotherAppsNetwork() throws Exception {
		// Saved before connecting, so Connect finds an entry for Disk-01 that already exists.
		WifiConfiguration saved = new WifiConfiguration();
		saved.SSID = "\"Disk-01\"";
		wifi.addNetwork(saved);
		// Runs Connect on a pool thread with a 5 s limit, so a connect that blocks fails the test
		// with a timeout instead of hanging it.
		assertTrue(CompletableFuture.supplyAsync(() -> new WifiConnect(wifi).Connect("Disk-01", "12345678", 2))
				.get(5, TimeUnit.SECONDS));
		wifi.setWifiEnabled(false);
		// forget must report true even though removal is refused and the configured list is null.
		assertTrue(new WifiConnect(wifi).forget("Disk-01"));
	}

	/** Starts the connect task and returns the network it enabled; done counts down on its result. */
	private WifiConfiguration connect(WifiAPData ap) throws InterruptedException {
		done = new CountDownLatch(1);
		new ConnectToAPAsyncTask(context, new ConnectToAPAsyncTask.ConnectToAPAsyncTaskListener() {
			public void onResult(boolean isSuccess, WifiAPData connectedAPData) {
			}

			public boolean onResult(boolean isSuccess, WifiAPData connectedAPData, WifiConnectState state) {
				results.addAll(Arrays.asList(isSuccess, connectedAPData, state));
				done.countDown();
				return true;
			}

			public void onError(int scanCount) {
			}
		}).execute(ap);
		// Polls up to 500 times at 10 ms, about 5 s, for the task to enable a network; if none is
		// enabled, the lookup below has no pair to read.
		for (int i = 0; i < 500 && shadowOf(wifi).getLastEnabledNetwork() == null; i++) {
			Thread.sleep(10);
		}
		// The last enabled network is a pair whose first value is the network id, which selects
		// the configuration.
		return shadowOf(wifi).getWifiConfiguration(shadowOf(wifi).getLastEnabledNetwork().first);
	}

	/** Waits for the background work, running what it posts to the main looper meanwhile. */
	private void await(CountDownLatch latch) throws InterruptedException {
		// Up to 1500 waits of 10 ms, about 15 s; between waits the main looper runs what the tasks
		// posted. On timeout it returns without error and leaves the failure to the assertions.
		for (int i = 0; i < 1500 && !latch.await(10, TimeUnit.MILLISECONDS); i++) {
			shadowOf(getMainLooper()).idle();
		}
	}
}
