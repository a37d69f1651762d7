package com.telsaza.cgi;

/**
 * ResultCallback2 — 请求结果回调接口类
 */
public interface ResultCallback2 {

    /**
     * 请求结果回调方法
     * @param obj 请求结果
     */
    public void onResult(Object obj);
}
