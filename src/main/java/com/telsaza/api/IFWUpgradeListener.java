package com.telsaza.api;

public interface IFWUpgradeListener {
	
	/**
	 * 升级过程状态通知
	 * 
	 * upgradeState 参见：com.telsaza.api.UpgradeState
	 * 
	 * status：升级进度；reason：失败原因，参见 com.telsaza.api.ErrorCode
	 * 
	 * @see com.telsaza.api.UpgradeState
	 */
	public void onProgresschanaged(UpgradeState upgradeState, int status, ErrorCode reason);
}
