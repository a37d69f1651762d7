/*
 * Checks the JSON framing of the private disk protocol in both directions. JsonBuilder's requests
 * are parsed back with org.json to read the header fields and the first data object. JsonParser is
 * fed replies built from one header template, with the code, cmd and data array filled in per
 * case. The two tests share no state.
 */
package com.dm.dmsdk.pri.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dm.dmsdk.model.FW_ControlCenterVersion_Return;
import com.dm.dmsdk.model.FW_PDiskStorage_Return;
import com.dm.dmsdk.model.FW_Storage;
import com.dm.dmsdk.model.FW_setPDiskSpace_Para;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JsonBuilderParserTest {

	@Test
	public void buildsRequests() throws Exception {
		JsonBuilder builder = new JsonBuilder();
		JSONObject plain = new JSONObject(builder.build_ControlCenterVersion());
		assertEquals(789, plain.getJSONObject("header").getInt("cmd"));
		assertEquals(1, plain.getJSONObject("header").getInt("device"));
		// A request with no parameters, like the version query, carries only the header and no
		// data key at all.
		assertFalse(plain.has("data"));

		FW_setPDiskSpace_Para para = new FW_setPDiskSpace_Para();
		para.devNode = "sda";
		para.password = "pw";
		para.pCap1 = "20";
		JSONObject space = new JSONObject(builder.setPDiskSpace(para));
		assertEquals(790, space.getJSONObject("header").getInt("cmd"));
		// Parameters travel as the first object of the data array, and devNode is sent under the
		// key dev_node.
		JSONObject data = space.getJSONArray("data").getJSONObject(0);
		assertEquals("sda", data.getString("dev_node"));
		assertEquals("pw", data.getString("password"));
		assertEquals("20", data.getString("pCap1"));
	}

	@Test
	public void parsesReplies() {
		JsonParser parser = new JsonParser();
		// The three slots are the reply code, the cmd number and the body of the data array; an
		// empty body gives "data":[].
		String header = "{\"header\":{\"appid\":0,\"code\":%d,\"device\":1,\"seq\":1,\"ver\":0,\"cmd\":%d},\"data\":[%s]}";

		// A nonzero header code is reported as the status string, here "-3", even with an empty
		// data array.
		assertEquals("-3", parser.parse_LoginPDisk(String.format(header, -3, 780, "")).status);

		List<FW_Storage> disks = parser.parse_GetPDiskInfo(String.format(header, 0, 768,
				"{\"disk_info\":[{\"disk\":\"sda1\",\"dev_node\":\"/dev/sda1\",\"total_size\":8000000000,\"rw\":1},{\"disk\":\"sdb1\"}]}"));
		// The second disk has only its disk name, yet it still yields an entry, so missing fields
		// do not drop a disk.
		assertEquals(2, disks.size());
		assertEquals("/dev/sda1", disks.get(0).dev_node);
		// The JSON number 8000000000 is beyond int range and comes back as the string
		// "8000000000".
		assertEquals("8000000000", disks.get(0).total);
		assertEquals("1", disks.get(0).rwState);
		assertEquals("sdb1", disks.get(1).volume);

		FW_PDiskStorage_Return storage = parser.parse_getPDiskStorage(String.format(header, 0, 786,
				"{\"pCapTotal\":\"100\",\"pCap0\":\"30\",\"pCap3\":\"5\"}"));
		// Reply keys count from zero (pCap0 to pCap3) while the model's fields count from one, so
		// pCap0 lands in cap1 and pCap3 in cap4.
		assertEquals("100", storage.totalCap);
		assertEquals("30", storage.cap1);
		assertEquals("5", storage.cap4);

		FW_ControlCenterVersion_Return version = parser.parse_ControlCenterVersion(String.format(header, 0, 789,
				"{\"short_con_port\":20520,\"process_ver\":\"1.2\"}"));
		// The integer port 20520 is read back as a string.
		assertEquals("20520", version.short_con_port);
		assertEquals("1.2", version.version);
	}
}
