package com.zenribex.dmsdk.api;

import com.zenribex.dmsdk.model.DMBindDevice;

import java.util.List;

/**
 * Account and binding calls, kept outside IDMSdk. The type codes differ between register and
 * login: login has no 0 and adds 3 for username.
 */
public interface IRemoteControl {
	/**
	 * 注册
	 * @param type 0表示注册 1 表示手机注册 2 表示邮箱注册
	 * @param account 注册账号
	 * @param pwd 注册密码
	 * @return
	 */
	public int register(int type, String account, String pwd);
	/**
	 *
	 * @param type 1表示手机登陆 2表示邮箱登陆 3表示用户名登录
	 * @param account 登录账号
	 * @param pwd 登录密码
	 * @return
	 */
	public int login(int type, String account, String pwd);
	/**
	 * 登出
	 * @return
	 */
	public int logout();
	/**
	 * 获取绑定设备列表
	 * @return
	 */
	public List<DMBindDevice> getBindDevices();

	/**
	 *
	 * @param bindDevice 需要绑定的设备
	 * @return
	 */
	public int bindDevice(String bindDevice, String accessCode);

	/**
	 * 解绑
	 * @param unbindDevice 需解绑的设备
	 * @param accessCode 解绑密码
	 * @return
	 */
	public int unbindDevice(String unbindDevice, String accessCode);



}
