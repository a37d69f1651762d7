/*
 * Tests DMSDKManager's Set_Commu and File_Commu against a StandInDevice started fresh for each
 * test, so every test starts from the device's initial settings. Covered here: reads of the SSID,
 * the AP list and storage, an SSID write that is read back, a write the device refuses, a disk
 * eject, and a WebDAV round trip. Set_Commu calls go to port 8080. After a write, each check gets
 * a new Set_Commu from DMSDKManager.
 */
package com.dm.dmsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dm.dmsdk.model.FW_AP;
import com.dm.dmsdk.model.FW_Resource;
import com.dm.dmsdk.model.FW_SSID_Para;
import com.dm.dmsdk.model.FW_Set_Return;
import com.dm.dmsdk.model.FW_Storage;
import com.dm.dmsdk.model.FW_Umount_Disk_Para;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import standin.device.StandInDevice;

@RunWith(RobolectricTestRunner.class)
public class DMSDKManagerTest {
	private static final String HOST = StandInDevice.DEFAULT_ADDRESS;
	private StandInDevice device;

	@Before
	public void startDevice() throws Exception {
		// A new device per test, so the SSID write and the eject do not reach the other tests.
		device = StandInDevice.startTemp();
	}

	@After
	public void stopDevice() throws Exception {
		device.stop();
	}

	@Test
	public void readsSettings() throws Exception {
		Set_Commu commu = DMSDKManager.getSetCommu(HOST, 8080);

		assertEquals("StandIn-Disk", commu.getSSIDInfo().name);
		List<FW_AP> aps = commu.getAPListInfo();
		assertEquals(2, aps.size());
		assertEquals("Home-AP", aps.get(0).name);
		List<FW_Storage> storages = commu.getStorageInfo();
		assertEquals("sda1", storages.get(0).volume);
		// 31000000000 is larger than any int, so free_byte must hold a long.
		assertEquals(31000000000L, storages.get(0).free_byte);
	}

	@Test
	public void writtenSsidIsReadBack() throws Exception {
		FW_SSID_Para para = new FW_SSID_Para();
		// Non-ASCII text and an ampersand must survive the encoding into the request and the
		// parsing of the XML reply.
		para.name = "Disk-é & co";
		para.encrypt = "WPA/WPA2";
		para.password = "new-password";

		FW_Set_Return result = DMSDKManager.getSetCommu(HOST, 8080).setSSIDInfo(para);

		assertEquals(FW_Set_Return.TRUE, result.status);
		assertEquals("Disk-é & co", DMSDKManager.getSetCommu(HOST, 8080).getSSIDInfo().name);
		assertEquals("new-password", DMSDKManager.getSetCommu(HOST, 8080).getSSIDInfo().password);
	}

	@Test
	public void refusedWriteIsReportedAsFailed() throws Exception {
		FW_SSID_Para para = new FW_SSID_Para();
		para.name = "Other";
		para.encrypt = "WPA/WPA2";
		para.password = "short";

		// The device returns FALSE for this write, and the name read back afterwards is still the
		// initial one.
		FW_Set_Return result = DMSDKManager.getSetCommu(HOST, 8080).setSSIDInfo(para);

		assertEquals(FW_Set_Return.FALSE, result.status);
		assertEquals("StandIn-Disk", DMSDKManager.getSetCommu(HOST, 8080).getSSIDInfo().name);
	}

	@Test
	public void ejectedDiskLeavesNoStorage() throws Exception {
		FW_Set_Return result = DMSDKManager.getSetCommu(HOST, 8080).setUmountDisk(new FW_Umount_Disk_Para("sda1"));

		assertEquals(FW_Set_Return.TRUE, result.status);
		// Once sda1 is ejected the storage list is empty.
		assertTrue(DMSDKManager.getSetCommu(HOST, 8080).getStorageInfo().isEmpty());
	}

	@Test
	public void webdavRoundTrip() throws Exception {
		String disk = "http://" + HOST + ":8080/webdav/sda1/";
		assertTrue(DMSDKManager.getFileCommu("admin", "admin").exists(disk));
		File_Commu commu = DMSDKManager.getFileCommu();
		byte[] bytes = "song bytes".getBytes(StandardCharsets.UTF_8);

		commu.createDirectory(disk + "Music/");
		// The upload URL encodes the space as %20, and the listing shows the decoded name.
		commu.upload(disk + "Music/a%20b.mp3", new ByteArrayInputStream(bytes));
		List<FW_Resource> listed = commu.list(disk + "Music/");
		// One listing entry besides the uploaded file; after the delete it is still there.
		assertEquals(2, listed.size());
		assertEquals("a b.mp3", listed.get(1).getName());
		assertEquals(bytes.length, listed.get(1).getContentLength());
		// The token from lock is passed to unlock; the download runs while the lock is held.
		String token = commu.lock(disk + "Music/a%20b.mp3");
		try (InputStream in = commu.download(disk + "Music/a%20b.mp3")) {
			assertArrayEquals(bytes, in.readAllBytes());
		}
		commu.unlock(disk + "Music/a%20b.mp3", token);
		commu.delete(disk + "Music/a%20b.mp3");
		assertEquals(1, commu.list(disk + "Music/").size());
	}
}
