/*
 * Plain holder for firmware update details: versions, download URL, notes, status text, reboot
 * delay and a version-type flag. Values are reachable both as public fields and through matching
 * getters and setters, with no validation or conversion.
 */
package com.telsaza.cgi;

/**
 * 固件升级信息类
 * 
 */
public class OTAupgrade {

	public int versionFlag;
	public String status;
	public String newVersion;
	public String fwurl;
	public String updatecontent;
	/**
	 * Kept as text; nothing here converts it to a number.
	 */
	public String delayTime;
	public String curVersion;

	/**
	 * Leaves every string null and versionFlag 0 until set.
	 */
	public OTAupgrade() {
	}

	/**
	 * Argument order differs from field order, with status first and versionFlag last, so swapping
	 * two of the six String arguments still compiles.
	 */
	public OTAupgrade(String status, String newVersion, String fwurl,
			String updatecontent, String delayTime, String curVersion,
			int versionFlag) {
		super();
		this.status = status;
		this.newVersion = newVersion;
		this.fwurl = fwurl;
		this.updatecontent = updatecontent;
		this.delayTime = delayTime;
		this.curVersion = curVersion;
		this.versionFlag = versionFlag;
	}

	/**
	 * @return 获得当前版本
	 */
	public String getCurVersion() {
		return curVersion;
	}

	/**
	 * @return 获得重启延迟时间
	 */
	public String getDelayTime() {
		return delayTime;
	}

	/**
	 * @return 获得下载路由器固件图的url地址
	 */
	public String getFwurl() {
		return fwurl;
	}

	/**
	 * @return 获得最新版本号
	 */
	public String getNewVersion() {
		return newVersion;
	}

	/**
	 * @return 获得cgi访问状态码
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @return 获得升级说明
	 */
	public String getUpdatecontent() {
		return updatecontent;
	}

	/**
	 * @return 获得软件版本类型
	 */
	public int getVersionFlag() {
		return versionFlag;
	}

	/**
	 * @param 设置当前版本
	 */
	public void setCurVersion(String curVersion) {
		this.curVersion = curVersion;
	}

	/**
	 * @param 设置重启延迟时间
	 */
	public void setDelayTime(String delayTime) {
		this.delayTime = delayTime;
	}

	/**
	 * @param 设置的固件下载路径
	 */
	public void setFwurl(String fwurl) {
		this.fwurl = fwurl;
	}

	/**
	 * @param 设置最新的版本号
	 */
	public void setNewVersion(String newVersion) {
		this.newVersion = newVersion;
	}

	/**
	 * @param 设置cgi访问状态码
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * @param 设置升级说明
	 */
	public void setUpdatecontent(String updatecontent) {
		this.updatecontent = updatecontent;
	}

	/**
	 * @param 设置软件版本类型
	 */
	public void setVersionFlag(int versionFlag) {
		this.versionFlag = versionFlag;
	}

}
