/*
 * Exposes one Java front end over the native DMSdk library. Most public methods pass their
 * arguments to a matching native method and return its integer code or object, and the methods
 * that interpret a code treat 0 as success. Native code calls back into the private callback
 * methods, which pass events to listener maps keyed by cookies from a shared counter. File
 * transfers are registered in per-kind maps by uid before the native call starts, so
 * onProgressCallBack can route progress to the right request and drop it once it finishes.
 * Firmware download and upgrade each keep a single listener field instead.
 */
package com.zenribex.dmsdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.zenribex.dmsdk.api.IDMSdk;
import com.zenribex.dmsdk.model.DMAP;
import com.zenribex.dmsdk.model.DMAlbumInfo;
import com.zenribex.dmsdk.model.DMBackup;
import com.zenribex.dmsdk.model.DMBindDevice;
import com.zenribex.dmsdk.model.DMBindInfo;
import com.zenribex.dmsdk.model.DMCopy;
import com.zenribex.dmsdk.model.DMDelete;
import com.zenribex.dmsdk.model.DMDevice;
import com.zenribex.dmsdk.model.DMDownload;
import com.zenribex.dmsdk.model.DMFile;
import com.zenribex.dmsdk.model.DMFileCategoryType;
import com.zenribex.dmsdk.model.DMFilePage;
import com.zenribex.dmsdk.model.DMOTA;
import com.zenribex.dmsdk.model.DMPower;
import com.zenribex.dmsdk.model.DMRemoteAP;
import com.zenribex.dmsdk.model.DMStorageInfo;
import com.zenribex.dmsdk.model.DMUpgrade;
import com.zenribex.dmsdk.model.DMUpload;
import com.zenribex.dmsdk.model.DMWifiSetting;
import com.zenribex.dmsdk.util.DMSDKUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds all SDK state in the one instance returned by getInstance. The listener maps start null
 * and are created on the first attach, while the transfer maps exist from construction.
 */
public class DMSdk implements IDMSdk {
	private static DMSdk instance = null;
	private List<DMDevice> mDevices;
	private Map<Long, DMDeviceListChangeListener> mDevicesListenerMap;
	private Map<Long, DMDeviceStatusChangeListener> mStatusListenerMap;
	private Map<Long, DMDeviceConnectListener> mConnectListenerMap;
	/**
	 * Shared by all three attachListener overloads, so every cookie is unique across the three
	 * listener maps; removeListener relies on this to find a listener by cookie alone. The first
	 * cookie handed out is 1.
	 */
	private static long mInitCookie=1;
	/**
	 * Set by downloadFw and read by onFwDownloadProgressChange; only one firmware download
	 * listener is kept, and a later call replaces it.
	 */
	private FwDownloadListener fwDownloadListener;
	/**
	 * Download requests keyed by uid, filled before the native call and emptied by
	 * onProgressCallBack once a transfer reports cursize equal to a positive allsize; the upload,
	 * backup, copy and delete maps below follow the same rule.
	 */
	private Map<Integer, DMDownload> mDownloadMap = new HashMap<Integer, DMDownload>();
	private Map<Integer, DMUpload> mUploadMap = new HashMap<Integer, DMUpload>();
	private Map<Integer, DMBackup> mBackupMap = new HashMap<Integer, DMBackup>();
	private Map<Integer, DMCopy> mCopyMap = new HashMap<Integer, DMCopy>();
	private Map<Integer, DMDelete> mDeleteMap = new HashMap<Integer, DMDelete>();
	/**
	 * Set by upgradeFW; onFwUpgradeCallBack returns this listener's result to native code.
	 */
	private FwUpgradeListener fwUpgradeListener;
	private static final String TAG = "DMSdk";
	
	/**
	 * Private so that getInstance is the only way to obtain the object.
	 */
	private DMSdk() {}

