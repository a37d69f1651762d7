package com.dm.NetWork.airdevice.WebSetting.xunlei;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XunLeiTest {

	@Test
	public void signsTheXunLeiUrl() {
		// sign = md5("airdisk" + "127.0.0.2" + "80" + "10.0.0.5" + "18080" + "0" + key)
		assertEquals("http://dynamic.i.xunlei.com/airdisk?from=airdisk&sysinfoIp=127.0.0.2&sysinfoPort=80"
				+ "&localIp=10.0.0.5&localPort=18080&wap=0&sign=e94904ef318496b71e55c6d0fe7624bb",
				XunLeiUtils.getXunLeiUrl("127.0.0.2", "80", "10.0.0.5", "18080", 0));
	}
}
