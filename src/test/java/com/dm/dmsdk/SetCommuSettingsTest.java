/*
 * Writes each Set_Commu setting to a fresh StandInDevice and reads it back, then sends the
 * one-shot commands. It checks what those left behind through the device's own handle() query. It
 * also crosses the two client APIs: a WorkMode written through WebParameterManage on port 8080 is
 * read through Set_Commu, and a Power state seeded through handle() is read through getPowerInfo.
 */
package com.dm.dmsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dm.NetWork.airdevice.WebSetting.WebParameterManage;
import com.dm.NetWork.airdevice.WebSetting.datastructures.WorkMode;
import com.dm.dmsdk.model.FW_APStatus;
import com.dm.dmsdk.model.FW_Attr;
import com.dm.dmsdk.model.FW_Client;
import com.dm.dmsdk.model.FW_DMS_Para;
import com.dm.dmsdk.model.FW_FTP_Para;
import com.dm.dmsdk.model.FW_Halt;
import com.dm.dmsdk.model.FW_JoinWired;
import com.dm.dmsdk.model.FW_SAMBA_Para;
import com.dm.dmsdk.model.FW_Set_Return;
import com.dm.dmsdk.model.FW_SyncSystem;
import com.dm.dmsdk.model.FW_ThreeG_Para;
import com.dm.dmsdk.model.FW_Time;
import com.dm.dmsdk.model.FW_Upgrade;
import com.dm.dmsdk.model.MountDiskType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.device.StandInDevice;

/** The CGI settings that no screen reaches, written and read back through Set_Commu. */
@RunWith(RobolectricTestRunner.class)
public class SetCommuSettingsTest {
	private static final String HOST = StandInDevice.DEFAULT_ADDRESS;
	private StandInDevice device;
	private Set_Commu commu;

	@Before
	public void startDevice() throws Exception {
		device = StandInDevice.startTemp();
		commu = DMSDKManager.getSetCommu(HOST, 8080);
	}

	@After
	public void stopDevice() throws Exception {
		device.stop();
	}

	@Test
	public void settingsAreWrittenAndReadBack() throws Exception {
		FW_ThreeG_Para g3 = new FW_ThreeG_Para();
		g3.dialnumber = "*99***1#";
		g3.apn = "internet";
		// A set returns TRUE, and the get that follows returns both fields as written.
		assertEquals(FW_Set_Return.TRUE, commu.set3GInfo(g3).status);
		assertEquals("internet", commu.get3GInfo().apn);
		assertEquals("*99***1#", commu.get3GInfo().dialnumber);

		FW_Client client = new FW_Client();
		client.enable = "ON";
		assertEquals(FW_Set_Return.TRUE, commu.setClientInfo(client).status);
		assertEquals("ON", commu.getClientInfo().enable);

		FW_DMS_Para dms = new FW_DMS_Para();
		dms.name = "Media";
		dms.status = "0";
		assertEquals(FW_Set_Return.TRUE, commu.setDMSInfo(dms).status);
		assertEquals("Media", commu.getDMSInfo().name);
		// For DMS, FTP and SAMBA, the status field that is written comes back in the enable field.
		assertEquals("0", commu.getDMSInfo().enable);

		FW_FTP_Para ftp = new FW_FTP_Para();
		ftp.password = "ftp-pass";
		ftp.status = "1";
		assertEquals(FW_Set_Return.TRUE, commu.setFTPInfo(ftp).status);
		assertEquals("ftp-pass", commu.getFTPInfo().password);
		assertEquals("1", commu.getFTPInfo().enable);

		FW_SAMBA_Para samba = new FW_SAMBA_Para();
		samba.anonymous_en = "0";
		samba.status = "0";
		assertEquals(FW_Set_Return.TRUE, commu.setSAMBAInfo(samba).status);
		assertEquals("0", commu.getSAMBAInfo().anonymous_en);
		assertEquals("0", commu.getSAMBAInfo().enable);

		FW_JoinWired wired = new FW_JoinWired();
		wired.WiredMode = "StaticIP";
		wired.StaticIP_ip = "10.0.0.9";
		wired.StaticIP_gateway = "10.0.0.1";
		assertEquals(FW_Set_Return.TRUE, commu.setJoinWiredInfo(wired).status);
		FW_JoinWired joined = commu.getJoinWiredInfo();
		assertEquals("StaticIP", joined.WiredMode);
		assertEquals("10.0.0.9", joined.StaticIP_ip);
		assertEquals("10.0.0.1", joined.StaticIP_gateway);
		// JoinWired_enable reads "1" after the write, although the test never sets it.
		assertEquals("1", joined.JoinWired_enable);

		WorkMode mode = new WorkMode();
		mode.workMode = "2";
		// WebParameterManage is given the same host and port 8080, so both APIs reach the same
		// device.
		assertTrue(new WebParameterManage("http://" + HOST, 8080).setParameterToWeb(mode));
		assertEquals("2", commu.getWorkModeInfo().workMode);

		// Seeds the power state on the device directly, since no setter exists in these APIs.
		device.handle("<setSysInfo><Power percent=\"5\" status=\"3\"/></setSysInfo>");
		assertEquals("5", commu.getPowerInfo().percent);
		assertEquals("3", commu.getPowerInfo().status);
	}

	@Test
	public void commandsReachTheDevice() throws Exception {
		FW_SyncSystem sync = new FW_SyncSystem();
		sync.cleancache = FW_SyncSystem.EmptyCache;
		FW_Time time = new FW_Time();
		time.value = "2024-05-01 10:00:00";
		time.zone = "GMT+8";
		FW_APStatus status = new FW_APStatus();
		status.status = "0";

		// All seven calls run in array order when the array is built; the loop only checks their
		// results afterwards.
		for (FW_Set_Return result : new FW_Set_Return[]{commu.haltFW(new FW_Halt()), commu.upgradeFW(new FW_Upgrade()),
				commu.syncSystem(sync), commu.setTimeInfo(time), commu.setMountDisk(MountDiskType.AIRDISK),
				commu.setAPStatus(status),
				commu.setAttr(new FW_Attr("http://" + HOST + "/webdav/sda1/Music", FW_Attr.FLAG_SET, FW_Attr.ATTR_HIDE))}) {
			assertEquals(FW_Set_Return.TRUE, result.status);
		}
		// The reply to handle() shows what the device recorded for each command. The empty cache
		// option comes back as cleancache "1", the mount type as a numeric UDISKStatus status, and
		// the SetAttr path without the scheme, host and webdav prefix.
		assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?><getSysInfo><Halt></Halt><Upgrade></Upgrade>"
				+ "<SyncSystem cleancache=\"1\"></SyncSystem><Time value=\"2024-05-01 10:00:00\" zone=\"GMT+8\"></Time>"
				+ "<UDISKStatus status=\"7688\"></UDISKStatus><wifistatus status=\"0\"></wifistatus>"
				+ "<SetAttr attr=\"2\" flag=\"1\" path=\"sda1/Music\"></SetAttr></getSysInfo>",
				device.handle("<getSysInfo><Halt/><Upgrade/><SyncSystem/><Time/><UDISKStatus/><wifistatus/><SetAttr/></getSysInfo>"));
	}
}
