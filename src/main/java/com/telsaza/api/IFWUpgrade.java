package com.telsaza.api;

public interface IFWUpgrade {
	
	/**
	 * 中止正在进行的检测、下载、升级等异步线程（一般在不再使用库接口时调用）
	 */
	public void stopTask();
	
	/**
	 * 升级过程状态通知
	 * 
	 * <p>
	 * 通知包含升级状态感知、升级进度、升级过程问题描述等
	 * 
	 * @param listener
	 *            升级过程状态回调接口
	 */
	public void upgradeTask(final IFWUpgradeListener listener);
	
	/**
	 * 获取路由信息升级状态
	 * 
	 * @param listener
	 *            回调接口
	 */
	public void getUpgradeInfo(IFWGetUpgradeInfoListener listener);
}
