/*
 * Tests WebParameterManage against DeviceSocket. The tests check the XML it posts, how it parses
 * list and attribute replies, that it retries after a BUSY status, and that a refused or
 * unanswered connection ends in failure or "timeout". DeviceSocket answers one connection per
 * reply, so each test lists its replies in the order the calls use them.
 */
package com.dm.NetWork.airdevice.WebSetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dm.NetWork.airdevice.WebSetting.datastructures.AP;
import com.dm.NetWork.airdevice.WebSetting.datastructures.StorageSection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebParameterManageTest {

	@Test
	public void readsListAndStatusReplies() throws Exception {
		// Three replies for the three getParameterFromWeb calls below, in the same order.
		try (DeviceSocket device = new DeviceSocket(
				"<getSysInfo><Storage><Section volume=\"sda1\" fstype=\"ntfs\" total_byte=\"8000000000\" used_byte=\"1\" free_byte=\"7999999999\"/>"
						+ "<Section volume=\"sdb1\" total_byte=\"2\"/></Storage></getSysInfo>",
				"<getSysInfo><APList><AP name=\"Café\" rssi=\"-40\" mac=\"84:5d:d7:00:00:01\"/><AP name=\"Home\"/></APList></getSysInfo>",
				"<getSysInfo><RemoteAP name=\"Home\" status=\"0\" encrypt=\"WPA2\"/></getSysInfo>")) {
			WebParameterManage manage = new WebParameterManage("http://127.0.0.1", device.port());

			assertTrue(manage.getParameterFromWeb("Storage"));
			// The request for "Storage" is an empty Storage element wrapped in getSysInfo.
			assertEquals("<getSysInfo><Storage></Storage></getSysInfo>", device.requests.get(0));
			List<StorageSection> sections = manage.getStorageInfo().mStorageSectionList;
			assertEquals(2, sections.size());
			assertEquals("sda1", sections.get(0).volume);
			// 7999999999 is larger than any int, so free_byte must hold a long.
			assertEquals(7999999999L, sections.get(0).free_byte);
			assertEquals("sdb1", sections.get(1).volume);

			assertTrue(manage.getParameterFromWeb("APList"));
			List<AP> aps = manage.getAPList();
			assertEquals(2, aps.size());
			// The non-ASCII name must survive the UTF-8 encoding on both sides.
			assertEquals("Café", aps.get(0).name);
			assertEquals("-40", aps.get(0).rssi);

			assertTrue(manage.getParameterFromWeb("RemoteAP"));
			// The reply's name attribute ends up in the ssid field.
			assertEquals("Home", manage.getRemoteAP().ssid);
			assertEquals("0", manage.getRemoteAP().status);
		}
	}

	@Test
	public void retriesWhileBusyAndFailsWhenRefused() throws Exception {
		int port;
		// The first reply is BUSY and the second is real, so two requests mean exactly one retry.
		try (DeviceSocket device = new DeviceSocket(DeviceSocket.BUSY,
				"<getSysInfo><Version fw1=\"1.0.4\" fw2=\"2\"/><Version2 fw1=\"2.0.1\"/></getSysInfo>")) {
			port = device.port();
			WebParameterManage manage = new WebParameterManage("http://127.0.0.1", port);
			assertTrue(manage.getParameterFromWeb("Version"));
			assertEquals(2, device.requests.size());
			assertEquals("1.0.4", manage.getVersion().fw1);
			// A single reply fills both Version and Version2.
			assertEquals("2.0.1", manage.getVersion2().fw1);
		}
		// After close nothing listens on the port, so the connection is refused and the call
		// returns false.
		assertFalse(new WebParameterManage("http://127.0.0.1", port).getParameterFromWeb("Version"));
	}

	@Test
	public void busyToTheLastRetryIsAFailure() throws Exception {
		// Twelve BUSY replies; between them the two failing calls below use all twelve.
		String[] busy = new String[12];
		Arrays.fill(busy, DeviceSocket.BUSY);
		try (DeviceSocket device = new DeviceSocket(busy)) {
			WebParameterManage manage = new WebParameterManage("http://127.0.0.1", device.port());
			assertFalse(manage.getParameterFromWeb("Version"));
			assertFalse(manage.getParameterFromWeb("Version", "SSID"));
			assertEquals(12, device.requests.size());
		}
	}

	@Test
	public void unansweredConnectIsATimeout() throws Exception {
		// A listener that accepts nothing: once its queue is full, a connect gets no answer.
		try (ServerSocket device = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			try {
				// Each connect waits at most 1000 ms. The first one that times out shows the queue
				// is full and ends the loop.
				while (true) {
					new Socket().connect(device.getLocalSocketAddress(), 1000);
				}
			} catch (SocketTimeoutException queueFull) {
			}
			String url = "http://127.0.0.1:" + device.getLocalPort() + "/cgi-bin/SysInfo";
			// httpUrlConnectiontest returns the string "timeout" when the connect gets no answer.
			assertEquals("timeout", new HttpUrlConnection().httpUrlConnectiontest(url, "<getSysInfo></getSysInfo>", 1));
		}
	}
}
