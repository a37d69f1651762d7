/*
 * Reads and writes settings on a device's embedded web server by posting XML to
 * host:port/cgi-bin/SysInfo. A read sends a getSysInfo request naming the wanted parameters. A
 * write serializes a data object into XML and posts it. Each usable reply is parsed by the shared
 * PullWebParameterParser into the single SysInfo instance, so the getters return whatever the
 * latest read or write left there. Reads use HttpUrlConnection and retry on "503". Writes use
 * SockethttpUrlConnection and succeed only when the parsed Return status is "true".
 */
package com.dm.NetWork.airdevice.WebSetting;

import android.util.Log;

import com.dm.NetWork.airdevice.WebSetting.datastructures.AP;
import com.dm.NetWork.airdevice.WebSetting.datastructures.APStatus;
import com.dm.NetWork.airdevice.WebSetting.datastructures.Client;
import com.dm.NetWork.airdevice.WebSetting.datastructures.DMS;
import com.dm.NetWork.airdevice.WebSetting.datastructures.FTP;
import com.dm.NetWork.airdevice.WebSetting.datastructures.Halt;
import com.dm.NetWork.airdevice.WebSetting.datastructures.JoinWired;
import com.dm.NetWork.airdevice.WebSetting.datastructures.MountDisk;
import com.dm.NetWork.airdevice.WebSetting.datastructures.Power;
import com.dm.NetWork.airdevice.WebSetting.datastructures.RemoteAP;
import com.dm.NetWork.airdevice.WebSetting.datastructures.Return;
import com.dm.NetWork.airdevice.WebSetting.datastructures.SAMBA;
import com.dm.NetWork.airdevice.WebSetting.datastructures.SSIDParameter;
import com.dm.NetWork.airdevice.WebSetting.datastructures.SetAttr;
import com.dm.NetWork.airdevice.WebSetting.datastructures.StorageInfo;
import com.dm.NetWork.airdevice.WebSetting.datastructures.SyncSystem;
import com.dm.NetWork.airdevice.WebSetting.datastructures.SysInfo;
import com.dm.NetWork.airdevice.WebSetting.datastructures.ThreeG;
import com.dm.NetWork.airdevice.WebSetting.datastructures.Time;
import com.dm.NetWork.airdevice.WebSetting.datastructures.UnmountDisk;
import com.dm.NetWork.airdevice.WebSetting.datastructures.Upgrade;
import com.dm.NetWork.airdevice.WebSetting.datastructures.Version;
import com.dm.NetWork.airdevice.WebSetting.datastructures.Version2;
import com.dm.NetWork.airdevice.WebSetting.datastructures.WirelessStatus;
import com.dm.NetWork.airdevice.WebSetting.datastructures.WorkMode;
import com.dm.NetWork.airdevice.WebSetting.xunlei.XunLeiHandle;
import com.dm.NetWork.airdevice.WebSetting.xunlei.XunLeiInfo;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.List;

public class WebParameterManage {
	/**
	 * Static, so one lock is shared by every WebParameterManage. Only one reply is parsed at a
	 * time across all instances, even though each instance has its own parser and SysInfo.
	 */
	private static Object locker = new Object();

	/**
	 * Host part of every request URL. Both getParameterFromWeb overloads return false at once when
	 * it is null or empty.
	 */
	private String ipAddrass;

	/**
	 * Defaults to 80 unless the two-argument constructor or setPort changes it.
	 */
	private int port = 80;
	/**
	 * The connection of the read now in flight. Each read assigns it before the request and sets
	 * it back to null on every return path, so abort can only reach a running read.
	 */
	private HttpUrlConnection mHttpUrlConnection;
	/**
	 * Parse target for every reply. All the get* accessors below return its fields, so their
	 * values are only as fresh as the last parsed reply.
	 */
	SysInfo mSysInfo;
	/**
	 * Bound to mSysInfo at construction. It parses replies into mSysInfo and serializes objects
	 * into request XML.
	 */
	PullWebParameterParser mPullWebParameterParser;

	public WebParameterManage(String ipAddrass) {
		setIpAddrass(ipAddrass);
		mSysInfo = new SysInfo();
		mPullWebParameterParser = new PullWebParameterParser(mSysInfo);
	}

