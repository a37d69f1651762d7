/*
 * Runs the app's background setting tasks under Robolectric against a StandInDevice on port 80.
 * The Wi-Fi and connectivity shadows report the phone as connected to that device's network. Each
 * asynchronous task reports through a listener that appends to results and counts down a latch.
 * await keeps the main looper running until the latch opens, so callbacks posted to the main
 * thread get to run. Each test compares results as one ordered list, so the order of the appends
 * matters. BaseValue.Host is static and shared, so setup points it at the device and teardown
 * clears it.
 */
package com.dm.NetWork.airdevice.WebSetting;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.dm.NetWork.airdevice.ScanApList.ScanApListService;
import com.dm.NetWork.airdevice.WebSetting.datastructures.AP;
import com.dm.NetWork.airdevice.WebSetting.datastructures.RemoteAP;
import com.dm.NetWork.airdevice.WebSetting.datastructures.SSIDParameter;
import com.dm.NetWork.airdevice.WebSetting.datastructures.UnmountDisk;
import com.dm.NetWork.airdevice.WebSetting.datastructures.WorkMode;
import com.dm.NetWork.airdevice.util.APListUtil;
import com.dm.baselib.BaseValue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.device.StandInDevice;

/** The device setting tasks, on BaseValue.Host (port 80), with the phone on the device's AP. */
@RunWith(RobolectricTestRunner.class)
public class WebSettingTasksTest {
	/**
	 * The application context that Robolectric provides for this test.
	 */
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Listener callbacks may append from threads other than the test thread; the copy-on-write
	 * list makes those appends visible without locking.
	 */
	private final List<Object> results = new CopyOnWriteArrayList<Object>();
	/**
	 * JUnit makes a new instance for each test, so every test starts with an empty results list
	 * and a fresh latch.
	 */
	private final CountDownLatch done = new CountDownLatch(1);
	private StandInDevice device;

