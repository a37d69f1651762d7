package com.dm.NetWork.airdevice.WebSetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dm.NetWork.airdevice.WebSetting.datastructures.AP;
import com.dm.NetWork.airdevice.WebSetting.datastructures.StorageSection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebParameterManageTest {

	@Test
	public void readsListAndStatusReplies() throws Exception {
		try (DeviceSocket device = new DeviceSocket(
				"<getSysInfo><Storage><Section volume=\"sda1\" fstype=\"ntfs\" total_byte=\"8000000000\" used_byte=\"1\" free_byte=\"7999999999\"/>"
						+ "<Section volume=\"sdb1\" total_byte=\"2\"/></Storage></getSysInfo>",
				"<getSysInfo><APList><AP name=\"Café\" rssi=\"-40\" mac=\"84:5d:d7:00:00:01\"/><AP name=\"Home\"/></APList></getSysInfo>",
				"<getSysInfo><RemoteAP name=\"Home\" status=\"0\" encrypt=\"WPA2\"/></getSysInfo>")) {
			WebParameterManage manage = new WebParameterManage("http://127.0.0.1", device.port());

			assertTrue(manage.getParameterFromWeb("Storage"));
			assertEquals("<getSysInfo><Storage></Storage></getSysInfo>", device.requests.get(0));
			List<StorageSection> sections = manage.getStorageInfo().mStorageSectionList;
			assertEquals(2, sections.size());
			assertEquals("sda1", sections.get(0).volume);
			assertEquals(7999999999L, sections.get(0).free_byte);
			assertEquals("sdb1", sections.get(1).volume);

			assertTrue(manage.getParameterFromWeb("APList"));
			List<AP> aps = manage.getAPList();
			assertEquals(2, aps.size());
			assertEquals("Café", aps.get(0).name);
			assertEquals("-40", aps.get(0).rssi);

			assertTrue(manage.getParameterFromWeb("RemoteAP"));
			assertEquals("Home", manage.getRemoteAP().ssid);
			assertEquals("0", manage.getRemoteAP().status);
		}
	}

	@Test
	public void retriesWhileBusyAndFailsWhenRefused() throws Exception {
		int port;
		try (DeviceSocket device = new DeviceSocket(DeviceSocket.BUSY, "<getSysInfo><Version fw1=\"1.0.4\" fw2=\"2\"/></getSysInfo>")) {
			port = device.port();
			WebParameterManage manage = new WebParameterManage("http://127.0.0.1", port);
			assertTrue(manage.getParameterFromWeb("Version"));
			assertEquals(2, device.requests.size());
			assertEquals("1.0.4", manage.getVersion().fw1);
		}
		assertFalse(new WebParameterManage("http://127.0.0.1", port).getParameterFromWeb("Version"));
	}
}