	private native int nativeConnectDevice(String deviceId, String pin, String deviceName);
	private native int nativeDeleteWithCallBack(String path, int uid);
	private native int nativeDownloadFW();
	private native int nativeCancelDownloadFW();
	private native int nativeDownload(String srcPath, String desPath, int uid);
	private native int nativeUpload(String srcPath, String desPath, int uid);
	private native int nativeBackup(String fileUuid, String fileDir, String filePath, int uid);
	private native int nativeUpgradeFW(int uid);
	private native DMWifiSetting nativeGetWifiSetting();	
	private native int nativeSetDeviceWifiSeting(DMWifiSetting setting);
	private native int nativeSetRemoteAP(DMRemoteAP deviceAP);
	private native DMRemoteAP nativeGetRemoteAP();
	private native int nativeSetWiredInfo(int workMode);
	private native int nativeGetWiredInfo();
	private native DMAP[] nativeGetRemoteAPList();
	private native int nativeForgetRemoteAp(String ssid,String bssid);
	private native DMOTA nativeCheckNewFw();
	private native String nativeGetFWVersion();
	private native int nativeSetClientStatus(int statusCode);
	private native int nativeGetClientStatus();
	private native String nativeGetVersion();
	private native int nativeGetInternetStatus();
	private native int nativeGetConnectMode();
	private native int nativeDisConnectDevice();
	private native DMDevice[] nativeGetDevices();
	private native int nativeGetDeviceConnectState(String strDeviceId);
	private native DMPower nativeGetPowerInfo();
	private native DMStorageInfo nativeGetStorageInfo();
	private native int nativeGetSupportFunction();
	private native DMAlbumInfo[] nativeGetAlbumList();
	private native DMFilePage nativeGetFileList(String folderPath, int pageSize);
	private native int nativeCreateDir(String path);
	private native int nativeBindDevice(String deviceId, String deviceName);
	private native int nativeUnbindDevice(String deviceId, String deviceName);
	private native DMBindDevice[] nativeGetBindDevices();
	private native int nativeStartService(String broadcast);
	private native int nativeStartService2(String broadcast,String path);
	private native int nativeStopService();
	private native int nativeLogin(int type, String user, String password);
	private native int nativeLogout();
	private native int nativeRegister(int type, String user,String password);
	private native DMBindInfo nativeGetBindInfo();
	private native int nativeSyncTime(String time, String zone);
	private native int nativeSyncSystem();
	private native String nativeGetPrivateVersion();
	private native int nativeRename(String oldPath, String newPath);
	private native int nativeCopy(String srcPath,String desPath,int uid);
	private native String[] nativefilterBackupFiles(String[] deviceId);
	private native int nativeIsFileBackUped(String fileUuid);
	private native int naticeSafetyUnmountDisk(); 
	private native int nativeGetSafetyUnmountDisk(); 
	private native int nativeIsExisted(String path); 
	private native DMFilePage nativeGetFileListByType(int type);
	private native DMFilePage nativeGetFileListInDirByType(int type,String path,int index);
	private native int nativeDeleteFileListInDirByType(int type,String path);
	private native DMFilePage nativeGetDirListByType(int type);
	private native int nativeBindBackupDisk(String folder);
	private native int nativeGetVersionFlag();
	
	static {
		try {
			// Runs when the class is first loaded; if the native library cannot be loaded, the
			// whole process ends with status 1 instead of leaving every native method unusable.
			System.loadLibrary("DMSdk");
		} catch (UnsatisfiedLinkError e) {
			System.exit(1);
		} catch (SecurityException e) {
			System.exit(1);
		}
	}
	
	public interface DMDeviceListChangeListener {
		public void onDeviceListChanged(int type, DMDevice device);
	}
	
	public interface DMDeviceStatusChangeListener {
		public void onDeviceStatusChanged(int status);
	}
	
	public interface DMDeviceConnectListener {
		public void onConnectChanged(boolean connected);
	}

	/**
	 * Creates the instance on the first call and returns the same object afterwards.
	 */
	public static DMSdk getInstance() {
		if (instance == null) {
			instance = new DMSdk();
		}
		return instance;
	}
	
	/**
	 * Sends a device status code to every status listener. Listeners must not attach or remove
	 * status listeners inside the callback, since changing a HashMap while iterating it throws
	 * ConcurrentModificationException.
	 */
	private void fireEvent(int status) {
		System.out.println("FireEvent-->"+status);
		if(mStatusListenerMap !=null ){
			for (Map.Entry<Long, DMDeviceStatusChangeListener> entry : mStatusListenerMap.entrySet()) {
				entry.getValue().onDeviceStatusChanged(status);
			} 
		}
	}
	/**
	 * Passes a device list change to each list listener; does nothing before the first list
	 * listener is attached.
	 */
	private void fireEvent(int type, DMDevice device) {
		if (mDevicesListenerMap !=null) {
			for(Map.Entry<Long, DMDeviceListChangeListener> it : mDevicesListenerMap.entrySet()){
				it.getValue().onDeviceListChanged(type, device);
			}			
		}
	}
	
