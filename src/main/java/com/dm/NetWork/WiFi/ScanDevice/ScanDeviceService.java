/*
 * Scans for Wi-Fi access points on a thread of its own and reports each list to a listener,
 * showing a progress bar while it runs. execute() starts the thread, and each instance can be
 * started only once, since a Java Thread cannot be restarted. Non-empty lists go to onResult
 * followed by a 4 s pause, empty ones count toward maxScanCount, and scanOnce limits the loop to a
 * single scan. destory() clears isRun and interrupts the thread; progress bar changes are posted
 * to the given handler.
 */
package com.dm.NetWork.WiFi.ScanDevice;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.dm.NetWork.NetWorkUtils;
import com.dm.NetWork.WiFi.Service.Connect.WiFiConnectManage;

import java.util.List;

public class ScanDeviceService {
    private int delayTime = 500;
    private volatile boolean isRun = true;
    private int scanCount;
    private int maxScanCount = 10;
    private boolean isFilter;
    private boolean scanOnce;
    private ProgressBar progressbar;
    private Handler handler;
    IScanDeviceService mIScanDeviceService;
    WiFiConnectManage mWiFiConnectManage;
    Context context;
    private Thread myThread;
    public static String TAG = ScanDeviceService.class.getSimpleName();
    public interface IScanDeviceService
    {
        public void onDestory();
        /**
         * Returning false makes the service also pass the empty or null list to onResult.
         */
        boolean onError(int scanCount);
        public void onResult(List<ScanResult> listScanResult);
    }
    public  ScanDeviceService(Context context,IScanDeviceService listener,boolean isFilter,boolean scanOnce,Handler handler,ProgressBar progressbar){
        this.context = context;
        this.mWiFiConnectManage = new WiFiConnectManage(context);
        this.mIScanDeviceService = listener;
        this.isFilter = isFilter;
        this.scanOnce = scanOnce;
        this.progressbar = progressbar;
        this.handler = handler;
        myThread = new Thread(myRunnable);
    }
    public void destory(){
        if(isRun){
            // The bar is hidden here only until the loop has ended, so either destory() or the
            // end of the loop hides it, not both.
            hideProgressBar();
        }
        isRun =false;
        try {
            if (myThread.isAlive()){
                myThread.interrupt();
            }
        } catch (Exception e) { }
    }
    public void execute(){
    if(myThread !=null) {
        myThread.start();
    }
    }
    Runnable myRunnable = new Runnable() {
        public void run() {
            showProgressBar();
            scanCount = 0;
            // If Wi-Fi cannot be turned on, the listener gets onDestory here; the delayTime pause
            // follows either way.
            if (!NetWorkUtils.isWiFiOpen(context)) {
                if (!mWiFiConnectManage.openWiFi()) {
                    if (mIScanDeviceService != null) {
                        mIScanDeviceService.onDestory();
                    }
                }
                try {Thread.sleep(delayTime);} catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            int scanTime = 0;
            // The loop stops after ten empty scans, once isRun is cleared, or, with scanOnce,
            // after the first pass: scanTime is 1 by the second check, so a single scan runs
            // whether it found anything or not.
            while (scanCount < maxScanCount &&
                    isRun && !(scanOnce && scanTime > 0)) {
                scanTime ++;
                Log.d(TAG,"scan wifi start");
                List<ScanResult> arr = mWiFiConnectManage.getWiFiScanListDevice(isFilter);
                Log.d(TAG,"scan wifi finish");
                if (arr != null && arr.size() > 0) {
                    // A destory() during a slow scan drops the result and returns at once,
                    // skipping onDestory and the progress bar, which destory() has already hidden.
                    if (!isRun) {
                        return;
                    }
                    if (mIScanDeviceService != null) {
                        mIScanDeviceService.onResult(arr);
                    }
                    // With scanOnce the 4 s pause is skipped after a result.
                    if(scanOnce && scanTime > 0){
                     break;
                    }
                    try {
                        // An interrupt from destory() ends this sleep early; the loop condition
                        // then sees isRun false.
                        Thread.sleep(4000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    scanCount++;
                    if (mIScanDeviceService != null) {
                        if (!mIScanDeviceService.onError(scanCount)) {
                            mIScanDeviceService.onResult(arr);
                        }
                    }

                }
            }
            if (mIScanDeviceService != null) {
                mIScanDeviceService.onDestory();
            }
            if(isRun) {
                hideProgressBar();
            }
            isRun = false;
        }
    };
    private void showProgressBar(){
        // Visibility is read on the scan thread, while the change itself runs on the handler's
        // thread.
        if(progressbar != null && progressbar.getVisibility() != View.VISIBLE) {
            handler.post(new Runnable() {
                public void run() {
                    progressbar.setVisibility(View.VISIBLE);
                }
            });
        }
    }
    private void hideProgressBar(){
        if(progressbar != null && progressbar.getVisibility() == View.VISIBLE){
            handler.post(new Runnable() {
                public void run() {
                    // INVISIBLE hides the bar but keeps its space in the layout.
                    progressbar.setVisibility(View.INVISIBLE);
                }
            });
        }
    }
}
