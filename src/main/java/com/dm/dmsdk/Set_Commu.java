/*
 * Turns the SDK's FW_* model objects into device-setting requests and turns the replies back into
 * FW_* objects, using one of two back ends. The settings getters and setters cover network,
 * sharing, power, storage and firmware. They act only when the protocol status given at
 * construction is WEBDAV_CGI: they go through a WebParameterManage bound to the device address and
 * short port, and copy fields between its data structures and the FW_* types. The portable-disk
 * methods ignore the protocol status. They serialize a request with JsonBuilder, send it over a
 * PrivateConnect short connection and decode the reply with JsonParser. A failed check, absent
 * data or an exception caught in a portable-disk method comes back to the caller as null.
 */
package com.dm.dmsdk;

import android.util.Log;

import com.dm.NetWork.airdevice.WebSetting.WebParameterManage;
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
import com.dm.NetWork.airdevice.WebSetting.datastructures.StorageSection;
import com.dm.NetWork.airdevice.WebSetting.datastructures.SyncSystem;
import com.dm.NetWork.airdevice.WebSetting.datastructures.ThreeG;
import com.dm.NetWork.airdevice.WebSetting.datastructures.Time;
import com.dm.NetWork.airdevice.WebSetting.datastructures.UnmountDisk;
import com.dm.NetWork.airdevice.WebSetting.datastructures.Upgrade;
import com.dm.NetWork.airdevice.WebSetting.datastructures.Version;
import com.dm.NetWork.airdevice.WebSetting.datastructures.WorkMode;
import com.dm.baselib.BaseValue;
import com.dm.dmsdk.DMSDKManager.ProtocolStatus;
import com.dm.dmsdk.model.FW_AP;
import com.dm.dmsdk.model.FW_APStatus;
import com.dm.dmsdk.model.FW_Attr;
import com.dm.dmsdk.model.FW_Client;
import com.dm.dmsdk.model.FW_ControlCenterVersion_Return;
import com.dm.dmsdk.model.FW_DMS_Para;
import com.dm.dmsdk.model.FW_DMS_Return;
import com.dm.dmsdk.model.FW_FTP_Para;
import com.dm.dmsdk.model.FW_FTP_Return;
import com.dm.dmsdk.model.FW_Halt;
import com.dm.dmsdk.model.FW_JoinWired;
import com.dm.dmsdk.model.FW_LoginPDiskState_Para;
import com.dm.dmsdk.model.FW_LoginPDiskState_Return;
import com.dm.dmsdk.model.FW_LoginPDisk_Para;
import com.dm.dmsdk.model.FW_PDiskStorage_Para;
import com.dm.dmsdk.model.FW_PDiskStorage_Return;
import com.dm.dmsdk.model.FW_Power;
import com.dm.dmsdk.model.FW_QuitPDiskLogin_Para;
import com.dm.dmsdk.model.FW_RemoteAP_Para;
import com.dm.dmsdk.model.FW_RemoteAP_Return;
import com.dm.dmsdk.model.FW_SAMBA_Para;
import com.dm.dmsdk.model.FW_SAMBA_Return;
import com.dm.dmsdk.model.FW_SSID_Para;
import com.dm.dmsdk.model.FW_SSID_Return;
import com.dm.dmsdk.model.FW_Set_Return;
import com.dm.dmsdk.model.FW_Storage;
import com.dm.dmsdk.model.FW_SyncSystem;
import com.dm.dmsdk.model.FW_ThreeG_Para;
import com.dm.dmsdk.model.FW_ThreeG_Return;
import com.dm.dmsdk.model.FW_Time;
import com.dm.dmsdk.model.FW_Umount_Disk_Para;
import com.dm.dmsdk.model.FW_Upgrade;
import com.dm.dmsdk.model.FW_Version;
import com.dm.dmsdk.model.FW_WorkMode;
import com.dm.dmsdk.model.FW_confirmPDiskAnswer_Para;
import com.dm.dmsdk.model.FW_confirmPDiskPassword_Para;
import com.dm.dmsdk.model.FW_getPDiskQuestion_Para;
import com.dm.dmsdk.model.FW_getPDiskQuestion_Return;
import com.dm.dmsdk.model.FW_resetPDiskPassword_Para;
import com.dm.dmsdk.model.FW_resetPDiskQuestion_Password_Para;
import com.dm.dmsdk.model.FW_setPDiskPwd_Para;
import com.dm.dmsdk.model.FW_setPDiskSpace_Para;
import com.dm.dmsdk.model.MountDiskType;
import com.dm.dmsdk.pri.json.JsonBuilder;
import com.dm.dmsdk.pri.json.JsonParser;
import com.dm.dmsdk.privateprotocol.PrivateConnect;

import java.util.ArrayList;
import java.util.List;

/**
 * Each object carries its own address, protocol status and clients. The two static ports are the
 * only state shared across objects.
 */
public class Set_Commu {

	private static final String TAG = Set_Commu.class.getSimpleName();
	
