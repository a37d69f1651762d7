/*
 * Makes a connection attempt to a Wi-Fi access point in the background and reports the outcome to
 * a listener. doInBackground turns Wi-Fi on if needed, waits delayTime, then calls
 * WiFiConnectManage.connectToAP up to maxScanCount times while isRun holds; a failed attempt
 * forgets the network and resets the AP data before onError. The optional dialog is shown before
 * the work and dismissed on each return path through onProgressUpdate, which the task calls
 * directly. The result is a Boolean, or ConnectErrorType.ERROR_NOTOPENWIFI when Wi-Fi cannot be
 * turned on.
 */
package com.dm.NetWork.WiFi.ScanDevice;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.dm.NetWork.NetWorkUtils;
import com.dm.NetWork.WiFi.Service.Connect.WiFiConnectManage;
import com.dm.NetWork.WiFi.Service.Connect.WifiConnectState;
import com.dm.NetWork.WiFi.VO.WifiAPData;
import com.dm.NetWork.android.utils.MLog;

public class ConnectToAPAsyncTask extends AsyncTask<WifiAPData, Boolean, Object> {
    private int delayTime = 500;
    private Dialog mProgressDialog;
    private volatile boolean isRun = true;
    private int scanCount;
    private int maxScanCount = 1;
    private Thread delayShowThread;
    private Dialog dialog;
    ConnectToAPAsyncTaskListener mConnectToAPAsyncTaskListener;
    WiFiConnectManage mWiFiConnectManage;
    Context context;
    /**
     * Callbacks are made from doInBackground, on the worker thread. The three-argument onResult
     * comes first; when it returns false, the two-argument form is called as a fallback.
     */
    public interface ConnectToAPAsyncTaskListener
    {
        public void onResult(boolean isSuccess, WifiAPData connectedAPData);
        public boolean onResult(boolean isSuccess, WifiAPData connectedAPData, WifiConnectState wifiConnectState);
        public void onError(int scanCount);
    }
    public  ConnectToAPAsyncTask(Context context,ConnectToAPAsyncTaskListener listener){
        this(context,listener,null);
    }
    public  ConnectToAPAsyncTask(Context context,ConnectToAPAsyncTaskListener listener,Dialog dialog){
        this.context = context;
        this.mWiFiConnectManage = new WiFiConnectManage(context);
        this.mConnectToAPAsyncTaskListener = listener;
        this.dialog = dialog;
    }
    public void setDialog(Dialog dialog){
        this.dialog = dialog;
    }
    public Dialog getDialog(){
        return this.dialog;
    }
    /**
     * Clears the volatile flag that the attempt loop checks; an attempt already under way is not
     * cut short.
     */
    public void destory(){
        isRun = false;
    }
    @Override
    protected void onPreExecute() {
        onProgressUpdate(true);
        super.onPreExecute();
    }

    @Override
    protected Object doInBackground(WifiAPData... params) {
        MLog.d(this,"ConnectToAPAsyncTask ");
        WifiAPData connectedAPData = null;
        if(params !=null && params.length> 0){
            connectedAPData = params[0];
        }
        scanCount = 0;
        if(!NetWorkUtils.isWiFiOpen(context)){
            if (!mWiFiConnectManage.openWiFi()) {
                onProgressUpdate(false);
                return ConnectErrorType.ERROR_NOTOPENWIFI;
            }else{
                // The connect call waits delayTime ms after Wi-Fi is switched on; an interrupt
                // cuts the wait short and the attempt goes ahead.
                try {
                    Thread.sleep(delayTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        boolean isSuccess = false;
        WifiConnectState wifiConnectState = null;

        while (scanCount < maxScanCount && isRun) {
            try{
                isSuccess = mWiFiConnectManage.connectToAP(connectedAPData);
            }catch(RuntimeException e){
                // Only a RuntimeException whose message is the name of ERROR_AUTHENTICATING is
                // recorded; any other leaves isSuccess false with no state, and the loop goes on.
                if(e.getMessage() != null){
                    if(WifiConnectState.ERROR_AUTHENTICATING.name().equals(e.getMessage())){
                        wifiConnectState = WifiConnectState.ERROR_AUTHENTICATING;
                    }
                }
            }
            if (isSuccess) {
                if(mConnectToAPAsyncTaskListener !=null) {
                    if(!mConnectToAPAsyncTaskListener.onResult(isSuccess,connectedAPData,wifiConnectState)){
                        mConnectToAPAsyncTaskListener.onResult(isSuccess,connectedAPData);
                    }
                }
                onProgressUpdate(false);
                return isSuccess;
            } else {
                // On failure the network is forgotten and the AP data is reset to secured, not
                // remembered, not connected and with no password.
                mWiFiConnectManage.forgetAp(connectedAPData);
                connectedAPData.setRemember(false);
                connectedAPData.setConnected(false);
                connectedAPData.setSecurity(true);
                connectedAPData.setPassword(null);
            }
            // scanCount is 1-based when passed to onError, so the first failure reports 1.
            scanCount++;
            if (mConnectToAPAsyncTaskListener != null) {
                mConnectToAPAsyncTaskListener.onError(scanCount);
            }
        }
        // Reached after every attempt failed or destory() stopped the loop; the listener gets the
        // same fallback pair of onResult calls with false.
        if(mConnectToAPAsyncTaskListener !=null) {
            if(!mConnectToAPAsyncTaskListener.onResult(false,connectedAPData,wifiConnectState)){
                mConnectToAPAsyncTaskListener.onResult(false,connectedAPData);
            }
        }
        onProgressUpdate(false);
        return isSuccess;
    }

    @Override
    protected void onProgressUpdate(Boolean... values) {
        // true shows the dialog if present and not yet showing; false dismisses it if showing.
        // values must hold at least one element.
        if (values[0]) {
            showDialog();
        } else {
            dismissDialog();
        }
        super.onProgressUpdate(values);
    }
    private void dismissDialog(){
       if(getDialog() != null){
           if(getDialog().isShowing()){
               getDialog().dismiss();
           }

       }
    }
    private void showDialog(){
        if(getDialog() != null) {
            if (!getDialog().isShowing()) {
                getDialog().show();
            }
        }
    }
}
