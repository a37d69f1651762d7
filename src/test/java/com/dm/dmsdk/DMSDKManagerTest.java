package com.dm.dmsdk;

import static org.junit.Assert.assertEquals;

import com.dm.NetWork.airdevice.WebSetting.DeviceSocket;
import com.dm.dmsdk.model.FW_SSID_Return;
import com.dm.dmsdk.model.FW_Set_Return;
import com.dm.dmsdk.model.FW_Umount_Disk_Para;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DMSDKManagerTest {

	@Test
	public void readsDeviceSsid() throws Exception {
		try (DeviceSocket device = new DeviceSocket(
				"<?xml version=\"1.0\" encoding=\"UTF-8\"?><getSysInfo><SSID name=\"Disk-é\" encrypt=\"WPA2\" channel=\"6\" password=\"12345678\" mac=\"84:5d:d7:00:00:01\"/></getSysInfo>")) {
			FW_SSID_Return ssid = DMSDKManager.getSetCommu("127.0.0.1", device.port()).getSSIDInfo();

			assertEquals("<getSysInfo><SSID></SSID></getSysInfo>", device.requests.get(0));
			assertEquals("Disk-é", ssid.name);
			assertEquals("WPA2", ssid.encrypt);
			assertEquals("6", ssid.channel);
			assertEquals("84:5d:d7:00:00:01", ssid.mac);
		}
	}

	@Test
	public void ejectsDisk() throws Exception {
		try (DeviceSocket device = new DeviceSocket(
				"<?xml version=\"1.0\" encoding=\"UTF-8\"?><setSysInfo><Return status=\"true\" delay=\"3\" error_code=\"0\">OK</Return></setSysInfo>")) {
			FW_Set_Return result = DMSDKManager.getSetCommu("127.0.0.1", device.port())
					.setUmountDisk(new FW_Umount_Disk_Para("sda1"));

			assertEquals("<?xml version='1.0' encoding='UTF-8' standalone='yes' ?><setSysInfo><SetUmountDisk volume=\"sda1\" /></setSysInfo>",
					device.requests.get(0));
			assertEquals("true", result.status);
			assertEquals("3", result.delay);
		}
	}
}
