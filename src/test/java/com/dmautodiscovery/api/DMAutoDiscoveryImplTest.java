/*
 * Runs DMAutoDiscoveryImpl against a StandInDevice on loopback addresses and collects the
 * listener's reports in a blocking queue for the test thread. The first report must list the local
 * address followed by the device, with the port, ssid and mac the device answers with. After the
 * device stops, a later report must hold only the local entry. The finally block stops scanning
 * and the device, so a failed assertion does not leave sockets bound.
 */
package com.dmautodiscovery.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import com.valdavio.raop.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.device.StandInDevice;

@RunWith(RobolectricTestRunner.class)
public class DMAutoDiscoveryImplTest {
	@Test
	public void findsTheDeviceAndDropsItOnceItStops() throws Exception {
		DhcpInfo dhcp = new DhcpInfo();
		dhcp.ipAddress = 0x0100007f; // 127.0.0.1, the address discovery binds to
		shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
		StandInDevice device = StandInDevice.startTemp();
		final BlockingQueue<List<DeviceInfo>> reports = new LinkedBlockingQueue<List<DeviceInfo>>();
		DMAutoDiscoveryImpl discovery = new DMAutoDiscoveryImpl(RuntimeEnvironment.getApplication());
		discovery.setDMAutoDiscoveryListener(new IDMAutoDiscovery.DMAutoDiscoveryListener() {
			@Override
			public void onDevicesChanaged(List<DeviceInfo> devices) {
				// A copy is queued, so each assertion reads the list as it was at that report.
				reports.add(new ArrayList<DeviceInfo>(devices));
			}
		});
		try {
			discovery.startScan();

			List<DeviceInfo> found = reports.poll(20, TimeUnit.SECONDS);
			assertNotNull(found);
			assertEquals(2, found.size());
			assertEquals("127.0.0.1", found.get(0).ipAddr);
			assertEquals(StandInDevice.DEFAULT_ADDRESS, found.get(1).ipAddr);
			assertEquals(StandInDevice.CGI_PORT, found.get(1).port);
			assertEquals("StandIn-Disk", found.get(1).ssid);
			assertEquals("84:5d:d7:00:00:01", found.get(1).mac);

			device.stop();
			// device.stop() closes the device's discovery socket, so later queries go unanswered
			// and the next report is expected to drop it.
			List<DeviceInfo> left = reports.poll(30, TimeUnit.SECONDS);
			assertNotNull(left);
			assertEquals(1, left.size());
			assertEquals("127.0.0.1", left.get(0).ipAddr);
		} finally {
			discovery.stopScan();
			device.stop();
		}
	}
}