	@Before
	public void startDevice() throws Exception {
		// Each test gets a new device with a new temporary directory, so settings written by one
		// test do not reach the next.
		device = StandInDevice.start(StandInDevice.DEFAULT_ADDRESS, Files.createTempDirectory("standin-device").toFile(), 80);
		BaseValue.Host = "http://" + StandInDevice.DEFAULT_ADDRESS;
		// The SSID, the BSSID and the COMPLETED supplicant state describe a finished Wi-Fi
		// association. The connectivity shadow below reports Wi-Fi as CONNECTED to match.
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID("StandIn-Disk");
		shadowOf(info).setBSSID("84:5d:d7:00:00:01");
		shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
		shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
				ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
						ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	@After
	public void stopDevice() throws Exception {
		// The host is reset before the device stops, so no later test reaches a device that is no
		// longer running.
		BaseValue.Host = "";
		device.stop();
	}

	@Test
	public void tasksWriteAndReadSettings() throws Exception {
		WorkMode mode = new WorkMode();
		mode.workMode = "0";
		SSIDParameter ssid = new SSIDParameter();
		ssid.name = "Disk-2";
		ssid.encrypt = "WPA/WPA2";
		ssid.password = "another-pass";
		// The request code 7 given to the constructor comes back in setComplete and is checked in
		// results.
		new SetWebSettingTask(context, new SetWebSettingTask.OnSetCompleteListener() {
			public void setComplete(SetWebSettingTask task, boolean success, WebParameterManage manage, int requestCode) {
				results.addAll(Arrays.asList(success, requestCode));
			}
		}, 7).execute(mode, ssid);
		// The expected list assumes that the set task's callback runs and finishes before the get
		// task reads the settings back.
		new GetWebSettingTask(context, new GetWebSettingTask.OnGetCompleteListener() {
			public void getComplete(GetWebSettingTask task, boolean flag, WebParameterManage manage) {
				results.addAll(Arrays.asList(flag, manage.getWorkMode().workMode, manage.getSSIDParameter().name));
				done.countDown();
			}
		}, null).execute("WorkMode", "SSID");
		await(done);
		// First the set task's success flag and code, then the get task's flag and the work mode
		// and SSID name just written.
		assertEquals(Arrays.asList(true, 7, true, "0", "Disk-2"), results);

		assertTrue(new DateSync(context).Sync());
		// handle() queries the device directly; after Sync, the device's Time zone attribute
		// starts with GMT.
		assertTrue(device.handle("<getSysInfo><Time/></getSysInfo>").contains("zone=\"GMT"));

		DeviceMountCheck check = new DeviceMountCheck(context);
		// Before the eject the check reports NotToPC. After sda1 is unmounted it reports ToPC and
		// sets toPCRefreshFlag.
		assertEquals(DeviceMountCheck.ConnectState.NotToPC, check.Checking());
		UnmountDisk eject = new UnmountDisk();
		eject.volume = "sda1";
		assertTrue(new WebParameterManage(BaseValue.Host).setUnmountDisk(eject));
		assertEquals(DeviceMountCheck.ConnectState.ToPC, check.Checking());
		assertTrue(check.toPCRefreshFlag);
	}

	@Test
	public void joinedRemoteApIsListedFirstAndReported() throws Exception {
		RemoteAP open = new RemoteAP();
		open.ssid = "Open-AP";
		open.encrypt = "NONE";
		// The device joins this open AP first; the scan below then lists it ahead of Home-AP and
		// reports its status as "0".
		assertTrue(new WebParameterManage(BaseValue.Host).setJoinWireless(open));

		new ScanApListService(context, new ScanApListService.IScanApListService() {
			public void onResult(List<AP> apList, RemoteAP connectRemoteAp) {
				for (AP ap : apList) {
					results.add(ap.name);
				}
				results.add(connectRemoteAp.status);
			}

			public void onError(int scanCount) {
			}

			public void onDestory() {
				done.countDown();
			}
		}, false, true, null, null).execute();
		await(done);
		// Names in listing order, then the joined AP's status.
		assertEquals(Arrays.asList("Open-AP", "Home-AP", "0"), results);

		final CountDownLatch checked = new CountDownLatch(1);
		CheckIntenetTask check = new CheckIntenetTask(context, "StandIn-Disk", open,
				new CheckIntenetTask.CheckIntenetTaskListener() {
					public void onResult(boolean isSuccess, CheckIntenetTask.Detail detail) {
						results.addAll(Arrays.asList(isSuccess, detail));
						checked.countDown();
					}
				});
		check.start();
		await(checked);
		check.stop();
		// subList skips the three entries that the scan added.
		assertEquals(Arrays.asList(true, CheckIntenetTask.Detail.CONNECTED), results.subList(3, results.size()));
	}

	@Test
	public void destroyRightAfterExecuteStopsTheApScan() throws Exception {
		ScanApListService scan = new ScanApListService(context, new ScanApListService.IScanApListService() {
			public void onResult(List<AP> apList, RemoteAP connectRemoteAp) {
			}

			public void onError(int scanCount) {
			}

			public void onDestory() {
				done.countDown();
			}
		}, false, false, null, null);
		scan.execute();
		// destory is called right after execute; the test only checks that onDestory still runs.
		scan.destory();
		await(done);
		// await returns quietly when it times out, so this assertion is what catches a missing
		// onDestory.
		assertEquals(0, done.getCount());
	}

	@Test
	public void strongestOfSameNamedApsIsKept() {
		List<AP> aps = new ArrayList<AP>();
		// Each string holds a name and an RSSI, split on the space.
		for (String ap : new String[]{"Home-AP -60", "Cafe -70", "Home-AP -50", "Home-AP -40"}) {
			aps.add(new AP());
			aps.get(aps.size() - 1).name = ap.split(" ")[0];
			aps.get(aps.size() - 1).rssi = ap.split(" ")[1];
		}
		for (AP ap : APListUtil.checkAPListData(aps)) {
			results.add(ap.name + " " + ap.rssi);
		}
		// Of the three Home-AP entries, only the one with -40 is kept, the highest of -60, -50 and
		// -40, and it stays ahead of Cafe.
		assertEquals(Arrays.asList("Home-AP -40", "Cafe -70"), results);
	}

	/** Waits for the background work, running what it posts to the main looper meanwhile. */
	private static void await(CountDownLatch latch) throws InterruptedException {
		// Up to 1500 waits of 10 ms each, about 15 s in all. Between waits, idle() runs the tasks
		// queued on the main looper.
		for (int i = 0; i < 1500 && !latch.await(10, TimeUnit.MILLISECONDS); i++) {
			shadowOf(getMainLooper()).idle();
		}
	}
}