	/**
	 * Reports connected or disconnected to each connection listener; only connectDevice and
	 * disConnectDevice call it, and only after a zero native result.
	 */
	private void fireEvent(boolean status) {
		if (mConnectListenerMap!=null) {
			for (Map.Entry<Long, DMDeviceConnectListener> entry : mConnectListenerMap.entrySet()) {
				entry.getValue().onConnectChanged(status);
			}
		}
	}
	
	
	/**
	 * Registers a device list listener and returns its cookie; if two listeners of any kind were
	 * attached before, this one gets cookie 3. Attaching the same observer twice gives two cookies
	 * and two notifications per event.
	 */
	public long attachListener(DMDeviceListChangeListener observer){
		if(mDevicesListenerMap==null){
			mDevicesListenerMap = new HashMap<Long, DMSdk.DMDeviceListChangeListener>();
		}
		long cookie = mInitCookie;
		mDevicesListenerMap.put(cookie, observer);
		mInitCookie++;
		
		return cookie;
	}
	
	// Called from native code.
	@SuppressWarnings("unused")
	private void onDeviceListChangeCallBack(int type, DMDevice device) {
		// Forwards native device list events to the list listeners.
		fireEvent(type, device);
	}

	/**
	 * Uses the same cookie scheme as the list overload but stores the listener in the status map.
	 */
	public long attachListener(DMDeviceStatusChangeListener observer){
		if(mStatusListenerMap==null){
			mStatusListenerMap = new HashMap<Long, DMDeviceStatusChangeListener>();
		}
		long cookie = mInitCookie;
		mStatusListenerMap.put(cookie, observer);
		mInitCookie++;
		return cookie;
	}
	
	public long attachListener(DMDeviceConnectListener observer){
		if(mConnectListenerMap==null){
			mConnectListenerMap = new HashMap<Long, DMDeviceConnectListener>();
		}
		long cookie = mInitCookie;
		mConnectListenerMap.put(cookie, observer);
		mInitCookie++;
		return cookie;
	}
	
	
	/**
	 * Checks the list, status and connection maps in that order and removes the cookie from the
	 * first map that holds it; an unknown cookie is ignored.
	 */
	public void removeListener(long cookie){
		if(mDevicesListenerMap !=null && mDevicesListenerMap.containsKey(cookie) ){
			mDevicesListenerMap.remove(cookie);
		}else if(mStatusListenerMap !=null && mStatusListenerMap.containsKey(cookie)){
			mStatusListenerMap.remove(cookie);
		}else if(mConnectListenerMap!=null && mConnectListenerMap.containsKey(cookie)){
			mConnectListenerMap.remove(cookie);
		}
	}
	
	// Called from native code.
	@SuppressWarnings("unused")
	private void onDeviceStateChangeCallBack(int status) {
		// Forwards a native device status code to the status listeners.
		fireEvent(status);
	}
	
	/**
	 * start service
	 * 
	 * @return
	 */
	public int startPrivateService(Context mContext){
		// Stays null when there is no active network or the network is neither Wi-Fi nor mobile,
		// and null is then passed to the native start call.
		String ipAddressString = null;
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// On Wi-Fi the broadcast address of the current Wi-Fi network is sent; on mobile data a
		// fixed address is sent instead.
		if (netInfo != null && netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			ipAddressString = DMSDKUtils.getWifiBroadcastAddress(mContext);
		} else if(netInfo != null && netInfo.getType() == ConnectivityManager.TYPE_MOBILE){
			ipAddressString = "192.168.222.254";
		}
		// Also passes the external cache directory, or "/" when external storage is not mounted,
		// as the native working path.
		return nativeStartService2(ipAddressString,getCachePath(mContext));
	}

	/**
	 * stop service
	 * 
	 * @return
	 */
	public int stopPrivateService(){
		return nativeStopService();
	}

