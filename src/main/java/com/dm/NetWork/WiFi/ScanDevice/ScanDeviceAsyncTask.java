/*
 * Repeatedly scans for Wi-Fi access points in the background and hands each non-empty list to a
 * listener. After turning Wi-Fi on if needed, the loop scans through WiFiConnectManage, filtered
 * when isFilter is set, and waits 4 s after each result. Only empty scans count toward
 * maxScanCount, so while results keep coming the loop runs until destory() clears isRun. When the
 * loop ends the listener gets onDestory; if Wi-Fi cannot be turned on, the task instead returns
 * ConnectErrorType.ERROR_NOTOPENWIFI without calling it.
 */
package com.dm.NetWork.WiFi.ScanDevice;

import android.app.Dialog;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.os.AsyncTask;

import com.dm.NetWork.NetWorkUtils;
import com.dm.NetWork.WiFi.Service.Connect.WiFiConnectManage;

import java.util.List;

public class ScanDeviceAsyncTask extends AsyncTask<Object, Integer, Object> {
    private boolean isFilter;
    private int delayTime = 500;
    private Dialog mProgressDialog;
    private volatile boolean isRun = true;
    private int scanCount;
    private int maxScanCount = 10;
    private Thread delayShowThread;
    IScanDeviceAsyncTask mIScanDeviceAsyncTask;
    WiFiConnectManage mWiFiConnectManage;
    Context context;
    /**
     * Its methods are called from doInBackground, on the worker thread.
     */
    public interface IScanDeviceAsyncTask
    {
        public void onDestory();
        void onError(int scanCount);
        public void onResult(List<ScanResult> listScanResult);
    }
    public  ScanDeviceAsyncTask(Context context,IScanDeviceAsyncTask listener,boolean isFilter){
        this.context = context;
        this.mWiFiConnectManage = new WiFiConnectManage(context);
        this.mIScanDeviceAsyncTask = listener;
        this.isFilter = isFilter;
    }
    public void destory(){
        isRun = false;
    }
    @Override
    protected Object doInBackground(Object... params) {
        scanCount = 0;
        if(!NetWorkUtils.isWiFiOpen(context)){
            if (!mWiFiConnectManage.openWiFi()) {
                return ConnectErrorType.ERROR_NOTOPENWIFI;
            }else{
                try {
                    Thread.sleep(delayTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        while (scanCount < maxScanCount && isRun) {
            List<ScanResult> arr = mWiFiConnectManage.getWiFiScanListDevice(isFilter);
            if (arr != null && arr.size() > 0) {
                if (mIScanDeviceAsyncTask != null) {
                    mIScanDeviceAsyncTask.onResult(arr);
                }
                try {
                    Thread.sleep(4000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                // Ten empty scans in all, not necessarily in a row, end the loop.
                scanCount++;
                if (mIScanDeviceAsyncTask != null) {
                    mIScanDeviceAsyncTask.onError(scanCount);
                }

            }
        }
        if(mIScanDeviceAsyncTask !=null) {
            mIScanDeviceAsyncTask.onDestory();
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
       try {
           // A first value above 0 shows the dialog, anything else hides it; any exception from
           // the dialog is caught and printed.
           if (values.length > 0 && values[0] > 0) {
               if (!mProgressDialog.isShowing()) {
                   mProgressDialog.show();
               }
           } else {
               if (mProgressDialog.isShowing()) {
                   mProgressDialog.dismiss();
               }
           }
       }catch(Exception e){
           e.printStackTrace();
       }
        super.onProgressUpdate(values);
    }
    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
    }
}
