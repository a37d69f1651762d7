package com.telsaza.cgi;

/**
 * Description：请求结果回调接口类
 */
public interface ProbeCallback {

    /**
     * @param result 返回请求结果
     * @param checker 当前ServerChecker
     */
    public void onProbeResult(boolean result, ServerChecker checker);
}