	/**
	 * connect device
	 * 
	 * @param deviceId
	 * @param accessToken
	 * @param deviceName
	 * @return
	 */
	public int connectDevice(String deviceId, String accessToken, String deviceName){
		// Connection listeners hear about the connection only when native code returns 0; any
		// other code is returned without an event.
		int errorCode = nativeConnectDevice(deviceId, accessToken, deviceName);
		if(0 == errorCode){
			fireEvent(true);
		}
		return errorCode;
	}
	
	/**
	 * disconnect device
	 * 
	 * @return
	 */
	public int disConnectDevice(){
		// Connection listeners are told false only when native code returns 0.
		int result=nativeDisConnectDevice();
		if(0 == result){
			fireEvent(false);
		}
		return result;
	}

	
	/**
	 * check if device connect
	 * 
	 * @param deviceId
	 * @return
	 */
	public boolean isDeviceConnected(String deviceId){
		// Native state 0 means connected; every other code, including errors, reads as not
		// connected.
		int nRet = nativeGetDeviceConnectState(deviceId);
		if (0 == nRet) {
			return true;
		}
		return false;
	}

	
	/**
	 * cancel download firmware
	 * 
	 * @return
	 */
	public int cancelDownloadFw(){
		return nativeCancelDownloadFW();
	}
	
	/**
	 * set client ap identity
	 * 
	 * @param bIsClient
	 */
	public int setClientStatus(boolean bIsClient){
		// The native flag is inverted: true is sent as 0 and false as 1.
		return nativeSetClientStatus(bIsClient ? 0 : 1);
	}

	/**
	 * get client ap identity
	 * 
	 */
	public int getClientStatus(){
		return nativeGetClientStatus();
	}
	
	/**
	 * rename file
	 * 
	 * @param srcPath
	 * @param desPath
	 * @return
	 */
	public int rename(String srcPath,String desPath){
		return nativeRename(srcPath,desPath);
	}
	
	/**
	 * sync time
	 * 
	 * @return
	 */
	public int syncTime(){
		// Takes the phone's current time and sends it as a local date-time string plus a separate
		// GMT offset string from getZoneString.
		long timestamp = System.currentTimeMillis();
		String dateStr = getTimeString(timestamp);
		String zone = getZoneString(timestamp);
		
		return nativeSyncTime(dateStr, zone);
	}
	
	/**
	 * sync system
	 * 
	 * @return
	 */
	public int syncSystem(){
		return nativeSyncSystem();
	}

	/**
	 * 安全退盘
	 */
	public int safetyExit() {
		return naticeSafetyUnmountDisk();
	}
	
	/**
	 * 获取安全退盘状态
	 */
	public int getSafetyExit() {
		return nativeGetSafetyUnmountDisk();
	}
	
	
	public String getPrivateVersion(){		
		return nativeGetPrivateVersion();
	}
	
	/**
	 * check if path exists
	 * 
	 * @param path
	 * @return
	 */
	public boolean isExisted(String path){
		// Native code 0 means the path exists; any other code, error or not, yields false.
		int code = nativeIsExisted(path);
		if(code==0){
			return true;
		}
		return false;
	}
	
	
	/**
	 * create directory
	 * 
	 * @param path
	 * @return
	 */
	public int creatDir(String path){
		return nativeCreateDir(path);
	}
	
