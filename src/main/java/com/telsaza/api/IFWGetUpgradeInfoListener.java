package com.telsaza.api;

/**
 *     数据升级信息回调通知接口。
 *     @see com.telsaza.api.UpgradeInfo
 */
public interface IFWGetUpgradeInfoListener {
	/**
	 *     @param upgradeInfo 信息类型
	 *     @param info 附加信息
	 *     
	 *     @see com.telsaza.api.UpgradeInfo
	 */
	public void getInfo(UpgradeInfo upgradeInfo, Object info);
}
