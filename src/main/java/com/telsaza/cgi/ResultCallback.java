package com.telsaza.cgi;

/**
 * 请求结果回调接口类
 */
public interface ResultCallback {

	/**
	 * 请求结果回调方法
	 * @param result 请求结果
	 */
	public void onResult(Object result);
}
