/*
 * Drives Set_Commu's private-disk calls against a fresh StandInDevice: the version and storage
 * reply, login state, the security question, password changes and the partition split. Each reply
 * carries a status string: "0" when the device accepts the call and "-1" when it refuses it.
 * Within a test, each step depends on the effects of the steps before it. A password changed in
 * one step is the one the next login needs, so the steps can't be reordered freely.
 */
package com.dm.dmsdk;

import static org.junit.Assert.assertEquals;

import com.dm.dmsdk.model.FW_ControlCenterVersion_Return;
import com.dm.dmsdk.model.FW_LoginPDiskState_Para;
import com.dm.dmsdk.model.FW_LoginPDisk_Para;
import com.dm.dmsdk.model.FW_PDiskStorage_Para;
import com.dm.dmsdk.model.FW_PDiskStorage_Return;
import com.dm.dmsdk.model.FW_QuitPDiskLogin_Para;
import com.dm.dmsdk.model.FW_Storage;
import com.dm.dmsdk.model.FW_confirmPDiskAnswer_Para;
import com.dm.dmsdk.model.FW_confirmPDiskPassword_Para;
import com.dm.dmsdk.model.FW_getPDiskQuestion_Para;
import com.dm.dmsdk.model.FW_resetPDiskQuestion_Password_Para;
import com.dm.dmsdk.model.FW_setPDiskPwd_Para;
import com.dm.dmsdk.model.FW_setPDiskSpace_Para;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.device.StandInDevice;

/** Set_Commu's private-disk calls, through PrivateConnect to the stand-in's port 20520. */
@RunWith(RobolectricTestRunner.class)
public class PrivateProtocolTest {
	/**
	 * The status strings the private-disk replies carry for an accepted and a refused call.
	 */
	private static final String OK = "0", REFUSED = "-1";
	private StandInDevice device;
	private Set_Commu commu;

	@Before
	public void startDevice() throws Exception {
		device = StandInDevice.startTemp();
		// Set_Commu gets port 8080 here; the version reply below reports 20520 as the
		// short-connection port.
		commu = DMSDKManager.getSetCommu(StandInDevice.DEFAULT_ADDRESS, 8080);
	}

	@After
	public void stopDevice() throws Exception {
		device.stop();
	}

	@Test
	public void logsIntoThePrivateDisk() {
		FW_ControlCenterVersion_Return version = commu.getControlCenterVersion();
		assertEquals("20520", version.short_con_port);
		assertEquals("1", version.privateDiskExist);
		List<FW_Storage> disks = commu.getStorageInfo_PDisk();
		assertEquals("sda1", disks.get(0).dev_node);
		// total is a string here and is compared as text.
		assertEquals("32000000000", disks.get(0).total);

		// A wrong password is refused and the initial password is accepted.
		assertEquals(REFUSED, commu.loginPDisk(login("wrong")).status);
		assertEquals(OK, commu.loginPDisk(login("1234")).status);
		FW_LoginPDiskState_Para state = new FW_LoginPDiskState_Para();
		state.devNode = "sda1";
		// islogin reads "1" after the login and "0" after the quit.
		assertEquals("1", commu.getPDiskLoginState(state).islogin);
		FW_QuitPDiskLogin_Para quit = new FW_QuitPDiskLogin_Para();
		quit.devNode = "sda1";
		assertEquals(OK, commu.quitPDiskLogin(quit).status);
		assertEquals("0", commu.getPDiskLoginState(state).islogin);
	}

	@Test
	public void changesPasswordsAndSpace() {
		FW_getPDiskQuestion_Para question = new FW_getPDiskQuestion_Para();
		question.devNode = "sda1";
		assertEquals("First pet?", commu.getPDiskQuestion(question).question);
		FW_confirmPDiskPassword_Para password = new FW_confirmPDiskPassword_Para();
		password.devNode = "sda1";
		password.password = "1234";
		// The current password is confirmed, but "dog" is refused as the answer.
		assertEquals(OK, commu.confirmPDiskPassword(password).status);
		FW_confirmPDiskAnswer_Para answer = new FW_confirmPDiskAnswer_Para();
		answer.devNode = "sda1";
		answer.answer = "dog";
		assertEquals(REFUSED, commu.confirmPDiskAnswer(answer).status);

		FW_setPDiskPwd_Para forgotten = new FW_setPDiskPwd_Para();
		forgotten.devNode = "sda1";
		forgotten.answer = "cat";
		forgotten.newpassword = "5678";
		// With the right answer, a new password is set without the old one; the login that follows
		// proves the change took effect.
		assertEquals(OK, commu.setPDiskPwd(forgotten).status);
		assertEquals(OK, commu.loginPDisk(login("5678")).status);

		FW_resetPDiskQuestion_Password_Para reset = new FW_resetPDiskQuestion_Password_Para();
		reset.devNode = "sda1";
		// The old password must be the one set in the step before, or the reset would be refused.
		reset.oldPassword = "5678";
		reset.newPassword = "9999";
		reset.newQuestion = "Home town?";
		reset.newAnswer = "Lyon";
		assertEquals(OK, commu.resetPDiskQuestion_Password(reset).status);
		assertEquals("Home town?", commu.getPDiskQuestion(question).question);

		FW_setPDiskSpace_Para space = new FW_setPDiskSpace_Para();
		space.devNode = "sda1";
		// After the split, the final login below uses this password, so setPDiskSpace also changes
		// the login password.
		space.password = "pw";
		space.parttype = "2";
		space.pCap0 = "25000";
		space.pCap1 = "4800";
		assertEquals(OK, commu.setPDiskSpace(space).status);
		FW_PDiskStorage_Para disk = new FW_PDiskStorage_Para();
		disk.devNode = "sda1";
		FW_PDiskStorage_Return storage = commu.getPDiskStorage(disk);
		// pCap0 and pCap1 come back as cap1 and cap2.
		assertEquals("2", storage.partType);
		assertEquals("25000", storage.cap1);
		assertEquals("4800", storage.cap2);
		assertEquals(OK, commu.loginPDisk(login("pw")).status);
	}

	/**
	 * Every login in this class targets sda1.
	 */
	private static FW_LoginPDisk_Para login(String password) {
		FW_LoginPDisk_Para para = new FW_LoginPDisk_Para();
		para.devNode = "sda1";
		para.password = password;
		return para;
	}
}
