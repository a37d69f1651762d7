/*
 * Keeps the selectable device list, with a fixed local entry at index 0, and tracks the current
 * entry. DeviceScan pushes each change through setDeviceList, which rebuilds the list and
 * reselects the previous current device by name. When that device has gone, the local entry is
 * chosen. Selection changes broadcast ACTION_DEVICESCANSERVICE_CHANGEDEVICE, except through the
 * setCurDeviceInfo overload called with bSend false.
 */
package com.valdavio.raop;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * @Description: 记录最新发现的AirPlay设备实例
 */
public class DeviceSelect{

	private Context mContext;
	private DeviceInfo mCurDeviceInfo;
	private int mCurDeviceSelectIndex;
	private ArrayList<DeviceInfo> deviceSelectList;

	private String AirPlay_DeviceSelect_LocalHost = "local device";
	public DeviceSelect(Context context){
		mContext = context;
		deviceSelectList = new ArrayList<DeviceInfo>();	
		mCurDeviceInfo = new DeviceInfo("127.0.0.1",
				AirPlay_DeviceSelect_LocalHost,
				AirPlay_DeviceSelect_LocalHost,"","",0, "");
		deviceSelectList.add(mCurDeviceInfo);
		mCurDeviceSelectIndex = 0;
	
	}

	public int  getCurDeviceIndex(){
		return mCurDeviceSelectIndex;
	}
	public DeviceInfo getCurDeviceInfo(){
		return mCurDeviceInfo;
	}
	public ArrayList<DeviceInfo> getDeviceList(){
		// Returns the live internal list, not a copy. setDeviceList replaces it, so a caller
		// holding the old reference keeps the old contents.
		return deviceSelectList;
	}
	public void sendBroadcastDeviceChange(){
		Intent intent = new Intent();
		intent.setAction(DeviceScanService.ACTION_DEVICESCANSERVICE_CHANGEDEVICE);
		mContext.sendBroadcast(intent);
	}
	public void setDeviceList(ArrayList<DeviceInfo> deviceList){
		deviceSelectList = new ArrayList<DeviceInfo>();
		DeviceInfo  defDevice =  new DeviceInfo("127.0.0.1",
				AirPlay_DeviceSelect_LocalHost,
				AirPlay_DeviceSelect_LocalHost,"","", 0, "");
		deviceSelectList.add(defDevice);
		for(int i=0;i<deviceList.size();i++){
			DeviceInfo info = new DeviceInfo(deviceList.get(i).name, deviceList.get(i).ipAddr,
					deviceList.get(i).ssid, deviceList.get(i).sport,deviceList.get(i).mac,deviceList.get(i).port,
					deviceList.get(i).uid );    	
			deviceSelectList.add(info);
		}
		mCurDeviceSelectIndex = -1;
		// The old current object's name is looked up in the new list. A device still present stays
		// selected, possibly at a new index; otherwise the local entry is chosen. A change
		// broadcast is always sent.
		setCurDeviceInfo(mCurDeviceInfo);
	}
    public int setCurDeviceInfo(DeviceInfo curInfo){
    	// Selects the first entry whose name equals curInfo.name, or index 0 when none does, then
    	// broadcasts and returns 0. Null input leaves the selection untouched and returns -1.
    	if(curInfo!=null){
    		mCurDeviceSelectIndex = -1;
    		for(int i=0;i<deviceSelectList.size();i++){
    			if(deviceSelectList.get(i).name.equals(curInfo.name)){
    				mCurDeviceInfo = deviceSelectList.get(i);
    				mCurDeviceSelectIndex = i;
    				break;
    			}
    		}
    		if(mCurDeviceSelectIndex==-1){
    			mCurDeviceInfo = deviceSelectList.get(0);
    			mCurDeviceSelectIndex = 0;
    		}
    		sendBroadcastDeviceChange();
    	}else{
    		return -1;
    	}
    	return 0;
    }
    public int setCurDeviceInfo(DeviceInfo curInfo, boolean bSend){
    	// Uses the same search and fallback as the one-argument form; bSend decides whether the
    	// change broadcast is sent.
    	if(curInfo!=null){
    		mCurDeviceSelectIndex = -1;
    		for(int i=0;i<deviceSelectList.size();i++){
    			if(deviceSelectList.get(i).name.equals(curInfo.name)){
    				mCurDeviceInfo = deviceSelectList.get(i);
    				mCurDeviceSelectIndex = i;
    				break;
    			}
    		}
    		if(mCurDeviceSelectIndex==-1){
    			mCurDeviceInfo = deviceSelectList.get(0);
    			mCurDeviceSelectIndex = 0;
    		}
    		if(bSend)
        		sendBroadcastDeviceChange();
    	}else{
    		return -1;
    	}
    	return 0;
    }
}
