/*
 * Seeds a StandInDevice on port 80 with a setSysInfo message, then checks that
 * getXunleiParameterFromWeb and getXunLeiInfo read the bind status back. A second test checks the
 * signed URL that the URL builder makes from fixed arguments.
 */
package com.dm.NetWork.airdevice.WebSetting.xunlei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dm.NetWork.airdevice.WebSetting.WebParameterManage;
import com.dm.baselib.BaseValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;

import standin.device.StandInDevice;

@RunWith(RobolectricTestRunner.class)
public class XunLeiTest {

	@Test
	public void readsXunLeiStatusFromTheDevice() throws Exception {
		StandInDevice device = StandInDevice.start(StandInDevice.DEFAULT_ADDRESS,
				Files.createTempDirectory("standin-device").toFile(), 80);
		// Points the static host used for these requests at the device; the finally block puts the
		// default back so other tests are unaffected.
		BaseValue.XunLeiHost = "http://" + StandInDevice.DEFAULT_ADDRESS;
		try {
			// Only is_bind_ok and the user name are seeded, so the fields checked below that were
			// not seeded show the device's own values.
			device.handle("<setSysInfo><Xunlei is_bind_ok=\"1\" user_name=\"alice\"/></setSysInfo>");
			WebParameterManage manage = new WebParameterManage(BaseValue.Host);
			assertTrue(manage.getXunleiParameterFromWeb("Xunlei"));
			XunLeiInfo info = manage.getXunLeiInfo();
			assertTrue(info.getResult());
			assertTrue(info.isIs_bind_ok());
			assertFalse(info.isIs_ever_binded());
			assertEquals("alice", info.getUser_name());
			assertEquals("StandIn-Disk", info.getBox_name());
		} finally {
			// Restored even when an assertion fails, before the device stops.
			BaseValue.XunLeiHost = "http://192.168.222.254";
			device.stop();
		}
	}

	@Test
	public void signsTheXunLeiUrl() {
		// sign = md5("airdisk" + "127.0.0.2" + "80" + "10.0.0.5" + "18080" + "0" + key)
		assertEquals("http://dynamic.i.xunlei.com/airdisk?from=airdisk&sysinfoIp=127.0.0.2&sysinfoPort=80"
				+ "&localIp=10.0.0.5&localPort=18080&wap=0&sign=e94904ef318496b71e55c6d0fe7624bb",
				XunLeiUtils.getXunLeiUrl("127.0.0.2", "80", "10.0.0.5", "18080", 0));
	}
}
