/*
 * Checks that DeviceInfoManager reads Wi-Fi, AP and storage data from a StandInDevice's CGI when
 * the high-version flag is off, and checks two DMFile behaviours. The static settings
 * AppConfig.serverHost and SelectableItem.mSortBy are changed for a test and restored in finally,
 * so later tests see the old values.
 */
package com.zenribex.dmsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cytelio.com.disklibrary.DeviceInfoManager;
import com.cytelio.com.disklibrary.mode.AppConfig;
import com.cytelio.com.disklibrary.mode.SharedPrefsModel;
import com.zenribex.dmsdk.model.DMFile;
import com.zenribex.dmsdk.model.SelectableItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.device.StandInDevice;

/**
 * DMSdk's native library is the maker's and isn't here; DMSdk's static initializer ends the process
 * when it can't load it. Off isHighVersion, DeviceInfoManager must not reach it.
 */
@RunWith(RobolectricTestRunner.class)
public class DMSdkTest {

	@Test
	public void deviceInfoComesFromTheCgiWithoutTheNativeSdk() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		StandInDevice device = StandInDevice.startTemp();
		String host = AppConfig.serverHost;
		try {
			AppConfig.serverHost = StandInDevice.DEFAULT_ADDRESS;
			// The flag is written before the manager is obtained and queried.
			SharedPrefsModel.getInstance(context).setHighVersion(false);
			DeviceInfoManager info = DeviceInfoManager.getInstance(context);

			assertEquals("StandIn-Disk", info.getWifiInfo().name);
			assertEquals("1", info.getRemoteApInfo().status);
			assertEquals(2, info.getApList().size());
			assertEquals("sda1", info.getStorageList().get(0).volume);
			// getFreeSpace returns a long, since 31000000000 is beyond int range.
			assertEquals(31000000000L, info.getFreeSpace());
		} finally {
			AppConfig.serverHost = host;
			device.stop();
		}
	}

	@Test
	public void sortsFilesByTimeMonthsApart() {
		SelectableItem.SortBy sortBy = SelectableItem.mSortBy;
		try {
			SelectableItem.mSortBy = SelectableItem.SortBy.SORT_BY_TIME_ASC;
			DMFile older = new DMFile("a.txt", "/a.txt", false, 1, 1000000000000L);
			// The two times are 30 days apart, 2592000000 ms, which is more than an int holds;
			// compareTo must still order them correctly in both directions.
			DMFile newer = new DMFile("b.txt", "/b.txt", false, 1, 1000000000000L + 30L * 24 * 3600 * 1000);
			assertTrue(older.compareTo(newer) < 0);
			assertTrue(newer.compareTo(older) > 0);
		} finally {
			SelectableItem.mSortBy = sortBy;
		}
	}

	@Test
	public void fileWithoutParentHasNoParentName() {
		// The path "/" has no parent, so getParentName gives null rather than an empty name.
		assertNull(new DMFile("", "/", true, 0, 0).getParentName());
	}
}