	/**
	 * Port and address are plain assignments, so their order does not matter.
	 */
	public WebParameterManage(String ipAddrass, int port) {
		setPort(port);
		setIpAddrass(ipAddrass);
		mSysInfo = new SysInfo();
		mPullWebParameterParser = new PullWebParameterParser(mSysInfo);
	}

	/**
	 * Any parse exception is printed and turned into false. The callers in this class do not check
	 * the result, so a read reports success once a usable reply string arrives.
	 */
	private boolean xmlParser(InputStream is) {
		synchronized (locker) {
			boolean flag = false;
			try {
				flag = mPullWebParameterParser.parse(is);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return flag;
		}
	}

	/**
	 * getBytes() uses the platform default charset to turn the reply back into bytes for the
	 * parser.
	 */
	InputStream String2InputStream(String str) {
		return new ByteArrayInputStream(str.getBytes());
	}

	/**
	 * 取消正在执行的请求
	 */
	public void abort() {
		// Writes never set mHttpUrlConnection, so abort has no effect on setParameterTOWeb.
		if (mHttpUrlConnection != null) {
			mHttpUrlConnection.abort();
		}
	}

	public ThreeG get3G() {
		return mSysInfo.get3G();
	}

	public List<AP> getAPList() {
		return mSysInfo.getAPList();
	}

	public Client getClient() {
		return mSysInfo.getClient();
	}

	public DMS getDMS() {
		return mSysInfo.getDMS();
	}

	public FTP getFTP() {
		return mSysInfo.getFTP();
	}

	/**
	 * Joins address and port with a colon and adds no scheme, e.g. ipAddrass "dev" and port 8080
	 * give "dev:8080".
	 */
	public String getHost() {
		StringBuilder build = new StringBuilder();
		build.append(getIpAddrass());
		build.append(":");
		build.append(getPort());
		return build.toString();
	}

	public String getIpAddrass() {
		return ipAddrass;
	}

	public JoinWired getJoinWired() {
		return mSysInfo.getJoinWired();
	}

	/**
	 * 从嵌入式WEB取得参数
	 * 
	 * @param timeout
	 *            每次请求超时时间
	 * @param names
	 *            参数集合
	 * @return
	 */
	public boolean getParameterFromWeb(int timeout, String... names) {
		if (getIpAddrass() == null || getIpAddrass().equals("")) {
			return false;
		}
		String UrlVal = this.getHost() + "/cgi-bin/SysInfo";
		StringBuffer sb = new StringBuffer();
		// Each name becomes a self-closing tag. Names "Version" and "Power" give
		// "<getSysInfo><Version/><Power/></getSysInfo>", and no names give
		// "<getSysInfo></getSysInfo>".
		for (String subName : names) {
			sb.append("<").append(subName).append("/>");
		}
		String xmlVal = "<getSysInfo>" + sb.toString() + "</getSysInfo>";
		String strResult = "";// 请求返回数据
		mHttpUrlConnection = new HttpUrlConnection();
		strResult = mHttpUrlConnection
				.httpUrlConnectiontest(UrlVal, xmlVal, timeout);
		// The connection helper reports failure as null or the literal string "timeout". Neither
		// is parsed, and the read fails.
		if (strResult == null || strResult.equals("timeout")) {
			mHttpUrlConnection = null;
			return false;
		}
		// 客户端请求过快，这里多发身请求，否则无法读取正确的数据
		if (strResult.equals("503")) {
			for (int i = 0; i < 5; i++) {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				strResult = mHttpUrlConnection.httpUrlConnectiontest(UrlVal,
						xmlVal);
				if (strResult == null || strResult.equals("timeout")) {
					mHttpUrlConnection = null;
					return false;
				}
				// The first reply other than "503" is parsed and counts as success. A null or
				// "timeout" inside the loop ends the read as failure.
				if (!strResult.equals("503")) {
					System.out.println("test123 strResult:" + strResult);
					xmlParser(String2InputStream(strResult));
					mHttpUrlConnection = null;
					return true;
				}
			}
			// All five retries still answered "503".
			mHttpUrlConnection = null;
			return false;
		}
		System.out.println("test123 strResult:" + strResult);
		xmlParser(String2InputStream(strResult));
		mHttpUrlConnection = null;
		return true;
	}

	/**
	 * 从嵌入式WEB取得参数
	 * 
	 * @param name
	 *            参数名
	 * @return 成功true，失败false
	 */
	public boolean getParameterFromWeb(String name) {
		// Same as calling getParameterFromWeb(name, 5).
		return getParameterFromWeb(name, 5);
	}

	/**
	 * 从嵌入式WEB取得参数
	 * 
	 * @param name
	 *            参数名
	 * @param timeout
	 *            每次请求超时时间
	 * @return 成功true，失败false
	 */
	public boolean getParameterFromWeb(String name, int timeout) {
		// Never reassigned, so the final return is always true.
		boolean flag = true;
		if (getIpAddrass() == null || getIpAddrass().equals("")) {
			return false;
		}
		String UrlVal = this.getHost() + "/cgi-bin/SysInfo";
		// Unlike the varargs form, the name gets an open and a close tag: "Version" gives
		// "<getSysInfo><Version></Version></getSysInfo>".
		String xmlVal = "<getSysInfo>" + "<" + name + ">" + "</" + name + ">"
				+ "</getSysInfo>";
		String strResult = "";// 请求返回数据
		mHttpUrlConnection = new HttpUrlConnection();
		strResult = mHttpUrlConnection
				.httpUrlConnectiontest(UrlVal, xmlVal, timeout);
		if (strResult == null || strResult.equals("timeout")) {
			mHttpUrlConnection = null;
			return false;
		}
		// 客户端请求过快，这里多发身请求，否则无法读取正确的数据
		if (strResult.equals("503")) {
			for (int i = 0; i < 5; i++) {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				strResult = mHttpUrlConnection.httpUrlConnectiontest(UrlVal,
						xmlVal);
				if (strResult == null || strResult.equals("timeout")) {
					mHttpUrlConnection = null;
					return false;
				}
				if (!strResult.equals("503")) {
					Log.i("getParameterFromWeb", "strResult:" + strResult);
					xmlParser(String2InputStream(strResult));
					mHttpUrlConnection = null;
					return true;
				}
			}
			mHttpUrlConnection = null;
			return false;
		}
		Log.i("getParameterFromWeb", "strResult:" + strResult);
		xmlParser(String2InputStream(strResult));
		mHttpUrlConnection = null;
		return flag;
	}

	/**
	 * 从嵌入式WEB取得参数
	 * 
	 * @param names
	 *            参数集合
	 * @return 成功true，失败false
	 */
	public boolean getParameterFromWeb(String... names) {
		// A call with one string argument resolves to getParameterFromWeb(String), not to this
		// varargs overload, because Java prefers the fixed-arity match.
		return getParameterFromWeb(5, names);
	}

	public int getPort() {
		return port;
	}

	public Power getPower() {
		return mSysInfo.getPower();
	}

	public RemoteAP getRemoteAP() {
		return mSysInfo.getRemoteAP();
	}

	public Return getReturn() {
		return mSysInfo.getReturn();
	}

	public SAMBA getSAMBA() {
		return mSysInfo.getSAMBA();
	}

	public String getSSID() {
		return mSysInfo.getSSID();
	}

	public SSIDParameter getSSIDParameter() {
		return mSysInfo.getSSIDParameter();
	}

	public StorageInfo getStorageInfo() {
		return mSysInfo.getStorageInfo();
	}

	public Version getVersion() {
		return mSysInfo.getVersion();
	}

	public Version2 getVersion2() {
		return mSysInfo.getVersion2();
	}

	public WirelessStatus getWirelessStatus() {
		return mSysInfo.getWirelessStatus();
	}

	public WorkMode getWorkMode() {
		return mSysInfo.getWorkMode();
	}

	public XunLeiInfo getXunLeiInfo() {
		return mSysInfo.getXunLeiInfo();
	}

	/**
	 * Asks XunLeiHandle instead of the CGI endpoint. It tries twice with no delay and stores the
	 * first non-null result straight into mSysInfo. If both tries give null, the previous
	 * XunLeiInfo stays and false is returned.
	 */
	public boolean getXunleiParameterFromWeb(String name) {
		for (int i = 0; i < 2; ++i) {
			XunLeiInfo xunleiInfo = XunLeiHandle.getXunLeiSysInfo();
			if (xunleiInfo != null) {
				mSysInfo.mXunLeiInfo = xunleiInfo;
				return true;
			}
			Log.d("liutao", "getXunleiParameterFromWeb  null:" + i);
		}
		return false;
	}

	public boolean isEnableCGI() {

		// Used as a reachability probe: true once a Version read gets a reply that is not null,
		// "timeout" or "503".
		return getParameterFromWeb("Version");
	}

	/**
	 * Each setter follows the same pattern: serialize, then post through setParameterTOWeb. An
	 * exception during serialization or sending is printed and gives false.
	 */
	public boolean set3G(ThreeG threeG) {
		boolean result = false;
		try {
			String xmlStr = mPullWebParameterParser.serialize(threeG);
			result = setParameterTOWeb(xmlStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public boolean setAttr(SetAttr setAttr) {
		boolean result = false;
		try {
			String xmlStr = mPullWebParameterParser.serialize(setAttr);
			result = setParameterTOWeb(xmlStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public boolean setClientClose() {
		boolean result = false;
		try {
			// A fresh Client is built with only enable set, so its other fields are Client's
			// defaults, not the device's current values.
			Client temp = new Client();
			temp.enable = "OFF";
			String xmlStr = mPullWebParameterParser.serialize(temp);
			result = setParameterTOWeb(xmlStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public boolean setClientOpen() {
		boolean result = false;
		try {
			Client temp = new Client();
			temp.enable = "ON";
			String xmlStr = mPullWebParameterParser.serialize(temp);
			result = setParameterTOWeb(xmlStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public boolean setDMS(DMS dms) {
		boolean result = false;
		try {
			String xmlStr = mPullWebParameterParser.serialize(dms);
			result = setParameterTOWeb(xmlStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public boolean setFTP(FTP ftp) {
		boolean result = false;
		try {
			String xmlStr = mPullWebParameterParser.serialize(ftp);
			result = setParameterTOWeb(xmlStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public boolean setHalt(Halt halt) {
		boolean result = false;
		try {
			String xmlStr = mPullWebParameterParser.serialize(halt);
			result = setParameterTOWeb(xmlStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public void setIpAddrass(String ipAddrass) {
		this.ipAddrass = ipAddrass;
	}

	public boolean setJoinWired(JoinWired joinWired) {
		boolean result = false;
		try {
			String xmlStr = mPullWebParameterParser.serialize(joinWired);
			result = setParameterTOWeb(xmlStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public boolean setJoinWireless(RemoteAP remoteAP) {
		boolean result = false;
		try {
			String xmlStr = mPullWebParameterParser.serialize(remoteAP);
			result = setParameterTOWeb(xmlStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public boolean setMountDisk(MountDisk mountDisk) {
		boolean result = false;
		try {
			String xmlStr = mPullWebParameterParser.serialize(mountDisk);
			// Logs the serialized request before it is sent.
			Log.i("setSSIDParameter", "xmlret = " + xmlStr);
			result = setParameterTOWeb(xmlStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;

	}

	/**
	 * 参数设置请用此方法
	 * 
	 * @param xmlVal
	 *            xmlVal 设置命令
	 * @return 设置成功true，失败false
	 */
	public boolean setParameterTOWeb(String xmlVal) {
		boolean flag = false;

		// Writes go to the same CGI path as reads but through SockethttpUrlConnection's static
		// helper. They have no 503 retry, and abort cannot cancel them.
		String UrlVal = this.getHost() + "/cgi-bin/SysInfo";
		Log.i("setParameterTOWeb", "xmlVal = " + xmlVal);
		String strResult = "";// 请求返回数据
		strResult = SockethttpUrlConnection.httpUrlConnectiontest(UrlVal,
				xmlVal);
		Log.d("liutao", "client. hahaha！");

		Log.d("ra_findfalse", "strResult = " + strResult);
		// Any non-null reply is parsed into mSysInfo. Success then depends on the Return that
		// mSysInfo holds after that parse having status "true". Otherwise its text is logged as
		// the error.
		if (strResult != null) {
			xmlParser(String2InputStream(strResult));
			// 对请求返回数据处理
			if (mSysInfo.getReturn() != null) {
				if (mSysInfo.getReturn().status.equals("true")) {
					flag = true;
				} else {
					Log.e("setParameterTOWeb", "mSysInfo.getReturn().text = "
							+ mSysInfo.getReturn().text);
				}
			}
		}
		return flag;

	}
	
	public boolean setParameterToWeb(APStatus apStatus) {
		boolean result = false;
		try {
			String xmlStr = mPullWebParameterParser.serialize(apStatus);
			result = setParameterTOWeb(xmlStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public boolean setParameterToWeb(Client client) {
		// Only an exact "ON" opens the client. Any other value sends the close request.
		return client.enable.equals("ON") ? setClientOpen() : setClientClose();
	}

	public boolean setParameterToWeb(DMS dms) {
		return setDMS(dms);
	}

	public boolean setParameterToWeb(FTP ftp) {
		return setFTP(ftp);
	}

	public boolean setParameterToWeb(Halt halt) {
		return setHalt(halt);
	}

	public boolean setParameterToWeb(JoinWired joinWired) {
		return setJoinWired(joinWired);
	}

	public boolean setParameterToWeb(MountDisk mountDisk) {
		return setMountDisk(mountDisk);
	}

	public boolean setParameterToWeb(RemoteAP remoteAP) {
		return setJoinWireless(remoteAP);
	}

	public boolean setParameterToWeb(SAMBA samba) {
		return setSAMBA(samba);
	}

	public boolean setParameterToWeb(SSIDParameter sSIDParameter) {
		return setSSIDParameter(sSIDParameter);
	}

	public boolean setParameterToWeb(SetAttr setAttr) {
		return setAttr(setAttr);
	}

	public boolean setParameterToWeb(SyncSystem syncSystem) {
		String xmlStr = null;
		try {
			xmlStr = mPullWebParameterParser.serialize(syncSystem);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return setParameterTOWeb(xmlStr);
	}

	public boolean setParameterToWeb(ThreeG threeG) {
		return set3G(threeG);
	}

	public boolean setParameterToWeb(Time time) {
		return setTime(time);

	}

	public boolean setParameterToWeb(UnmountDisk unmountDisk) {
		return setUnmountDisk(unmountDisk);

	}

	public boolean setParameterToWeb(Upgrade upgrade) {
		// The request is built from the name "Upgrade" alone, so it carries no fields from an
		// Upgrade object.
		return setUpgrade();
	}

	public boolean setParameterToWeb(WorkMode workMode) {
		boolean result = false;
		try {
			String xmlStr = mPullWebParameterParser.serialize(workMode);
			result = setParameterTOWeb(xmlStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Serializes all the objects into one request, so several settings go in a single post and one
	 * Return decides the result.
	 */
	public boolean setParameterToWeb(Object[] parameterList) {
		boolean result = false;
		try {
			String xmlStr = mPullWebParameterParser.serialize(parameterList);
			result = setParameterTOWeb(xmlStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public boolean setSAMBA(SAMBA samba) {
		boolean result = false;
		try {
			String xmlStr = mPullWebParameterParser.serialize(samba);
			result = setParameterTOWeb(xmlStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public boolean setSSIDParameter(SSIDParameter sSIDParameter) {
		boolean result = false;
		try {
			String xmlStr = mPullWebParameterParser.serialize(sSIDParameter);
			result = setParameterTOWeb(xmlStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public boolean setTime(Time time) {
		boolean result = false;
		try {
			String xmlStr = mPullWebParameterParser.serialize(time);
			result = setParameterTOWeb(xmlStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public boolean setUnmountDisk(UnmountDisk umountDisk) {
		boolean result = false;
		try {
			String xmlStr = mPullWebParameterParser.serialize(umountDisk);
			result = setParameterTOWeb(xmlStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public boolean setUpgrade() {
		boolean result = false;
		try {
			// The string "Upgrade" is passed to serialize in place of a data object.
			String xmlStr = mPullWebParameterParser.serialize("Upgrade");
			result = setParameterTOWeb(xmlStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