	private static volatile Set_Commu instance = null;
	
	/**
	 * mIP is this instance's address. The ports are static, so every construction overwrites them:
	 * they hold the values of the most recently built instance and are shared by all instances.
	 */
	private String mIP = null;
	private static int mShortPort = 0;
	private static int mLongPort = 0;
	
	/**
	 * Selects the back end. Every WebParameterManage-based method compares it with WEBDAV_CGI
	 * before doing anything, while the JSON methods never read it.
	 */
	private DMSDKManager.ProtocolStatus mProtocolStatus;
	
	/**
	 * Built only when the status is WEBDAV_CGI and left null otherwise. The getters test the
	 * status first, so their && short-circuits before this field is dereferenced.
	 */
	WebParameterManage mWebParameterManage = null;
	/**
	 * Short-connection client for the JSON requests. It is built from the device address, the
	 * BaseValue short-port constant and a fixed 20521, independent of the ports passed to the
	 * constructor.
	 */
	private PrivateConnect privateConnect;
	private JsonParser jsonParser;
	private JsonBuilder jsonBuilder;
	
	/**
	 * Records the status and address, overwrites the shared static ports, and then creates the web
	 * manager for the CGI case before the private-protocol helpers.
	 */
	private Set_Commu(String mIP,int mShortPort,int mLongPort,ProtocolStatus netStatus){
		mProtocolStatus = netStatus;
		this.mIP = mIP;
		Set_Commu.mShortPort = mShortPort;
		Set_Commu.mLongPort = mLongPort;
		
		if (mProtocolStatus == ProtocolStatus.WEBDAV_CGI) {
			mWebParameterManage = new WebParameterManage(mIP, mShortPort);
		}
		
		// An exception here is only printed, and the fields after the failing step stay null. If
		// PrivateConnect throws, for example, both the parser and the builder remain null. The
		// JSON methods then fail inside their own try blocks and return null.
		try {
		    privateConnect = new PrivateConnect(mIP, BaseValue.DM_SERVER_SHORT_PORT, 20521);
			jsonParser = new JsonParser();
			jsonBuilder = new JsonBuilder();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds a new object on every call and caches nothing. Two calls with the same address give
	 * two independent instances, though the later call's ports replace the earlier ones in the
	 * static fields.
	 */
	static Set_Commu getInstance(String mIP,int mShortPort,int mLongPort,ProtocolStatus netStatus) {
		return new Set_Commu(mIP, mShortPort, mLongPort, netStatus);
	}
	
	/**
	 * Copies status, delay, text and error_code from the manager's Return. A null Return yields
	 * null, so a setter can return null even when the protocol is WEBDAV_CGI.
	 */
	private FW_Set_Return buildFWReturn(Return r){
		FW_Set_Return fwsr = null;
		if (r != null) {
			fwsr = new FW_Set_Return();
			fwsr.status = r.status;
			fwsr.delay = r.delay;
			fwsr.text = r.text;
			fwsr.error_code = r.error_code;
		}
		return fwsr;
	}
	
	/**
	 * 获取3G信息
	 * @return
	 */
	public FW_ThreeG_Return get3GInfo(){
		FW_ThreeG_Return fwtgr = null;
		// The status test comes before the fetch so that a non-CGI instance never touches the null
		// manager. getParameterFromWeb("G3") must return true before get3G is read. A non-CGI
		// status, a false fetch or a null ThreeG each give null.
		if(mProtocolStatus == ProtocolStatus.WEBDAV_CGI && mWebParameterManage.getParameterFromWeb("G3")){
			ThreeG g = mWebParameterManage.get3G();
			if(g != null){
				fwtgr = new FW_ThreeG_Return();
				fwtgr.enable = g.enable;
				fwtgr.status = g.status;
				fwtgr.dialnumber = g.dialnumber;
				fwtgr.apnmode = g.apnmode;
				fwtgr.apn = g.apn;
				fwtgr.username = g.username;
				fwtgr.password = g.password;
				fwtgr.operator = g.operator;
			}
		}
		return fwtgr;
	}
	
	/**
	 * 获取AP列表
	 * @return
	 */
	public List<FW_AP> getAPListInfo(){
		List<FW_AP> list = null;
		// Each AP becomes one FW_AP, in list order. A null list gives null, while an empty list
		// gives an empty ArrayList, so callers can tell "no data" apart from "no access points".
		if(mProtocolStatus == ProtocolStatus.WEBDAV_CGI && mWebParameterManage.getParameterFromWeb("APList")){
			List<AP> apList = mWebParameterManage.getAPList();
			if(apList != null){
				list = new ArrayList<>();
				for(AP ap : apList){
					FW_AP fwAp = new FW_AP();
					fwAp.name = ap.name;
					fwAp.channel = ap.channel;
					fwAp.encrypt = ap.encrypt;
					fwAp.tkip_aes = ap.tkip_aes;
					fwAp.rssi = ap.rssi;
					fwAp.mac = ap.mac;
					list.add(fwAp);
				}
			}
		}
		return list;
	}
	
	/**
	 * 获取客户端设置信息
	 * @return
	 */
	public FW_Client getClientInfo(){
		FW_Client client = null;
		// Only the enable flag is carried over from the fetched "Client" section.
		if(mProtocolStatus == ProtocolStatus.WEBDAV_CGI && mWebParameterManage.getParameterFromWeb("Client")){
			Client c = mWebParameterManage.getClient();
			if(c != null){
				client = new FW_Client();
				client.enable = c.enable;
			}
		}
		return client;
	}
	
	/**
	 * 获取DMS信息
	 * @return
	 */
	public FW_DMS_Return getDMSInfo(){
		FW_DMS_Return fwdmsr = null;
		// Copies name, path, status and enable. setDMSInfo sends only name and enable back.
		if(mProtocolStatus == ProtocolStatus.WEBDAV_CGI && mWebParameterManage.getParameterFromWeb("DMS")){
			DMS dms = mWebParameterManage.getDMS();
			if(dms != null){
				fwdmsr = new FW_DMS_Return();
				fwdmsr.name = dms.name;
				fwdmsr.path = dms.path;
				fwdmsr.status = dms.status;
				fwdmsr.enable = dms.enable;
			}
		}
		return fwdmsr;
	}
	
	/**
	 * 获取FTP信息
	 * @return
	 */
	public FW_FTP_Return getFTPInfo(){
		FW_FTP_Return fwftpr = null;
		// Copies account, port, path and both flags from the "FTP" section. setFTPInfo sends only
		// password, anonymous_en and enable.
		if(mProtocolStatus == ProtocolStatus.WEBDAV_CGI && mWebParameterManage.getParameterFromWeb("FTP")){
			FTP ftp = mWebParameterManage.getFTP();
			if(ftp != null){
				fwftpr = new FW_FTP_Return();
				fwftpr.user = ftp.user;
				fwftpr.password = ftp.password;
				fwftpr.port = ftp.port;
				fwftpr.path = ftp.path;
				fwftpr.status = ftp.status;
				fwftpr.anonymous_en = ftp.anonymous_en;
				fwftpr.enable = ftp.enable;
			}
		}
		return fwftpr;
	}
	
	/**
	 * 获取加入的有线网络信息
	 * @return
	 */
	public FW_JoinWired getJoinWiredInfo(){
		FW_JoinWired wired = null;
		// The field names differ between the two types. user and password become PPPOE_user and
		// PPPOE_password, and ip, mask, gateway, dns1 and dns2 become the StaticIP_* fields.
		// setJoinWiredInfo applies the reverse mapping.
		if(mProtocolStatus == ProtocolStatus.WEBDAV_CGI && mWebParameterManage.getParameterFromWeb("JoinWired")){
			JoinWired join = mWebParameterManage.getJoinWired();
			if(join != null){
				wired = new FW_JoinWired();
				wired.PPPOE_user = join.user;
				wired.PPPOE_password = join.password;
				wired.WiredMode = join.WiredMode;
				wired.StaticIP_ip = join.ip;
				wired.StaticIP_mask = join.mask;
				wired.StaticIP_gateway = join.gateway;
				wired.StaticIP_dns1 = join.dns1;
				wired.StaticIP_dns2 = join.dns2;
				wired.JoinWired_flag = join.JoinWired_flag;
				wired.JoinWired_enable = join.JoinWired_enable;
			}
		}
		return wired;
	}
	
	/**
	 * 获取电量信息
	 * @return
	 */
	public FW_Power getPowerInfo(){
		FW_Power power = null;
		// Copies the battery percent and status as given by the "Power" section.
		if(mProtocolStatus == ProtocolStatus.WEBDAV_CGI && mWebParameterManage.getParameterFromWeb("Power")){
			Power p = mWebParameterManage.getPower();
			if(p != null){
				power = new FW_Power();
				power.percent = p.percent;
				power.status = p.status;
			}
		}
		return power;
	}
	
	/**
	 * 获取远程AP信息
	 * @return
	 */
	public FW_RemoteAP_Return getRemoteAPInfo(){
		FW_RemoteAP_Return fwrapr = null;
		// tkip_aes and mac are not copied here, although setRemoteAPInfo sends both.
		if(mProtocolStatus == ProtocolStatus.WEBDAV_CGI && mWebParameterManage.getParameterFromWeb("RemoteAP")){
			RemoteAP ap = mWebParameterManage.getRemoteAP();
			if(ap != null){
				fwrapr = new FW_RemoteAP_Return();
				fwrapr.ssid = ap.ssid;
				fwrapr.encrypt = ap.encrypt;
				fwrapr.channel = ap.channel;
				fwrapr.password = ap.password;
				fwrapr.status = ap.status;
				fwrapr.reserved = ap.reserved;
			}
		}
		return fwrapr;
	}
	
	/**
	 * 获取SAMBA信息
	 * @return
	 */
	public FW_SAMBA_Return getSAMBAInfo(){
		FW_SAMBA_Return fwsambar = null;
		// Same copy pattern as getFTPInfo, applied to the "SAMBA" section.
		if(mProtocolStatus == ProtocolStatus.WEBDAV_CGI && mWebParameterManage.getParameterFromWeb("SAMBA")){
			SAMBA smb = mWebParameterManage.getSAMBA();
			if(smb != null){
				fwsambar = new FW_SAMBA_Return();
				fwsambar.user = smb.user;
				fwsambar.password = smb.password;
				fwsambar.port = smb.port;
				fwsambar.path = smb.path;
				fwsambar.status = smb.status;
				fwsambar.anonymous_en = smb.anonymous_en;
				fwsambar.enable = smb.enable;
			}
		}
		return fwsambar;
	}
	
	/**
	 * 获取SSID的信息
	 * @return
	 */
	public FW_SSID_Return getSSIDInfo(){
		FW_SSID_Return fwssidr = null;
		// Copies all eight SSID fields, including encrypt_len and format. setSSIDInfo writes back
		// only name, encrypt and password.
		if(mProtocolStatus == ProtocolStatus.WEBDAV_CGI && mWebParameterManage.getParameterFromWeb("SSID")){
			SSIDParameter ssidPara = mWebParameterManage.getSSIDParameter();
			if(ssidPara != null){
				fwssidr = new FW_SSID_Return();
				fwssidr.name = ssidPara.name;
				fwssidr.encrypt = ssidPara.encrypt;
				fwssidr.channel = ssidPara.channel;
				fwssidr.password = ssidPara.password;
				fwssidr.mac = ssidPara.mac;
				fwssidr.reserved = ssidPara.reserved;
				fwssidr.encrypt_len = ssidPara.encrypt_len;
				fwssidr.format = ssidPara.format;
			}
		}
		return fwssidr;
	}
	
	/**
	 * 获取存储信息
	 * @return
	 */
	public List<FW_Storage> getStorageInfo(){
		List<FW_Storage> list = null;
		if(mProtocolStatus == ProtocolStatus.WEBDAV_CGI && mWebParameterManage.getParameterFromWeb("Storage")){
			// Only the section list is null-checked, not the object getStorageInfo returns. A null
			// list gives null, and an empty list gives an empty result.
			List<StorageSection> sections = mWebParameterManage.getStorageInfo().mStorageSectionList;
			if(sections != null){
				list = new ArrayList<>();
				// Each section keeps both its plain size fields and its _byte counterparts, along
				// with volume, filesystem, read/write state and the pid/vid pair.
				for(StorageSection section : sections){
					FW_Storage storage = new FW_Storage();
					storage.total = section.total;
					storage.used = section.used;
					storage.free = section.free;
					storage.total_byte = section.total_byte;
					storage.used_byte = section.used_byte;
					storage.free_byte = section.free_byte;
					storage.volume = section.volume;
					storage.fstype = section.fstype;
					storage.rwState = section.rwState;
					storage.pid = section.pid;
					storage.vid = section.vid;
					list.add(storage);
				}
			}
		}
		return list;
	}
	
	/**
	 * 获取固件版本信息
	 * @return
	 */
	public FW_Version getVersionInfo(){
		FW_Version version = null;
		// fw1 and fw2 are passed through exactly as the "Version" section holds them.
		if(mProtocolStatus == ProtocolStatus.WEBDAV_CGI && mWebParameterManage.getParameterFromWeb("Version")){
			Version v = mWebParameterManage.getVersion();
			if(v != null){
				version = new FW_Version();
				version.fw1 = v.fw1;
				version.fw2 = v.fw2;
			}
		}
		return version;
	}
	
	/**
	 * 获取路由器的工作模式
	 * @return
	 */
	public FW_WorkMode getWorkModeInfo(){
		FW_WorkMode mode = null;
		// Copies the work mode and its reserved field from the "WorkMode" section.
		if(mProtocolStatus == ProtocolStatus.WEBDAV_CGI && mWebParameterManage.getParameterFromWeb("WorkMode")){
			WorkMode wm = mWebParameterManage.getWorkMode();
			if(wm != null){
				mode = new FW_WorkMode();
				mode.workMode = wm.workMode;
				mode.reserved = wm.reserved;
			}
		}
		return mode;
	}
	
	/**
	 * 设置3G信息
	 * @param para
	 * @return
	 */
	public FW_Set_Return set3GInfo(FW_ThreeG_Para para){
		FW_Set_Return fwsr = null;
		// Setters share one shape: build a data-structure object from the argument, call
		// setParameterToWeb, then read getReturn only after that call so the reply belongs to this
		// request. A non-CGI status returns null without sending anything.
		if(mProtocolStatus == ProtocolStatus.WEBDAV_CGI){
			ThreeG g = null;
			if(para != null){
				// Only dial number, APN mode, APN and credentials are sent. Enable, status and
				// operator have no counterpart here.
				g = new ThreeG();
				g.dialnumber = para.dialnumber;
				g.apnmode = para.apnmode;
				g.apn = para.apn;
				g.username = para.username;
				g.password = para.password;
			}
			// A null para is not rejected. setParameterToWeb receives a null ThreeG, and whatever
			// Return the manager then holds is converted.
			mWebParameterManage.setParameterToWeb(g);
			fwsr = buildFWReturn(mWebParameterManage.getReturn());
		}
		return fwsr;
	}
	
	/**
	 * 重启路由器
	 * @param halt 重启路由器的对象
	 * @return
	 */
	public FW_Set_Return haltFW(FW_Halt halt){
		FW_Set_Return fwsr = null;
		if(mProtocolStatus == ProtocolStatus.WEBDAV_CGI){
			Halt h = null;
			// The FW_Halt's contents are never read. Whether it is null decides only whether an
			// empty Halt is built.
			if(halt != null)h = new Halt();
			
			mWebParameterManage.setParameterToWeb(h);
			fwsr = buildFWReturn(mWebParameterManage.getReturn());
		}
		return fwsr;
		
	}
	
	/**
	 * 设置目录安全属性
	 * @param attr 目录安全属性
	 * @return
	 */
	public FW_Set_Return setAttr(FW_Attr attr){
		FW_Set_Return fwsr = null;
		if(mProtocolStatus == ProtocolStatus.WEBDAV_CGI){
			SetAttr cgi = null;
			if(attr != null){
				cgi = new SetAttr();
				cgi.path = attr.path.replace(mIP+"/webdav/", "");
				cgi.flag = attr.flag;
				cgi.attr = attr.attr;
				Log.d("", "cgi="+cgi);
			}
			mWebParameterManage.setParameterToWeb(cgi);
			fwsr = buildFWReturn(mWebParameterManage.getReturn());
		}
		return fwsr;
	}
	
	/**
	 * 设置客户端设置信息
	 * @param client 客户端
	 * @return
	 */
	public FW_Set_Return setClientInfo(FW_Client client){
		FW_Set_Return fwsr = null;
		if(mProtocolStatus == ProtocolStatus.WEBDAV_CGI){
			Client s = null;
			if(client != null){
				s = new Client();
				s.enable = client.enable;
			}
			mWebParameterManage.setParameterToWeb(s);
			fwsr = buildFWReturn(mWebParameterManage.getReturn());
		}
		return fwsr;
	}
	
	/**
	 * 设置DMS信息
	 * @param para
	 * @return
	 */
	public FW_Set_Return setDMSInfo(FW_DMS_Para para){
		FW_Set_Return fwsr = null;
		if(mProtocolStatus == ProtocolStatus.WEBDAV_CGI){
			DMS dms = null;
			if(para != null){
				dms = new DMS();
				dms.name = para.name;
				// The caller's status value is written into the DMS enable field. Only name and
				// enable are sent.
				dms.enable = para.status;
			}
			
			mWebParameterManage.setParameterToWeb(dms);
			fwsr = buildFWReturn(mWebParameterManage.getReturn());
		}
		return fwsr;
	}
	
	/**
	 * 设置FTP信息
	 * @param para
	 * @return
	 */
	public FW_Set_Return setFTPInfo(FW_FTP_Para para){
		FW_Set_Return fwsr = null;
		if(mProtocolStatus == ProtocolStatus.WEBDAV_CGI){
			FTP ftp = null;
			if(para != null){
				ftp = new FTP();
				// User, port and path are not sent. The caller's status becomes the enable flag.
				ftp.password = para.password;
				ftp.anonymous_en = para.anonymous_en;
				ftp.enable = para.status;
			}
			
			mWebParameterManage.setParameterToWeb(ftp);
			fwsr = buildFWReturn(mWebParameterManage.getReturn());
		}
		return fwsr;
	}
	
	/**
	 * 设置SAMBA信息
	 * @param para
	 * @return
	 */
	public FW_Set_Return setSAMBAInfo(FW_SAMBA_Para para){
		FW_Set_Return fwsr = null;
		if(mProtocolStatus == ProtocolStatus.WEBDAV_CGI){
			SAMBA smb = null;
			if(para != null){
				smb = new SAMBA();
				// Mirrors setFTPInfo: password, anonymous flag, and status written into enable.
				smb.password = para.password;
				smb.anonymous_en = para.anonymous_en;
				smb.enable = para.status;
			}
			
			mWebParameterManage.setParameterToWeb(smb);
			fwsr = buildFWReturn(mWebParameterManage.getReturn());
		}
		return fwsr;
	}
	
	/**
	 * 设置SSID的信息
	 * @param para
	 * @return
	 */
	public FW_Set_Return setSSIDInfo(FW_SSID_Para para){
		FW_Set_Return fwsr = null;
		if(mProtocolStatus == ProtocolStatus.WEBDAV_CGI){
			SSIDParameter ssidPara = null;
			if(para !=  null){
				ssidPara = new SSIDParameter();
				// Channel, mac and the other read-side SSID fields are left unset on the outgoing
				// object.
				ssidPara.name = para.name;
				ssidPara.encrypt = para.encrypt;
				ssidPara.password = para.password;
			}
			mWebParameterManage.setParameterToWeb(ssidPara);
			fwsr = buildFWReturn(mWebParameterManage.getReturn());
		}
		return fwsr;
	}
	
	/**
	 * 设置AP状态
	 * @param status
	 * @return
	 */
	public FW_Set_Return setAPStatus(FW_APStatus status){
		FW_Set_Return fwsr = null;
		if(mProtocolStatus == ProtocolStatus.WEBDAV_CGI){
			APStatus apS = null;
			if(status !=  null){
				apS = new APStatus();
				// A single status value is the whole request.
				apS.status = status.status;
			}
			mWebParameterManage.setParameterToWeb(apS);
			fwsr = buildFWReturn(mWebParameterManage.getReturn());
		}
		return fwsr;
	}
	
	/**
	 * 升级固件
	 * @param upgrade
	 * @return
	 */
	public FW_Set_Return upgradeFW(FW_Upgrade upgrade){
		FW_Set_Return fwsr = null;
		if(mProtocolStatus == ProtocolStatus.WEBDAV_CGI){
			Upgrade up = null;
			if(upgrade != null){
				// As with haltFW, the upgrade argument serves only as a non-null switch and none
				// of its fields are read.
				up = new Upgrade();
			}
			mWebParameterManage.setParameterToWeb(up);
			fwsr = buildFWReturn(mWebParameterManage.getReturn());
		}
		return fwsr;
	}
	
	/**
	 * 设置同步系统
	 * @param sys
	 * @return
	 */
	public FW_Set_Return syncSystem(FW_SyncSystem sys){
		FW_Set_Return fwsr = null;
		if(mProtocolStatus == ProtocolStatus.WEBDAV_CGI){
			SyncSystem system = null;
			if(sys != null){
				system = new SyncSystem();
				// Only the cleancache setting is forwarded.
				system.cleancache = sys.cleancache;
			}
			
			mWebParameterManage.setParameterToWeb(system);
			fwsr = buildFWReturn(mWebParameterManage.getReturn());
		}
		return fwsr;
	}
	
	/**
	 * 设置路由器时间
	 * @param time
	 * @return
	 */
	public FW_Set_Return setTimeInfo(FW_Time time){
		FW_Set_Return fwsr = null;
		if(mProtocolStatus == ProtocolStatus.WEBDAV_CGI){
			Time t = null;
			if(time != null){
				// The time value and zone are forwarded together in one Time object.
				t = new Time();
				t.value = time.value;
				t.zone = time.zone;
			}
			mWebParameterManage.setParameterToWeb(t);
			fwsr = buildFWReturn(mWebParameterManage.getReturn());
		}
		return fwsr;
	}
	
	/**
	 * 设置加入的有线网络信息
	 * @param wired
	 * @return
	 */
	public FW_Set_Return setJoinWiredInfo(FW_JoinWired wired){
		FW_Set_Return fwsr = null;
		if(mProtocolStatus == ProtocolStatus.WEBDAV_CGI){
			JoinWired join = null;
			if(wired != null){
				// Reverse of the mapping in getJoinWiredInfo, so a value read there and passed
				// back here keeps its meaning.
				join = new JoinWired();
				join.user = wired.PPPOE_user;
				join.password = wired.PPPOE_password;
				join.WiredMode = wired.WiredMode;
				join.ip = wired.StaticIP_ip;
				join.mask = wired.StaticIP_mask;
				join.gateway = wired.StaticIP_gateway;
				join.dns1 = wired.StaticIP_dns1;
				join.dns2 = wired.StaticIP_dns2;
				join.JoinWired_flag = wired.JoinWired_flag;
				join.JoinWired_enable = wired.JoinWired_enable;
			}
			
			mWebParameterManage.setParameterToWeb(join);
			fwsr = buildFWReturn(mWebParameterManage.getReturn());
		}
		return fwsr;
	}
	
	/**
	 * 加入远程AP
	 * @param para
	 * @return
	 */
	public FW_Set_Return setRemoteAPInfo(FW_RemoteAP_Para para){
		FW_Set_Return fwsr = null;
		if(mProtocolStatus == ProtocolStatus.WEBDAV_CGI){
			RemoteAP ap = null;
			if(para != null){
				// Sends tkip_aes and mac in addition to the fields getRemoteAPInfo returns. The
				// status field is not sent.
				ap = new RemoteAP();
				ap.ssid = para.ssid;
				ap.encrypt = para.encrypt;
				ap.channel = para.channel;
				ap.password = para.password;
				ap.reserved = para.reserved;
				ap.tkip_aes = para.tkip_aes;
				ap.mac = para.mac;
			}
			
			mWebParameterManage.setParameterToWeb(ap);
			fwsr = buildFWReturn(mWebParameterManage.getReturn());
		}
		return fwsr;
	}
	
	/**
	 * 设置arm读盘
	 * @param type
	 * @return
	 */
	public FW_Set_Return setMountDisk(MountDiskType type){
		FW_Set_Return fwsr = null;
		if(mProtocolStatus == ProtocolStatus.WEBDAV_CGI){
			MountDisk mount = null;
			if(type != null){
				mount = new MountDisk();
				// PC maps to "PC", AIRDISK maps to "7688", and any other enum value falls back to
				// "PC". A null type skips the switch, so a null MountDisk is sent.
				switch (type) {
				case PC:
					mount.status = "PC";
					break;
				case AIRDISK:
					mount.status = "7688";
					break;
				default:
					mount.status = "PC";
					break;
				}
			}
			mWebParameterManage.setParameterToWeb(mount);
			fwsr = buildFWReturn(mWebParameterManage.getReturn());
		}
		return fwsr;
	}
	
	/**
	 * 断开arm读盘
	 * @param para
	 * @return
	 */
	public FW_Set_Return setUmountDisk(FW_Umount_Disk_Para para){
		FW_Set_Return fwsr = null;
		if(mProtocolStatus == ProtocolStatus.WEBDAV_CGI){
			UnmountDisk umount = null;
			if(para != null){
				umount = new UnmountDisk();
				// The volume comes through the parameter's getter and is the only field sent.
				umount.volume = para.getVolume();
			}
			mWebParameterManage.setParameterToWeb(umount);
			fwsr = buildFWReturn(mWebParameterManage.getReturn());
		}
		return fwsr;
	}
	
	/**
	 * 登录移动硬盘
	 * @param para
	 * @return
	 */
	public FW_Set_Return loginPDisk(FW_LoginPDisk_Para para) {
		// Portable-disk methods share one round trip: the builder produces the request string,
		// ShortConnect sends it and returns the reply text, and the matching parser turns that
		// reply into the result. Any exception in these steps, including a null helper left by the
		// constructor, is printed and leaves the result null.
		FW_Set_Return fwsr = null;
		try {
            String jsonRequest = jsonBuilder.build_Login_PDisk(para);
            String jsonResponses = privateConnect.ShortConnect(jsonRequest);
            Log.d(TAG, "jsonResponses   >>>" + jsonResponses);
            fwsr = jsonParser.parse_LoginPDisk(jsonResponses);
        } catch (Exception e) {
            e.printStackTrace();
        }
		return fwsr;
	}
	
	
	/**
	 * Same round trip as loginPDisk, with the request logged before sending and the reply logged
	 * after.
	 */
	public FW_Set_Return quitPDiskLogin(FW_QuitPDiskLogin_Para para) {
        FW_Set_Return fwsr = null;
        
        try {
            String jsonRequest = jsonBuilder.build_QuitPDiskLogin(para);
            Log.d(TAG, "jsonRequest   >>>" + jsonRequest);
            String jsonResponses = privateConnect.ShortConnect(jsonRequest);
            Log.d(TAG, "jsonResponses   >>>" + jsonResponses);
            fwsr = jsonParser.parse_QuitPDiskLogin(jsonResponses);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fwsr;
    }
    
    //获取移动硬盘登录状态
    public FW_LoginPDiskState_Return getPDiskLoginState(FW_LoginPDiskState_Para fw_para) {
        // Uses build_GetLoginState with parse_GetLoginPDiskState and returns a state object rather
        // than a plain FW_Set_Return.
        FW_LoginPDiskState_Return fwsr = null;
        
        try {
            String jsonRequest = jsonBuilder.build_GetLoginState(fw_para);
            Log.d(TAG, "jsonRequest   >>>" + jsonRequest);
            String jsonResponses = privateConnect.ShortConnect(jsonRequest);
            Log.d(TAG, "jsonResponses   >>>" + jsonResponses);
            fwsr = jsonParser.parse_GetLoginPDiskState(jsonResponses);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fwsr;
    }
    
    //获取控制中心版本信息
    public FW_ControlCenterVersion_Return getControlCenterVersion() {
        // Takes no parameter. The request comes entirely from the builder.
        FW_ControlCenterVersion_Return fwsr = null;
        
        try {
            String jsonRequest = jsonBuilder.build_ControlCenterVersion();
            String jsonResponses = privateConnect.ShortConnect(jsonRequest);
            fwsr = jsonParser.parse_ControlCenterVersion(jsonResponses);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fwsr;
    }
    
    //获取存储信息
    public List<FW_Storage> getStorageInfo_PDisk() {
        // Returns the same FW_Storage type as getStorageInfo, but fetched over the private
        // protocol with no protocol-status check. The parser decides how an empty reply is
        // represented.
        List<FW_Storage> fwsr = null;
        
        try {
            String jsonRequest = jsonBuilder.build_GetPDiskInfo();
            Log.d(TAG, "jsonRequest   >>>" + jsonRequest);
            String jsonResponses = privateConnect.ShortConnect(jsonRequest);
            Log.d(TAG, "jsonResponses   >>>" + jsonResponses);
            fwsr = jsonParser.parse_GetPDiskInfo(jsonResponses);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fwsr;
    }
    
    //设置移动硬盘空间
    public FW_Set_Return setPDiskSpace(FW_setPDiskSpace_Para para) {
        // The builder method here is setPDiskSpace rather than a build_ variant. Its reply goes to
        // parse_setPDiskSpace.
        FW_Set_Return fwsr = null;
        
        try {
            String jsonRequest = jsonBuilder.setPDiskSpace(para);
            Log.d("", "setPDiskSpace jsonRequest = " + jsonRequest);
            String jsonResponses = privateConnect.ShortConnect(jsonRequest);
            fwsr = jsonParser.parse_setPDiskSpace(jsonResponses);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fwsr;
    }
    
    //获取移动硬盘空间
    public FW_PDiskStorage_Return getPDiskStorage(FW_PDiskStorage_Para para) {
        // Pairs build_getPDiskStorage with parse_getPDiskStorage and returns a storage-specific
        // result object.
        FW_PDiskStorage_Return fwsr = null;
        
        try {
            String jsonRequest = jsonBuilder.build_getPDiskStorage(para);
            String jsonResponses = privateConnect.ShortConnect(jsonRequest);
            fwsr = jsonParser.parse_getPDiskStorage(jsonResponses);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fwsr;
    }
    
    //设置移动硬盘的密码
    public FW_Set_Return setPDiskPwd(FW_setPDiskPwd_Para para) {
        // The reply is logged before parsing. A null result means the build, send or parse step
        // threw.
        FW_Set_Return fwsr = null;
        
        try {
            String jsonRequest = jsonBuilder.build_setPDiskPwd(para);
            String jsonResponses = privateConnect.ShortConnect(jsonRequest);
            Log.d(TAG, "jsonResponses   >>>" + jsonResponses);
            fwsr = jsonParser.parse_setPDiskPwd(jsonResponses);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fwsr;
    }
    
  //确认密码
    public FW_Set_Return confirmPDiskPassword(FW_confirmPDiskPassword_Para para) {
        // Sends the password check through the shared round trip and returns the parsed
        // FW_Set_Return.
        FW_Set_Return fwsr = null;
        
        try {
            String jsonRequest = jsonBuilder.build_confirmPDiskPassword(para);
            String jsonResponses = privateConnect.ShortConnect(jsonRequest);
            fwsr = jsonParser.parse_confirmPDiskPassword(jsonResponses);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fwsr;
    }
    
  //确认问题的答案
    public FW_Set_Return confirmPDiskAnswer(FW_confirmPDiskAnswer_Para para) {
        // Same round trip as confirmPDiskPassword, but the request is built from the answer
        // parameter.
        FW_Set_Return fwsr = null;
        
        try {
            String jsonRequest = jsonBuilder.build_confirmPDiskAnswer(para);
            String jsonResponses = privateConnect.ShortConnect(jsonRequest);
            fwsr = jsonParser.parse_confirmPDiskAnswer(jsonResponses);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fwsr;
    }
    
    //获取问题的内容
    public FW_getPDiskQuestion_Return getPDiskQuestion(FW_getPDiskQuestion_Para para) {
        // Returns the question content as parsed by parse_getPDiskQuestion. It is null if any step
        // throws.
        FW_getPDiskQuestion_Return fwsr = null;
        
        try {
            String jsonRequest = jsonBuilder.build_getPDiskQuestion(para);
            String jsonResponses = privateConnect.ShortConnect(jsonRequest);
            fwsr = jsonParser.parse_getPDiskQuestion(jsonResponses);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fwsr;
    }
    
    /**
     * Builds the reset request with build_resetPDiskPassword and parses the reply with
     * parse_resetPDiskPassword, with no logging in between.
     */
    public FW_Set_Return resetPDiskPassword(FW_resetPDiskPassword_Para para) {
        FW_Set_Return fwsr = null;
        
        try {
            String jsonRequest = jsonBuilder.build_resetPDiskPassword(para);
            String jsonResponses = privateConnect.ShortConnect(jsonRequest);
            fwsr = jsonParser.parse_resetPDiskPassword(jsonResponses);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fwsr;
    }
    
    /**
     * Combines the question and password reset in one request. The reply is logged before parsing.
     */
    public FW_Set_Return resetPDiskQuestion_Password(FW_resetPDiskQuestion_Password_Para para) {
        FW_Set_Return fwsr = null;
        
        try {
            String jsonRequest = jsonBuilder.build_resetPDiskQuestion_Password(para);
            String jsonResponses = privateConnect.ShortConnect(jsonRequest);
            Log.d(TAG, "jsonResponses   >>>" + jsonResponses);
            fwsr = jsonParser.parse_resetPDiskQuestion_Password(jsonResponses);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fwsr;
    }

}