	/**
	 * check if file is backed up
	 * 
	 * @param fileUuid
	 * @return
	 */
	public boolean isFileBackUped(String fileUuid){
		// Native code 0 means backed up; any other code yields false.
		int code = nativeIsFileBackUped(fileUuid);
		if (code == 0) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * upgrade firmware
	 * 
	 * @param upgradeMsg
	 * @return
	 */
	public int upgradeFW(DMUpgrade upgradeMsg){
		// The listener is stored before the native call so progress callbacks that arrive during
		// the upgrade already reach it; it replaces any earlier upgrade listener.
		fwUpgradeListener = upgradeMsg.getFwUpgradeListener();
		return nativeUpgradeFW(upgradeMsg.getUid());
	}
	
	// Called from native code.
	@SuppressWarnings("unused")
	private int onFwUpgradeCallBack(long cursize, long allsize) {
		// Returns 0 when no listener is set; otherwise the listener's result goes back to native
		// code.
		int result = 0;
		if (fwUpgradeListener != null) {
			result = fwUpgradeListener.onProgressChange(cursize, allsize);
		}
		return result;
	}
	
	
	/**
	 * delete file
	 * 
	 *  @param delete
	 * @return errorCode
	 */
	public int delete(DMDelete delete){
		// Registering before the native call lets progress callbacks find the request by uid. A
		// reused uid replaces the earlier delete request, and the entry stays in the map even if
		// the native call fails.
		mDeleteMap.put(delete.getUid(), delete);
		return nativeDeleteWithCallBack(delete.getSrcPath(),delete.getUid());
	}
	
	
	/**
	 * copy file
	 * 
	 *  @param copy
	 * @return errorCode
	 */
	public int copy(DMCopy copy){
		// Registers in the copy map in the same order as delete; its progress arrives with type 2.
		mCopyMap.put(copy.getUid(), copy);
		return nativeCopy(copy.getSrcPath(), copy.getDesPath(), copy.getUid());
	}
    
    // Called from native code.
    @SuppressWarnings("unused")
	private int onProgressCallBack(int type ,int id ,long cursize ,long allsize) {
    	// Returned to native code; stays 0 when no request is registered under the uid for that
    	// type.
    	int errorCode = 0;
    	// download = 0, upload or backup = 1, copy = 2, delete = 3
    	if (type == 0) {
			// A download is dropped from the map once cursize is positive and equals allsize, as
			// with 4096 of 4096; a transfer reporting 0 of 0 is never removed.
			if (mDownloadMap != null && mDownloadMap.containsKey(id)) {
				errorCode = mDownloadMap.get(id).getProgressListener()
						.onProgressChange(id, cursize, allsize);
				if ((cursize > 0)&&(cursize == allsize)) {
					mDownloadMap.remove(id);
				}
			}
		} else if (type == 1) {
			// Uploads and backups share type 1, so the upload map is checked first: a uid present
			// in both maps only reaches the upload listener.
			if (mUploadMap != null && mUploadMap.containsKey(id)) {
				errorCode = mUploadMap.get(id).getProgressListener()
						.onProgressChange(id, cursize, allsize);
				if ((cursize > 0)&&(cursize == allsize)) {
					mUploadMap.remove(id);
				}
			}
			else if(mBackupMap != null && mBackupMap.containsKey(id))
			{
				errorCode = mBackupMap.get(id).getProgressListener()
						.onProgressChange(id, cursize, allsize);
				if ((cursize > 0)&&(cursize == allsize)) {
					mBackupMap.remove(id);
				}
			}
		}else if(type ==2){
			// Copies report with type 2 and use the same completion rule.
			if (mCopyMap != null && mCopyMap.containsKey(id)) {
				errorCode = mCopyMap.get(id).getProgressListener()
						.onProgressChange(id, cursize, allsize);
				if ((cursize > 0)&&(cursize == allsize)) {
					mCopyMap.remove(id);
				}
			}
		}else if(type ==3){
			// Deletes report with type 3; any other type value leaves errorCode at 0.
			if (mDeleteMap != null && mDeleteMap.containsKey(id)) {
				errorCode = mDeleteMap.get(id).getProgressListener()
						.onProgressChange(id, cursize, allsize);
				if ((cursize > 0)&&(cursize == allsize)) {
					mDeleteMap.remove(id);
				}
			}
		}
    	return errorCode;
    }
    
    
	/**
	 * download file
	 * 
	 *  @param  download
	 * @return errorCode
	 */
	public int download(DMDownload download) {
		// Registered by uid before the transfer starts so that type 0 progress callbacks can find
		// it.
		mDownloadMap.put(download.getUid(), download);
		return nativeDownload(download.getSrcPath(), download.getDesPath(),
				download.getUid());
	}

	/**
	 * upload file
	 * 
	 * @param upload
	 * @return
	 */
	public int upload(DMUpload upload) {
		// Its progress comes back with type 1, and the upload map is checked before backups.
		mUploadMap.put(upload.getUid(), upload);
		return nativeUpload(upload.getSrcPath(), upload.getDesPath(),
				upload.getUid());
	}

	/**
	 * back up file
	 * 
	 * @param backup
	 * @return
	 */
	public int backupFile(DMBackup backup) {
		// Backups share type 1 with uploads, so a backup uid must not match a pending upload uid,
		// or its progress goes to the upload listener.
		mBackupMap.put(backup.getUid(), backup);
		return nativeBackup(backup.getFileUuid(), backup.getFileDir(),
				backup.getFilePath(), backup.getUid());
	}

	/**
	 * set wifi ap
	 * 
	 * @param dMWifiSetting
	 * @return
	 */
	public int setDeviceWifiSetting(DMWifiSetting dMWifiSetting) {
		return nativeSetDeviceWifiSeting(dMWifiSetting);
	}

	/**
	 * get wifiinfo
	 * 
	 * @return
	 */
	public DMWifiSetting getDeviceWifiSettingInfo() {
		return nativeGetWifiSetting();
	}
	
	public int setDeviceRemoteAP(DMRemoteAP deviceAPInfo){
		return nativeSetRemoteAP(deviceAPInfo);
	}
	
	public DMRemoteAP getDeviceRemoteAPInfo(){
		return nativeGetRemoteAP();
	}
	
	public List<DMAP> getRemoteAPList(){
		// A null native result gives an empty list; otherwise the result is a modifiable copy of
		// the array.
		DMAP[] readApList = nativeGetRemoteAPList();
		List<DMAP> dmAPInfoList = new ArrayList<DMAP>();
		if(readApList !=null){
			dmAPInfoList = new ArrayList<DMAP>(Arrays.asList(readApList));
		}
		return dmAPInfoList;
	}
	
	
	public int forgetRemoteAp(String ssid,String bssid){
		return nativeForgetRemoteAp(ssid,bssid);
	}
	
	
	// Called from native code.
	@SuppressWarnings("unused")
	private void onFwDownloadProgressChange(long cursize, long allsize) {
		// Does nothing when downloadFw has not set a listener; nothing is returned to native code.
		if (fwDownloadListener != null) {
			fwDownloadListener.onProgressChange(cursize, allsize);
		}
	}
	
	/**
	 * download firmware
	 * 
	 *  @param fwDownloadListener
	 * @return errorCode
	 */
	public int downloadFw(FwDownloadListener fwDownloadListener) {
		// Stores the listener before starting so that the first progress callback reaches it.
		this.fwDownloadListener = fwDownloadListener;
		return nativeDownloadFW();
	}

	public DMOTA checkNewFw() {
		return nativeCheckNewFw();
	}

	public String getFWVersion() {
		return nativeGetFWVersion();
	}

	public String getVersion() {
		return nativeGetVersion();
	}

	/**
	 * get device list
	 */
	public List<DMDevice> getDevices() {
		// Unlike the AP and album lists, a null native result is returned as null rather than as
		// an empty list.
		DMDevice[] scanResult = nativeGetDevices();
		if (null != scanResult) {
			return new ArrayList<DMDevice>(
					Arrays.asList(scanResult));
		}

		return null;
	}

	/**
	 * get power info
	 * 
	 * @return
	 */
	public DMPower getPowerInfo() {
		return nativeGetPowerInfo();
	}

	/**
	 * get storage info
	 * 
	 * @return
	 */
	public DMStorageInfo getStorageInfo() {
		return nativeGetStorageInfo();
	}

	/**
	 *get support function list
	 * 
	 * @return
	 */
	public int getSupportFunction() {
		return nativeGetSupportFunction();
	}

	/**
	 * get album list
	 * 
	 * @return
	 */
	public List<DMAlbumInfo> getAlbumList() {
		DMAlbumInfo[] albumList = nativeGetAlbumList();
		// Like the AP list, this is never null: it is empty when native code returns no albums.
		List<DMAlbumInfo> list = new ArrayList<DMAlbumInfo>();
		if (null != albumList) {
			list = new ArrayList<DMAlbumInfo>(Arrays.asList(albumList));
			
		}
		return list;
	}

	/**
	 * get file list.
	 *
	 * @return null: error
	 */
	public List<DMFile> getFileList(String path) {
		// Passes -1 as the page size and returns only the page's files, or null when native code
		// returns no page.
		DMFilePage pageItem = nativeGetFileList(path, -1);
		if(pageItem != null){
			return pageItem.getFiles();
		}
		return null;
	}
	
	public DMFilePage getFileListByType(
			DMFileCategoryType type) {
		// Maps the category to a native type code: picture 3, video 1, music 2, book 4, and any
		// other category 0. The three methods below repeat this table, and all four copies must
		// stay identical.
		int fileType = 0;
		switch (type) {
		case E_PICTURE_CATEGORY:
			fileType = 3;
			break;
		case E_VIDEO_CATEGORY:
			fileType = 1;
			break;
		case E_MUSIC_CATEGORY:
			fileType = 2;
			break;
		case E_BOOK_CATEGORY:
			fileType = 4;
			break;
		default:
			break;
		}
		return nativeGetFileListByType(fileType);
	}
	
	public DMFilePage getFileListInDirByType(DMFileCategoryType type, String path,int pageIndex){
		// Uses the same category table as getFileListByType and adds a directory and a page index.
		int fileType = 0;
		switch (type) {
		case E_PICTURE_CATEGORY:
			fileType = 3;
			break;
		case E_VIDEO_CATEGORY:
			fileType = 1;
			break;
		case E_MUSIC_CATEGORY:
			fileType = 2;
			break;
		case E_BOOK_CATEGORY:
			fileType = 4;
			break;
		default:
			break;
		}
		return nativeGetFileListInDirByType(fileType, path, pageIndex);
	}
	
	public int deleteFileListInDirByType(DMFileCategoryType type,String path){
		// Uses the same category table and deletes the matching files under the path.
		int fileType = 0;
		switch (type) {
		case E_PICTURE_CATEGORY:
			fileType = 3;
			break;
		case E_VIDEO_CATEGORY:
			fileType = 1;
			break;
		case E_MUSIC_CATEGORY:
			fileType = 2;
			break;
		case E_BOOK_CATEGORY:
			fileType = 4;
			break;
		default:
			break;
		}
		return nativeDeleteFileListInDirByType(fileType, path);
	}
	
	public DMFilePage getDirListByType(
			DMFileCategoryType type) {
		// Uses the same category table and returns directories instead of files.
		int fileType = 0;
		switch (type) {
		case E_PICTURE_CATEGORY:
			fileType = 3;
			break;
		case E_VIDEO_CATEGORY:
			fileType = 1;
			break;
		case E_MUSIC_CATEGORY:
			fileType = 2;
			break;
		case E_BOOK_CATEGORY:
			fileType = 4;
			break;
		default:
			break;
		}
		return nativeGetDirListByType(fileType);
	}

	public int getVersionFlag() {
		return nativeGetVersionFlag();
	}

	public DMBindInfo getBindInfo() {
		return nativeGetBindInfo();
	}
	
	@Override
	public List<String> filterBackupFiles(String[] files) {
		// Returns a fixed-size list backed by the native array, so callers cannot add or remove
		// items; returns null when native code returns null.
		String[] results = nativefilterBackupFiles(files);
		List<String> retFiles = null;
		if(results!=null){
			retFiles = Arrays.asList(results);
		}
		
		return retFiles;
	}

	private String getCachePath(Context context){
		String cachePath = "/";
		// Falls back to "/" when external storage is not mounted.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			cachePath = context.getExternalCacheDir().getAbsolutePath();
		}
		return cachePath;
	}
	
	
	private String getTimeString(long time) {
		// Formats a 24-hour date-time in the default time zone; the offset is sent separately, so
		// this string carries no zone.
		SimpleDateFormat local = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return local.format(new Date(time));
	}
	
	private String getZoneString(long time) {
		Date dt = new Date(time);
		// getTimezoneOffset gives UTC minus local time in minutes, so negating it yields local
		// minus UTC: in UTC+8 it returns -480, diff becomes 480, and the result is "GMT+8:00".
		int diff = dt.getTimezoneOffset() * -1;

		if (diff >= 0) {
			if (diff % 60 == 0) {
				return "GMT+" + diff / 60 + ":00";
			} else {
				// Zones with a minute part keep it: diff 330 gives "GMT+5:30".
				return "GMT+" + diff / 60 + ":" + diff % 60;
			}
		} else {
			// West of UTC the sign is flipped before splitting into hours and minutes, so diff
			// -210 becomes 210 and gives "GMT-3:30".
			diff = diff * -1;
			if (diff % 60 == 0) {
				return "GMT-" + diff / 60 + ":00";
			} else {
				return "GMT-" + diff / 60 + ":" + diff % 60;
			}
		}
	}	
	
	
}
