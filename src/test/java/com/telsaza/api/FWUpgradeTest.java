package com.telsaza.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dm.NetWork.airdevice.WebSetting.DeviceSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class FWUpgradeTest {

	private UpgradeInfo upgradeInfo(String hostUrl) throws InterruptedException {
		final AtomicReference<UpgradeInfo> result = new AtomicReference<UpgradeInfo>();
		FWUpgrade upgrade = FWUpgrade.getInstance();
		upgrade.init(RuntimeEnvironment.getApplication(), hostUrl);
		upgrade.getUpgradeInfo(new IFWGetUpgradeInfoListener() {
			public void getInfo(UpgradeInfo upgradeInfo, Object info) {
				result.set(upgradeInfo);
			}
		});
		for (int i = 0; i < 500 && result.get() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return result.get();
	}

	@Test
	public void probesDeviceForOtaSupport() throws Exception {
		int port;
		try (DeviceSocket device = new DeviceSocket("<getSysInfo></getSysInfo>")) {
			port = device.port();
			assertEquals(UpgradeInfo.UNSUPPORT, upgradeInfo("http://127.0.0.1:" + port));
			assertEquals("<getSysInfo><GetOTAInfo></GetOTAInfo></getSysInfo>", device.requests.get(0));
		}
		assertEquals(UpgradeInfo.FAIL, upgradeInfo("http://127.0.0.1:" + port));
	}
}
