package com.zenribex.dmsdk.api;

import com.zenribex.dmsdk.model.DMAP;
import com.zenribex.dmsdk.model.DMPower;
import com.zenribex.dmsdk.model.DMRemoteAP;
import com.zenribex.dmsdk.model.DMWifiSetting;

import java.util.List;

/**
 * Router and wifi settings of the device, plus battery info.
 */
public interface IRouterManager {

	/**
	 * 获取设备wifi信息
	 * @return
	 */
	public DMWifiSetting getDeviceWifiSettingInfo();

	/**
	 * 获取路由信息
	 * @return
	 */
	public DMRemoteAP getDeviceRemoteAPInfo();

	public List<DMAP> getRemoteAPList();
	/**
	 * 设置路由MAC地址信息
	 * @param ap
	 * @return
	 */
	public int setDeviceRemoteAP(DMRemoteAP ap);
	/**
	 * 配置设备网络
	 * @return
	 */
	public int setDeviceWifiSetting(DMWifiSetting dmWifiSetting);
	 /**
	  * 取得客户端模式状态
	  * @return
	  */
	public int getClientStatus();
	
	/**
	 * 设置客户端模式状态
	 * @return
	 */
	public int setClientStatus(boolean status);
		

	/**
	 * 忘记绑定的路由
	 * @return
	 */
	public int forgetRemoteAp(String ssid, String mac);
	/**
	 * 获取设备电量
	 * @return
	 */
	public DMPower getPowerInfo();

}
